/*
 * Response to the add-ticket-types request; it declares no fields of its own, so it reports only
 * what APIEvent itself holds, such as success.
 */
package org.fenlario.ticket.api;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;

@RestResponse
public class APIAddTicketTypesToTicketFlowCollectionEvent extends APIEvent {
    /**
     * The example is a bare event, since there is no payload to fill in.
     */
    public static APIAddTicketTypesToTicketFlowCollectionEvent __example__() {
        APIAddTicketTypesToTicketFlowCollectionEvent evt = new APIAddTicketTypesToTicketFlowCollectionEvent();
        return evt;
    }
    public APIAddTicketTypesToTicketFlowCollectionEvent() {
        super();
    }

    public APIAddTicketTypesToTicketFlowCollectionEvent(String apiId) {
        super(apiId);
    }
}
