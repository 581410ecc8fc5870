/*
 * Request to move one ticket through its status workflow with a PUT on the ticket's actions path.
 * The uuid fills {uuid}, statusEvent picks the transition, and an optional comment can go with it.
 * getTicketUuid returns the same uuid to satisfy TicketMessage.
 */
package org.fenlario.ticket.api;

import org.springframework.http.HttpMethod;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.ticket.entity.TicketStatusEvent;
import org.fenlario.ticket.entity.TicketVO;

@RestRequest(
        path = "/tickets/{uuid}/actions",
        method = HttpMethod.PUT,
        isAction = true,
        responseClass = APIChangeTicketStatusEvent.class
)
public class APIChangeTicketStatusMsg extends APIMessage implements TicketMessage{
    @APIParam(resourceType = TicketVO.class)
    private String uuid;
    /**
     * Only the five listed event names are declared valid; a new TicketStatusEvent constant must
     * also be added to this list to be accepted here.
     */
    @APIParam(validValues = {"open", "approve", "cancel", "reject", "reopen"})
    private TicketStatusEvent statusEvent;
    /**
     * Optional, and capped at 65535 characters.
     */
    @APIParam(required = false,maxLength = 65535)
    private String comment;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String getTicketUuid() {
        return uuid;
    }

    public TicketStatusEvent getStatusEvent() {
        return statusEvent;
    }

    public void setStatusEvent(TicketStatusEvent statusEvent) {
        this.statusEvent = statusEvent;
    }

    public static APIChangeTicketStatusMsg __example__() {
        APIChangeTicketStatusMsg msg = new APIChangeTicketStatusMsg();
        msg.setUuid(uuid());
        msg.setComment("this is the comment for change status operation");
        // approve is one of the values allowed by validValues above.
        msg.setStatusEvent(TicketStatusEvent.approve);
        return msg;
    }
}
