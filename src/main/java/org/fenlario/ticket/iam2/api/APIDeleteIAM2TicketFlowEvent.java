/*
 * Empty reply to a ticket flow deletion, holding only what APIEvent holds; __example___2 returns
 * the __example__ sample typed as APIEvent.
 */
package org.fenlario.ticket.iam2.api;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;

@RestResponse
public class APIDeleteIAM2TicketFlowEvent extends APIEvent {

    public APIDeleteIAM2TicketFlowEvent() {
    }

    public APIDeleteIAM2TicketFlowEvent(String apiId) {
        super(apiId);
    }

    public static APIDeleteIAM2TicketFlowEvent __example__() {
        APIDeleteIAM2TicketFlowEvent evt = new APIDeleteIAM2TicketFlowEvent();
        return evt;
    }

    public static APIEvent __example___2() {
        return __example__();
    }
}
