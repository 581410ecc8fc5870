/*
 * Contract for a ticket flow object that accepts the messages routed to it.
 */
package org.fenlario.ticket;

import org.fenlario.header.message.Message;

public interface TicketFlow {

    void handleMessage(Message msg);
}
