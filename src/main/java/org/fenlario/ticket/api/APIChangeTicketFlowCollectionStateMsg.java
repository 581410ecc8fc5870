/*
 * Requests that one ticket flow collection be enabled or disabled, through a PUT on the
 * collection's actions path answered with APIChangeTicketFlowCollectionStateEvent. getUuid and
 * getTicketFlowCollectionUuid return the same field.
 */
package org.fenlario.ticket.api;

import org.springframework.http.HttpMethod;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.ticket.entity.TicketFlowCollectionVO;

@RestRequest(
        path = "/tickets/flow-collections/{uuid}/actions",
        method = HttpMethod.PUT,
        isAction = true,
        responseClass = APIChangeTicketFlowCollectionStateEvent.class
)
public class APIChangeTicketFlowCollectionStateMsg extends APIMessage implements TicketFlowCollectionMessage {
    /**
     * Checked as the uuid of a TicketFlowCollectionVO.
     */
    @APIParam(resourceType = TicketFlowCollectionVO.class)
    private String uuid;
    /**
     * The names of TicketFlowCollectionStateEvent.
     */
    @APIParam(validValues = {"enable", "disable"})
    private String stateEvent;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getStateEvent() {
        return stateEvent;
    }

    public void setStateEvent(String stateEvent) {
        this.stateEvent = stateEvent;
    }

    @Override
    public String getTicketFlowCollectionUuid() {
        return uuid;
    }
}
