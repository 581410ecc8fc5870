/*
 * Requests deletion of one ticket by DELETE on its path. TicketBase handles it by archiving the
 * ticket and its history and then publishing APIDeleteTicketEvent.
 */
package org.fenlario.ticket.api;

import org.springframework.http.HttpMethod;
import org.fenlario.header.message.APIDeleteMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.ticket.entity.TicketVO;

@RestRequest(
        path = "/tickets/{uuid}",
        method = HttpMethod.DELETE,
        responseClass = APIDeleteTicketEvent.class
)
public class APIDeleteTicketMsg extends APIDeleteMessage implements TicketMessage {
    @APIParam(resourceType = TicketVO.class, successIfResourceNotExisting = true)
    private String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Returns the same value as getUuid, exposed through TicketMessage.
     */
    @Override
    public String getTicketUuid() {
        return uuid;
    }
}
