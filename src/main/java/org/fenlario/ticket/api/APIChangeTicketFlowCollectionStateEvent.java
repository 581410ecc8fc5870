/*
 * Response to a flow collection state change, returning one TicketFlowCollectionInventory. The
 * allTo value on @RestResponse names the inventory field as a string, so renaming the field means
 * updating that string too.
 */
package org.fenlario.ticket.api;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;
import org.fenlario.ticket.entity.TicketFlowCollectionInventory;

@RestResponse(allTo = "inventory")
public class APIChangeTicketFlowCollectionStateEvent extends APIEvent {
    private TicketFlowCollectionInventory inventory;

    public TicketFlowCollectionInventory getInventory() {
        return inventory;
    }

    public void setInventory(TicketFlowCollectionInventory inventory) {
        this.inventory = inventory;
    }

    public APIChangeTicketFlowCollectionStateEvent(String apiId) {
        super(apiId);
    }

    public APIChangeTicketFlowCollectionStateEvent() {
        super();
    }

    /**
     * The sample inventory comes from the inventory class's own example instead of being built
     * here.
     */
    public static APIChangeTicketFlowCollectionStateEvent __example__() {
        APIChangeTicketFlowCollectionStateEvent event = new APIChangeTicketFlowCollectionStateEvent();
        event.setInventory(TicketFlowCollectionInventory.__example__());
        return event;
    }
}
