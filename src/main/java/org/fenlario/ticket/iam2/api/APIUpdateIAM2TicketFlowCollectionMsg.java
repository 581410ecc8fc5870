/*
 * Request to update an existing ticket flow collection with a new list of IAM2 flows, sent as a
 * PUT action to /tickets/flow-collections/{uuid}/actions and answered with
 * APIUpdateTicketFlowCollectionEvent. The collection is identified by the base message's uuid.
 */
package org.fenlario.ticket.iam2.api;

import java.util.ArrayList;
import java.util.List;

import org.springframework.http.HttpMethod;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.ticket.api.APIUpdateTicketFlowCollectionEvent;
import org.fenlario.ticket.api.APIUpdateTicketFlowCollectionMsg;

@RestRequest(
        path = "/tickets/flow-collections/{uuid}/actions",
        method = HttpMethod.PUT,
        isAction = true,
        responseClass = APIUpdateTicketFlowCollectionEvent.class
)
public class APIUpdateIAM2TicketFlowCollectionMsg extends APIUpdateTicketFlowCollectionMsg {
    /**
     * Same four fields as the create message's struct, but a distinct type, so a change to one
     * does not reach the other.
     */
    public static class IAM2FlowStruct {
        public String name;
        public String description;
        public String approverUuid;
        public String approverTitle;
    }

    private List<IAM2FlowStruct> flows;

    /**
     * Answers with the base getUuid, so the collection id and the message uuid are always one
     * value.
     */
    @Override
    public String getTicketFlowCollectionUuid() {
        return getUuid();
    }

    public List<IAM2FlowStruct> getFlows() {
        return flows;
    }

    public void setFlows(List<IAM2FlowStruct> flows) {
        this.flows = flows;
    }

    /**
     * Sample: a fresh collection uuid and two flows, flow1 and flow2, each with its own approver
     * uuid; a new struct per flow keeps the entries distinct.
     */
    public static APIUpdateIAM2TicketFlowCollectionMsg __exapmle__() {
        APIUpdateIAM2TicketFlowCollectionMsg msg = new APIUpdateIAM2TicketFlowCollectionMsg();
        msg.setUuid(uuid());
        List<IAM2FlowStruct> flows = new ArrayList<>();
        IAM2FlowStruct flow = new IAM2FlowStruct();
        flow.approverUuid = uuid();
        flow.name = "flow1";
        flows.add(flow);

        flow = new IAM2FlowStruct();
        flow.approverUuid = uuid();
        flow.name = "flow2";
        flows.add(flow);

        msg.setFlows(flows);
        return msg;
    }
}
