/*
 * Declares the result event for removing ticket types from a flow collection; it carries no data.
 * The apiId constructor hands the id to APIEvent, and the example returns a bare event.
 */
package org.fenlario.ticket.api;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;

@RestResponse
public class APIRemoveTicketTypesFromTicketFlowCollectionEvent extends APIEvent {

    public APIRemoveTicketTypesFromTicketFlowCollectionEvent() {
    }

    public APIRemoveTicketTypesFromTicketFlowCollectionEvent(String apiId) {
        super(apiId);
    }

    public static APIRemoveTicketTypesFromTicketFlowCollectionEvent __example__() {
        APIRemoveTicketTypesFromTicketFlowCollectionEvent evt = new APIRemoveTicketTypesFromTicketFlowCollectionEvent();

        return evt;
    }
}
