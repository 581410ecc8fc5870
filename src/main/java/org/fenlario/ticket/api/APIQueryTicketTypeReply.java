/*
 * Carries the ticket types matched by a query as TicketTypeInventory views, with the whole
 * inventories list mapped into the REST reply.
 */
package org.fenlario.ticket.api;

import java.util.List;

import org.fenlario.header.query.APIQueryReply;
import org.fenlario.header.rest.RestResponse;
import org.fenlario.ticket.entity.TicketTypeInventory;

@RestResponse(allTo = "inventories")
public class APIQueryTicketTypeReply extends APIQueryReply {
    private List<TicketTypeInventory> inventories;

    public List<TicketTypeInventory> getInventories() {
        return inventories;
    }

    public void setInventories(List<TicketTypeInventory> inventories) {
        this.inventories = inventories;
    }
}
