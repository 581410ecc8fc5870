/*
 * Plugin contract, keyed by account system type, that wraps a TicketFlowVO as a TicketFlow or
 * creates one from its create API message.
 */
package org.fenlario.ticket;

import org.fenlario.ticket.api.APICreateTicketFlowMsg;
import org.fenlario.ticket.entity.TicketFlowInventory;
import org.fenlario.ticket.entity.TicketFlowVO;

public interface TicketFlowFactory {

    String getTicketAccountSystemType();

    TicketFlow getTicketFlow(TicketFlowVO ticketFlowVO);

    TicketFlowInventory createTicketFlow(TicketFlowVO ticketFlowVO, APICreateTicketFlowMsg msg);
}
