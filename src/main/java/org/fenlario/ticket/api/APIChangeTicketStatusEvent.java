/*
 * Response to a ticket status change, carrying one TicketInventory; the allTo string "inventory"
 * must keep matching the field name below.
 */
package org.fenlario.ticket.api;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;
import org.fenlario.ticket.entity.TicketInventory;

@RestResponse(allTo = "inventory")
public class APIChangeTicketStatusEvent extends APIEvent {
    private TicketInventory inventory;

    public APIChangeTicketStatusEvent() {
    }

    public APIChangeTicketStatusEvent(String apiId) {
        super(apiId);
    }

    public TicketInventory getInventory() {
        return inventory;
    }

    public void setInventory(TicketInventory inventory) {
        this.inventory = inventory;
    }

    /**
     * The sample inventory is taken from TicketInventory's own example method.
     */
    public static APIChangeTicketStatusEvent __example__() {
        APIChangeTicketStatusEvent evt = new APIChangeTicketStatusEvent();
        evt.setInventory(TicketInventory.__example__());
        return evt;
    }
}
