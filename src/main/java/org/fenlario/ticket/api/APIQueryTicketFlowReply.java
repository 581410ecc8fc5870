/*
 * Reply to the ticket flow query, returning TicketFlowInventory records under the inventories
 * field that allTo names.
 */
package org.fenlario.ticket.api;

import java.util.List;

import org.fenlario.header.query.APIQueryReply;
import org.fenlario.header.rest.RestResponse;
import org.fenlario.ticket.entity.TicketFlowInventory;

@RestResponse(allTo = "inventories")
public class APIQueryTicketFlowReply extends APIQueryReply {
    private List<TicketFlowInventory> inventories ;

    public List<TicketFlowInventory> getInventories() {
        return inventories;
    }

    public void setInventories(List<TicketFlowInventory> inventories) {
        this.inventories = inventories;
    }

    public static APIQueryTicketFlowReply __example__() {
        APIQueryTicketFlowReply reply = new APIQueryTicketFlowReply();
        // The result goes straight to setInventories, so TicketFlowInventory.__example__ must
        // return a list of inventories rather than a single one.
        reply.setInventories(TicketFlowInventory.__example__());

        return reply;
    }
}
