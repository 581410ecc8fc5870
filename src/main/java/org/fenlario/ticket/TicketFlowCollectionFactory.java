/*
 * Plugin contract, keyed by account system type, for flow collections. It creates a collection
 * from a VO plus its create API message and returns an inventory, or wraps an existing VO as a
 * live TicketFlowCollection.
 */
package org.fenlario.ticket;

import org.fenlario.ticket.api.APICreateTickFlowCollectionMsg;
import org.fenlario.ticket.entity.TicketFlowCollectionInventory;
import org.fenlario.ticket.entity.TicketFlowCollectionVO;

public interface TicketFlowCollectionFactory {

    String getTicketAccountSystemType();

    TicketFlowCollectionInventory createTicketFlowCollection(TicketFlowCollectionVO ticketFlowCollectionVO, APICreateTickFlowCollectionMsg msg);

    TicketFlowCollection getTicketFlowCollection(TicketFlowCollectionVO ticketFlowCollectionVO);
}
