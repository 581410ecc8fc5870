/*
 * Exposes the uuid of the ticket a message targets.
 */
package org.fenlario.ticket.api;

public interface TicketMessage {
    String getTicketUuid();
}
