/*
 * GET query over ticket flows at /tickets/flow, also reachable through the optional
 * /tickets/flow/{uuid} path. Apart from an example method, its body is empty.
 */
package org.fenlario.ticket.api;

import java.util.Arrays;
import java.util.List;

import org.springframework.http.HttpMethod;
import org.fenlario.header.query.APIQueryMessage;
import org.fenlario.header.query.AutoQuery;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.ticket.entity.TicketFlowInventory;

@AutoQuery(
        replyClass = APIQueryTicketFlowReply.class,
        inventoryClass = TicketFlowInventory.class
)
@RestRequest(
        path = "/tickets/flow",
        method = HttpMethod.GET,
        responseClass = APIQueryTicketFlowReply.class,
        optionalPaths = {
                "/tickets/flow/{uuid}"
        }
)
public class APIQueryTicketFlowMsg extends APIQueryMessage {

    // The example is an empty list built by Arrays.asList with no arguments.
    public static List<String> __example__() {
        return Arrays.asList();
    }
}
