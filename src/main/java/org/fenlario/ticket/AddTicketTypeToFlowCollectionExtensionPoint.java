/*
 * Declares one hook that receives a TicketFlowCollectionInventory after a ticket type is added.
 */
package org.fenlario.ticket;

import org.fenlario.ticket.entity.TicketFlowCollectionInventory;

public interface AddTicketTypeToFlowCollectionExtensionPoint {
    void afterAddTicketTypeToFlowCollection(TicketFlowCollectionInventory inventory);
}
