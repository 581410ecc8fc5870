/*
 * Carries a partial update of one approval flow over REST. The path uuid names the flow, and every
 * other field is optional, so only the parts the caller sets are sent. getTickFlowUuid returns
 * that same uuid under the TicketFlowMessage contract. The reply comes as an
 * APIUpdateIAM2TicketFlowEvent.
 */
package org.fenlario.ticket.iam2.api;

import org.springframework.http.HttpMethod;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.iam2.entity.IAM2VirtualIDVO;
import org.fenlario.ticket.api.TicketFlowMessage;
import org.fenlario.ticket.entity.TicketFlowVO;

/**
 * Action-style PUT on one flow. A null field leaves that part of the flow unchanged.
 */
@RestRequest(
        path = "/tickets/flow/{uuid}/actions",
        method = HttpMethod.PUT,
        isAction = true,
        responseClass = APIUpdateIAM2TicketFlowEvent.class
)
public class APIUpdateIAM2TicketFlowMsg extends APIMessage implements TicketFlowMessage {
    /**
     * The only required parameter; getTickFlowUuid hands back this same value.
     */
    @APIParam(resourceType = TicketFlowVO.class)
    private String uuid;
    @APIParam(maxLength = 255, required = false)
    private String name;
    @APIParam(maxLength = 2048, required = false)
    private String description;
    /**
     * FlowCollectionTest sets only this field on a flow and expects the flow's collection to turn
     * Valid again once no invalid flow is left.
     */
    @APIParam(resourceType = IAM2VirtualIDVO.class, required = false)
    private String approverUuid;
    /**
     * Unlike name and description, this has no maxLength. The tests pass titles such as
     * ProjectOperator and NormalMember.
     */
    @APIParam(required = false)
    private String approverTitle;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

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
     * Returns the path uuid, so the flow this interface reports is the same flow the update
     * targets.
     */
    @Override
    public String getTickFlowUuid() {
        return uuid;
    }
}
