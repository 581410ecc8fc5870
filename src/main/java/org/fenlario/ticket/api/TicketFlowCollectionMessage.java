/*
 * Exposes the uuid of the ticket flow collection a message targets.
 */
package org.fenlario.ticket.api;

public interface TicketFlowCollectionMessage {
    String getTicketFlowCollectionUuid();
}
