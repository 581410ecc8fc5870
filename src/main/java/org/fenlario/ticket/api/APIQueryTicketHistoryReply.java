/*
 * Carries the result list of a ticket status history query, and the whole response body maps to
 * the inventories field. A static example method builds a reply holding one sample history record.
 */
package org.fenlario.ticket.api;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import org.fenlario.header.query.APIQueryReply;
import org.fenlario.header.rest.RestResponse;
import org.fenlario.header.vm.APICreateVmInstanceMsg;
import org.fenlario.ticket.entity.TicketStatus;
import org.fenlario.ticket.entity.TicketStatusHistoryInventory;
import org.fenlario.ticket.history.OperationContextType;
import org.fenlario.ticket.history.RequestCompletedContext;
import org.fenlario.utils.gson.JSONObjectUtil;

@RestResponse(allTo = "inventories")
public class APIQueryTicketHistoryReply extends APIQueryReply {
    /**
     * Holds the matching history records; it stays null until set, since no default list is
     * created.
     */
    private List<TicketStatusHistoryInventory> inventories;

    public List<TicketStatusHistoryInventory> getInventories() {
        return inventories;
    }

    public void setInventories(List<TicketStatusHistoryInventory> inventories) {
        this.inventories = inventories;
    }

    /**
     * Builds a reply with one history entry for a Pending to IntermediateApproved status change.
     * Its context records one create-VM request that succeeded once and failed zero times.
     */
    public static APIQueryTicketHistoryReply __example__() {
        APIQueryTicketHistoryReply reply = new APIQueryTicketHistoryReply();

        TicketStatusHistoryInventory inv = new TicketStatusHistoryInventory();
        RequestCompletedContext context = new RequestCompletedContext();

        context.requestResults = new ArrayList<>();
        RequestCompletedContext.RequestResult result = new RequestCompletedContext.RequestResult();
        result.errors = new ArrayList<>();
        result.failureTimes = 0;
        result.requestName = APICreateVmInstanceMsg.class.getName();
        result.successTimes = 1;

        context.requestResults.add(result);

        // The context object is converted into a LinkedHashMap, so the inventory holds it as a
        // plain key-value map rather than as a RequestCompletedContext instance.
        inv.setOperationContext(JSONObjectUtil.rehashObject(context, LinkedHashMap.class));
        inv.setOperationContextType(OperationContextType.StatusChanged.toString());

        inv.setOperatorUuid(uuid());

        inv.setToStatus(TicketStatus.IntermediateApproved);
        inv.setFromStatus(TicketStatus.Pending);

        inv.setFlowName("flow name");
        inv.setComment("approve ticket");

        inv.setLastOpDate(new Timestamp(System.currentTimeMillis()));
        inv.setCreateDate(new Timestamp(System.currentTimeMillis()));

        reply.setInventories(Collections.singletonList(inv));

        return reply;
    }
}
