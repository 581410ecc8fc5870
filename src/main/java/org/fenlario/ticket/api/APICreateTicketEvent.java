/*
 * Response to ticket creation, holding the created ticket's TicketInventory in the field that
 * allTo names. APICreateTicketMsg.audit reads the uuid from that inventory.
 */
package org.fenlario.ticket.api;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;
import org.fenlario.ticket.entity.TicketInventory;

@RestResponse(allTo = "inventory")
public class APICreateTicketEvent extends APIEvent {
    private TicketInventory inventory;

    public APICreateTicketEvent() {}

    public APICreateTicketEvent(String apiId) {
        super(apiId);
    }

    public TicketInventory getInventory() {
        return inventory;
    }

    public void setInventory(TicketInventory inventory) {
        this.inventory = inventory;
    }

    /**
     * Returns an event with no inventory set.
     */
    public static APICreateTicketEvent __example__() {
        APICreateTicketEvent evt = new APICreateTicketEvent();
        return evt;
    }
}
