/*
 * Extension point that receives a TicketFlowInventory through afterUpdateIAM2TicketFlow.
 */
package org.fenlario.ticket;

import org.fenlario.ticket.entity.TicketFlowInventory;

public interface UpdateIAM2TicketFlowExtensionPoint {

    void afterUpdateIAM2TicketFlow(TicketFlowInventory ticketFlowInventory);
}
