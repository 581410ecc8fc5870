/*
 * Declares one hook that receives a TicketFlowCollectionInventory before a flow collection is
 * deleted.
 */
package org.fenlario.ticket;

import org.fenlario.ticket.entity.TicketFlowCollectionInventory;

public interface DeleteTicketFlowCollectionExtensionPoint {
    void beforeDeleteTicketFlowCollection(TicketFlowCollectionInventory inventory);

}
