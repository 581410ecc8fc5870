/*
 * Reply class with no members of its own beyond MessageReply.
 */
package org.fenlario.ticket.message;

import org.fenlario.header.message.MessageReply;

public class TicketCollectionDeletionReply extends MessageReply {
}
