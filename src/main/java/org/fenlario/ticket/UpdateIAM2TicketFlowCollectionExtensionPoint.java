/*
 * Extension point that receives a TicketFlowCollectionInventory through afterUpdateIAM2TicketFlow,
 * once per call.
 */
package org.fenlario.ticket;

import org.fenlario.ticket.entity.TicketFlowCollectionInventory;

public interface UpdateIAM2TicketFlowCollectionExtensionPoint {

    void afterUpdateIAM2TicketFlow(TicketFlowCollectionInventory ticketFlowCollectionInventory);
}
