/*
 * Declares the result event of a ticket request update, whose response body is the single updated
 * ticket inventory. The example fills that inventory from TicketInventory's own example.
 */
package org.fenlario.ticket.api;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;
import org.fenlario.ticket.entity.TicketInventory;

@RestResponse(allTo = "inventory")
public class APIUpdateTicketRequestEvent extends APIEvent {
    private TicketInventory inventory;

    public APIUpdateTicketRequestEvent() {
    }

    public APIUpdateTicketRequestEvent(String apiId) {
        super(apiId);
    }

    public TicketInventory getInventory() {
        return inventory;
    }

    public void setInventory(TicketInventory inventory) {
        this.inventory = inventory;
    }

    public static APIUpdateTicketRequestEvent __example__() {
        APIUpdateTicketRequestEvent evt = new APIUpdateTicketRequestEvent();
        evt.setInventory(TicketInventory.__example__());
        return evt;
    }

}
