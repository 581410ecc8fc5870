/*
 * Declares the DELETE request that removes a non-empty list of ticket types from one ticket flow
 * collection, with the collection uuid taken from the path. Because the class exposes that uuid
 * through TicketFlowCollectionMessage, code handling such messages can find the target collection
 * without knowing this class.
 */
package org.fenlario.ticket.api;

import java.util.Arrays;
import java.util.List;

import org.springframework.http.HttpMethod;
import org.fenlario.core.Platform;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.ticket.entity.TicketFlowCollectionVO;
import org.fenlario.ticket.entity.TicketTypeVO;

@RestRequest(
        path = "/tickets/flow-collections/{ticketFlowCollectionUuid}/ticket-types",
        method = HttpMethod.DELETE,
        responseClass = APIRemoveTicketTypesFromTicketFlowCollectionEvent.class
)
public class APIRemoveTicketTypesFromTicketFlowCollectionMsg extends APIMessage implements TicketFlowCollectionMessage{
    /**
     * Filled from the path variable and checked as a TicketFlowCollectionVO reference.
     */
    @APIParam(resourceType = TicketFlowCollectionVO.class)
    private String ticketFlowCollectionUuid;
    /**
     * Must hold at least one entry, and each entry is checked as a TicketTypeVO reference.
     */
    @APIParam(resourceType = TicketTypeVO.class, nonempty = true)
    private List<String> ticketTypeUuids;

    /**
     * Satisfies TicketFlowCollectionMessage by returning the path uuid.
     */
    @Override
    public String getTicketFlowCollectionUuid() {
        return ticketFlowCollectionUuid;
    }

    public void setTicketFlowCollectionUuid(String ticketFlowCollectionUuid) {
        this.ticketFlowCollectionUuid = ticketFlowCollectionUuid;
    }

    public List<String> getTicketTypeUuids() {
        return ticketTypeUuids;
    }

    public void setTicketTypeUuids(List<String> ticketTypeUuids) {
        this.ticketTypeUuids = ticketTypeUuids;
    }

    public static APIRemoveTicketTypesFromTicketFlowCollectionMsg __example__() {
        APIRemoveTicketTypesFromTicketFlowCollectionMsg msg = new APIRemoveTicketTypesFromTicketFlowCollectionMsg();
        msg.setTicketFlowCollectionUuid(Platform.getUuid());
        // These are fixed sample ids for the example; they are not looked up.
        msg.setTicketTypeUuids(Arrays.asList("3b933e9aaf2d49b9a3dcf0c92867790f", "efacc569d8715f9082ecae181a99f4c7"));
        return msg;
    }
}
