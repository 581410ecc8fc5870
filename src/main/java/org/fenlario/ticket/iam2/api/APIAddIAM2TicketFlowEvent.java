/*
 * Reply sent after an IAM2 ticket flow is added, carrying the new flow as a TicketFlowInventory
 * named by @RestResponse.
 */
package org.fenlario.ticket.iam2.api;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;
import org.fenlario.ticket.entity.TicketFlowInventory;

@RestResponse(allTo = "inventory")
public class APIAddIAM2TicketFlowEvent extends APIEvent {

    /**
     * Stays null until setInventory is called; APIAddIAM2TicketFlowMsg.audit reads its uuid on
     * success, so a successful event without it throws NullPointerException there.
     */
    private TicketFlowInventory inventory;

    public APIAddIAM2TicketFlowEvent() {
    }

    public APIAddIAM2TicketFlowEvent(String apiId) {
        super(apiId);
    }

    public TicketFlowInventory getInventory() {
        return inventory;
    }

    public void setInventory(TicketFlowInventory inventory) {
        this.inventory = inventory;
    }

    public static APIAddIAM2TicketFlowEvent __example__() {
        APIAddIAM2TicketFlowEvent evt = new APIAddIAM2TicketFlowEvent();
        // Uses the first shared inventory example.
        evt.setInventory(TicketFlowInventory.__example__().get(0));
        return evt;
    }

    /**
     * Returns the same sample as __example__, typed as the base APIEvent.
     */
    public static APIEvent __example___2() {
        return __example__();
    }
}
