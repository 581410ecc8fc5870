/*
 * Request to delete one ticket flow by DELETE to /tickets/flow/{uuid}, answered with
 * APIDeleteIAM2TicketFlowEvent. Through TicketFlowMessage it offers its uuid as the ticket flow
 * uuid.
 */
package org.fenlario.ticket.iam2.api;

import org.springframework.http.HttpMethod;
import org.fenlario.header.message.APIDeleteMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.ticket.api.TicketFlowMessage;
import org.fenlario.ticket.entity.TicketFlowVO;

@RestRequest(
        path = "/tickets/flow/{uuid}",
        method = HttpMethod.DELETE,
        responseClass = APIDeleteIAM2TicketFlowEvent.class
)
public class APIDeleteIAM2TicketFlowMsg extends APIDeleteMessage implements TicketFlowMessage {
    /**
     * Names a TicketFlowVO; successIfResourceNotExisting is set to true on it.
     */
    @APIParam(resourceType = TicketFlowVO.class, successIfResourceNotExisting = true)
    private String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Returns the same field as getUuid, so the two always agree.
     */
    @Override
    public String getTickFlowUuid() {
        return uuid;
    }

    /**
     * Sample that deletes a flow with a fresh uuid.
     */
    public static APIDeleteIAM2TicketFlowMsg __exapmle__() {
        APIDeleteIAM2TicketFlowMsg msg = new APIDeleteIAM2TicketFlowMsg();
        msg.setUuid(uuid());
        return msg;
    }
}
