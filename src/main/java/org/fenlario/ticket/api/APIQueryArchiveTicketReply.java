/*
 * Reply to the archived-ticket query with a list of ArchiveTicketInventory; the allTo string must
 * keep matching the inventories field name.
 */
package org.fenlario.ticket.api;

import java.util.List;

import org.fenlario.header.query.APIQueryReply;
import org.fenlario.header.rest.RestResponse;
import org.fenlario.ticket.entity.ArchiveTicketInventory;

@RestResponse(allTo = "inventories")
public class APIQueryArchiveTicketReply extends APIQueryReply {
    private List<ArchiveTicketInventory> inventories;

    public List<ArchiveTicketInventory> getInventories() {
        return inventories;
    }

    public void setInventories(List<ArchiveTicketInventory> inventories) {
        this.inventories = inventories;
    }
}
