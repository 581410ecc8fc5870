/*
 * Declares one hook that receives a TicketFlowCollectionInventory after a flow collection is
 * created.
 */
package org.fenlario.ticket;

import org.fenlario.ticket.entity.TicketFlowCollectionInventory;

public interface CreateTicketFlowCollectionExtensionPoint {
    void afterCreateTicketFlowCollection(TicketFlowCollectionInventory inventory);
}
