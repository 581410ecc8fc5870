/*
 * Declares the ticket type query request, served by GET on /ticket-types or /ticket-types/{uuid}.
 * It is answered with APIQueryTicketTypeReply containing TicketTypeInventory items.
 */
package org.fenlario.ticket.api;

import java.util.Arrays;
import java.util.List;

import org.springframework.http.HttpMethod;
import org.fenlario.header.query.APIQueryMessage;
import org.fenlario.header.query.AutoQuery;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.ticket.entity.TicketTypeInventory;

@AutoQuery(replyClass = APIQueryTicketTypeReply.class, inventoryClass = TicketTypeInventory.class)
@RestRequest(
        path = "/ticket-types",
        optionalPaths = {
                "/ticket-types/{uuid}"
        },
        method = HttpMethod.GET,
        responseClass = APIQueryTicketTypeReply.class
)
public class APIQueryTicketTypeMsg extends APIQueryMessage {
    // Returns a sample condition list holding one uuid equality filter.
    public static List<String> __example__() {
        return Arrays.asList("uuid=" + uuid());
    }
}
