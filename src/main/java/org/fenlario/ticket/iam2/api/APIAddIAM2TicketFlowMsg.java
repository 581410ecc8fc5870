/*
 * Request to create an IAM2 ticket flow by POST to /tickets/flow, answered with
 * APIAddIAM2TicketFlowEvent. It adds an approver virtual ID and an optional title to the base
 * creation message and fixes the flow type to IAM2TicketManager.type. As an APIAuditor it reports
 * the new flow's uuid against TicketFlowVO once the event returns.
 */
package org.fenlario.ticket.iam2.api;

import org.springframework.http.HttpMethod;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.other.APIAuditor;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.iam2.entity.IAM2VirtualIDVO;
import org.fenlario.ticket.api.APICreateTicketFlowMsg;
import org.fenlario.ticket.entity.TicketFlowVO;
import org.fenlario.ticket.iam2.IAM2TicketApprover;
import org.fenlario.ticket.iam2.IAM2TicketManager;

@RestRequest(
        path = "/tickets/flow",
        method = HttpMethod.POST,
        parameterName = "params",
        responseClass = APIAddIAM2TicketFlowEvent.class
)
public class APIAddIAM2TicketFlowMsg extends APICreateTicketFlowMsg implements APIAuditor {
    /**
     * Declared as an IAM2VirtualIDVO resource and, unlike approverTitle, not marked required =
     * false.
     */
    @APIParam(resourceType = IAM2VirtualIDVO.class)
    private String approverUuid;
    @APIParam(required = false)
    private String approverTitle;

    public String getApproverUuid() {
        return approverUuid;
    }

    public void setApproverUuid(String approverUuid) {
        this.approverUuid = approverUuid;
    }

    public String getApproverTitle() {
        return approverTitle;
    }

    public void setApproverTitle(String approverTitle) {
        this.approverTitle = approverTitle;
    }

    /**
     * Fixed to IAM2TicketManager.type, so every flow made through this message has the IAM2 type.
     */
    @Override
    public String getFlowType() {
        return IAM2TicketManager.type;
    }

    /**
     * On failure the resource id is the empty string and rsp is never cast; on success rsp must be
     * an APIAddIAM2TicketFlowEvent with an inventory, so a new flow with uuid u is recorded as (u,
     * TicketFlowVO).
     */
    @Override
    public APIAuditor.Result audit(APIMessage msg, APIEvent rsp) {
        return new Result(
                rsp.isSuccess() ? ((APIAddIAM2TicketFlowEvent) rsp).getInventory().getUuid() : "",
                TicketFlowVO.class
        );
    }

    /**
     * Sample: a flow named "example flow" with a fresh approver uuid and the string form of
     * IAM2TicketApprover.SystemAdmin as the title.
     */
    public static APIAddIAM2TicketFlowMsg __example__() {
        APIAddIAM2TicketFlowMsg msg = new APIAddIAM2TicketFlowMsg();
        msg.setName("example flow");
        msg.setApproverUuid(uuid());
        msg.setApproverTitle(IAM2TicketApprover.SystemAdmin.toString());
        return msg;
    }
}
