/*
 * Request to create an IAM2 ticket flow collection by POST to /tickets/flow-collections, answered
 * with the shared APICreateTickFlowCollectionEvent. Besides the base fields it carries a project
 * uuid and a list of flow descriptions, each naming an approver. The collection type is fixed to
 * IAM2TicketManager.type, and audit records the new collection's uuid against
 * TicketFlowCollectionVO.
 */
package org.fenlario.ticket.iam2.api;

import java.util.ArrayList;
import java.util.List;

import org.springframework.http.HttpMethod;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.other.APIAuditor;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.iam2.entity.IAM2ProjectVO;
import org.fenlario.ticket.api.APICreateTickFlowCollectionEvent;
import org.fenlario.ticket.api.APICreateTickFlowCollectionMsg;
import org.fenlario.ticket.entity.TicketFlowCollectionVO;
import org.fenlario.ticket.iam2.IAM2TicketManager;

@RestRequest(
        path = "/tickets/flow-collections",
        method = HttpMethod.POST,
        parameterName = "params",
        responseClass = APICreateTickFlowCollectionEvent.class
)
public class APICreateIAM2TickFlowCollectionMsg extends APICreateTickFlowCollectionMsg {
    public static class IAM2FlowStruct {
        public String name;
        public String description;
        public String approverUuid;
        public String approverTitle;
    }

    private List<IAM2FlowStruct> flows;
    /**
     * Declared as an IAM2ProjectVO resource.
     */
    @APIParam(resourceType = IAM2ProjectVO.class)
    private String projectUuid;

    @Override
    public String getCollectionType() {
        // Every collection made through this message gets the IAM2 type.
        return IAM2TicketManager.type;
    }

    /**
     * Empty id on failure without touching rsp; on success rsp is cast to
     * APICreateTickFlowCollectionEvent and its inventory must be set, or NullPointerException
     * follows.
     */
    @Override
    public APIAuditor.Result audit(APIMessage msg, APIEvent rsp) {
        return new Result(
                rsp.isSuccess() ? ((APICreateTickFlowCollectionEvent) rsp).getInventory().getUuid() : "",
                TicketFlowCollectionVO.class
        );
    }

    public List<IAM2FlowStruct> getFlows() {
        return flows;
    }

    public void setFlows(List<IAM2FlowStruct> flows) {
        this.flows = flows;
    }

    public String getProjectUuid() {
        return projectUuid;
    }

    public void setProjectUuid(String projectUuid) {
        this.projectUuid = projectUuid;
    }

    /**
     * Sample with a fresh project uuid and two flows, flow1 and flow2, each with its own approver
     * uuid and no title or description.
     */
    public static APICreateIAM2TickFlowCollectionMsg __exapmle__() {
        APICreateIAM2TickFlowCollectionMsg msg = new APICreateIAM2TickFlowCollectionMsg();
        msg.setProjectUuid(uuid());
        List<IAM2FlowStruct> flows = new ArrayList<>();
        IAM2FlowStruct flow = new IAM2FlowStruct();
        flow.approverUuid = uuid();
        flow.name = "flow1";
        flows.add(flow);

        // A new struct is needed here: reusing the first object would add the same instance twice
        // and both entries would read flow2.
        flow = new IAM2FlowStruct();
        flow.approverUuid = uuid();
        flow.name = "flow2";
        flows.add(flow);

        msg.setFlows(flows);
        return msg;
    }
}
