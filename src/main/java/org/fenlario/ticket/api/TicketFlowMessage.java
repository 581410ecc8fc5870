/*
 * Exposes the uuid of the ticket flow a message targets.
 */
package org.fenlario.ticket.api;

public interface TicketFlowMessage {
    String getTickFlowUuid();
}
