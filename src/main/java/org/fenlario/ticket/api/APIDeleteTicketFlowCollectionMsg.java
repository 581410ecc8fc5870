/*
 * DELETE request for one ticket flow collection. Its uuid fills the {uuid} path variable, and
 * getTicketFlowCollectionUuid returns the same value for the TicketFlowCollectionMessage
 * interface.
 */
package org.fenlario.ticket.api;

import org.springframework.http.HttpMethod;
import org.fenlario.header.message.APIDeleteMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.ticket.entity.TicketFlowCollectionVO;

@RestRequest(
        path = "/tickets/flow-collections/{uuid}",
        method = HttpMethod.DELETE,
        responseClass = APIDeleteTicketFlowCollectionEvent.class
)
public class APIDeleteTicketFlowCollectionMsg extends APIDeleteMessage implements TicketFlowCollectionMessage {
    /**
     * The successIfResourceNotExisting flag is set on this parameter, unlike the other resource
     * UUIDs in these requests.
     */
    @APIParam(resourceType = TicketFlowCollectionVO.class, successIfResourceNotExisting = true)
    private String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * The example only needs a generated uuid, since no other field exists.
     */
    public static APIDeleteTicketFlowCollectionMsg __example__() {
        APIDeleteTicketFlowCollectionMsg msg = new APIDeleteTicketFlowCollectionMsg();
        msg.setUuid(uuid());
        return msg;
    }

    @Override
    public String getTicketFlowCollectionUuid() {
        return uuid;
    }
}
