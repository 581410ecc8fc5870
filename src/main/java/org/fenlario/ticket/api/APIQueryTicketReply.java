/*
 * Carries the tickets matched by a query as TicketInventory views; the RestResponse annotation
 * maps the whole inventories list into the REST reply.
 */
package org.fenlario.ticket.api;

import java.util.List;

import org.fenlario.header.query.APIQueryReply;
import org.fenlario.header.rest.RestResponse;
import org.fenlario.ticket.entity.TicketInventory;

@RestResponse(allTo = "inventories")
public class APIQueryTicketReply extends APIQueryReply {
    private List<TicketInventory> inventories;

    public List<TicketInventory> getInventories() {
        return inventories;
    }

    public void setInventories(List<TicketInventory> inventories) {
        this.inventories = inventories;
    }
}
