/*
 * Payload-free response to deleting a ticket flow collection; the delete request names it as its
 * responseClass.
 */
package org.fenlario.ticket.api;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;

@RestResponse
public class APIDeleteTicketFlowCollectionEvent extends APIEvent {
    public APIDeleteTicketFlowCollectionEvent() {
        super();
    }

    public APIDeleteTicketFlowCollectionEvent(String apiId) {
        super(apiId);
    }
}
