/*
 * Reply to the flow collection query, carrying a list of TicketFlowCollectionInventory in the
 * field that allTo names.
 */
package org.fenlario.ticket.api;

import java.util.Arrays;
import java.util.List;

import org.fenlario.header.query.APIQueryReply;
import org.fenlario.header.rest.RestResponse;
import org.fenlario.ticket.entity.TicketFlowCollectionInventory;

@RestResponse(allTo = "inventories")
public class APIQueryTicketFlowCollectionReply extends APIQueryReply {
    private List<TicketFlowCollectionInventory> inventories ;

    public List<TicketFlowCollectionInventory> getInventories() {
        return inventories;
    }

    public void setInventories(List<TicketFlowCollectionInventory> inventories) {
        this.inventories = inventories;
    }

    public static APIQueryTicketFlowCollectionReply __example__() {
        APIQueryTicketFlowCollectionReply reply = new APIQueryTicketFlowCollectionReply();
        // Arrays.asList wraps the single sample inventory in a fixed-size list; adding to that
        // list would throw UnsupportedOperationException.
        reply.setInventories(Arrays.asList(TicketFlowCollectionInventory.__example__()));

        return reply;
    }
}
