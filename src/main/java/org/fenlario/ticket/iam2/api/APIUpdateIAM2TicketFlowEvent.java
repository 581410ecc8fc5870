/*
 * Reply sent after an IAM2 ticket flow is updated, carrying the flow as a TicketFlowInventory
 * named by @RestResponse, shaped like the add-flow reply.
 */
package org.fenlario.ticket.iam2.api;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;
import org.fenlario.ticket.entity.TicketFlowInventory;

@RestResponse(allTo = "inventory")
public class APIUpdateIAM2TicketFlowEvent extends APIEvent {

    /**
     * Stays null until setInventory is called, including on a failed update.
     */
    private TicketFlowInventory inventory;

    public APIUpdateIAM2TicketFlowEvent() {
    }

    /**
     * Passes apiId to the APIEvent constructor; the no-argument form leaves it unset.
     */
    public APIUpdateIAM2TicketFlowEvent(String apiId) {
        super(apiId);
    }

    public TicketFlowInventory getInventory() {
        return inventory;
    }

    public void setInventory(TicketFlowInventory inventory) {
        this.inventory = inventory;
    }

    public static APIUpdateIAM2TicketFlowEvent __example__() {
        APIUpdateIAM2TicketFlowEvent evt = new APIUpdateIAM2TicketFlowEvent();
        // Reuses the first shared inventory example.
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
