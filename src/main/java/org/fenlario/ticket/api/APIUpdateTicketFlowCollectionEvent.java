/*
 * Declares the result event of a ticket flow collection update, whose response body is the single
 * updated inventory. The no-argument and apiId constructors mirror APIEvent, and the example fills
 * the inventory from TicketFlowCollectionInventory's own example.
 */
package org.fenlario.ticket.api;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;
import org.fenlario.ticket.entity.TicketFlowCollectionInventory;

@RestResponse(allTo = "inventory")
public class APIUpdateTicketFlowCollectionEvent extends APIEvent {
    private TicketFlowCollectionInventory inventory;

    public APIUpdateTicketFlowCollectionEvent() {
    }

    public APIUpdateTicketFlowCollectionEvent(String apiId) {
        super(apiId);
    }

    public TicketFlowCollectionInventory getInventory() {
        return inventory;
    }

    public void setInventory(TicketFlowCollectionInventory inventory) {
        this.inventory = inventory;
    }

    public static APIUpdateTicketFlowCollectionEvent __example__() {
        APIUpdateTicketFlowCollectionEvent evt = new APIUpdateTicketFlowCollectionEvent();
        evt.setInventory(TicketFlowCollectionInventory.__example__());
        return evt;
    }

}
