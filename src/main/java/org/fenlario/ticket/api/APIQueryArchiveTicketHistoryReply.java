/*
 * Reply to the archived-history query, holding the matching ArchiveTicketStatusHistoryInventory
 * records. The allTo string names the inventories field, so the two must stay in step.
 */
package org.fenlario.ticket.api;

import java.util.List;

import org.fenlario.header.query.APIQueryReply;
import org.fenlario.header.rest.RestResponse;
import org.fenlario.ticket.entity.ArchiveTicketStatusHistoryInventory;

@RestResponse(allTo = "inventories")
public class APIQueryArchiveTicketHistoryReply extends APIQueryReply {
    private List<ArchiveTicketStatusHistoryInventory> inventories;

    public List<ArchiveTicketStatusHistoryInventory> getInventories() {
        return inventories;
    }

    public void setInventories(List<ArchiveTicketStatusHistoryInventory> inventories) {
        this.inventories = inventories;
    }
}
