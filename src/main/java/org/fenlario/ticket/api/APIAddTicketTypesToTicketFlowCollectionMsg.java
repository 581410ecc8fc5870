/*
 * Request body for a POST to a flow collection's ticket-types path: the collection UUID fills the
 * {ticketFlowCollectionUuid} path variable, and the list of ticket type UUIDs travels under the
 * "params" key. It names APIAddTicketTypesToTicketFlowCollectionEvent as its response. It
 * implements TicketFlowCollectionMessage, whose getter returns the same collection UUID.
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
        method = HttpMethod.POST,
        responseClass = APIAddTicketTypesToTicketFlowCollectionEvent.class,
        parameterName = "params"
)
public class APIAddTicketTypesToTicketFlowCollectionMsg extends APIMessage implements TicketFlowCollectionMessage {
    /**
     * Must match the {ticketFlowCollectionUuid} placeholder in the path; the annotation marks it
     * as a TicketFlowCollectionVO identifier.
     */
    @APIParam(resourceType = TicketFlowCollectionVO.class)
    private String ticketFlowCollectionUuid;
    /**
     * Each entry is marked as a TicketTypeVO identifier, so one call can carry several types.
     */
    @APIParam(resourceType = TicketTypeVO.class)
    private List<String> ticketTypeUuids;

    public void setTicketFlowCollectionUuid(String ticketFlowCollectionUuid) {
        this.ticketFlowCollectionUuid = ticketFlowCollectionUuid;
    }

    public List<String> getTicketTypeUuids() {
        return ticketTypeUuids;
    }

    public void setTicketTypeUuids(List<String> ticketTypeUuids) {
        this.ticketTypeUuids = ticketTypeUuids;
    }

    @Override
    public String getTicketFlowCollectionUuid() {
        return ticketFlowCollectionUuid;
    }

	public static APIAddTicketTypesToTicketFlowCollectionMsg __example__() {
		APIAddTicketTypesToTicketFlowCollectionMsg msg = new APIAddTicketTypesToTicketFlowCollectionMsg();
		msg.setTicketFlowCollectionUuid(Platform.getUuid());
		// The type list uses fixed literals, unlike the collection UUID, which is generated anew
		// on every call.
		msg.setTicketTypeUuids(Arrays.asList("3b933e9aaf2d49b9a3dcf0c92867790f", "efacc569d8715f9082ecae181a99f4c7"));
		return msg;
	}
}
