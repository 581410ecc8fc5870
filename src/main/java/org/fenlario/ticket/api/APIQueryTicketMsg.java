/*
 * Declares the ticket query request, served by GET on /tickets or /tickets/{uuid}. It is answered
 * with APIQueryTicketReply containing TicketInventory items.
 */
package org.fenlario.ticket.api;

import java.util.Arrays;
import java.util.List;

import org.springframework.http.HttpMethod;
import org.fenlario.header.query.APIQueryMessage;
import org.fenlario.header.query.AutoQuery;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.ticket.entity.TicketInventory;

@AutoQuery(replyClass = APIQueryTicketReply.class, inventoryClass = TicketInventory.class)
@RestRequest(
        path = "/tickets",
        optionalPaths = {
                "/tickets/{uuid}"
        },
        method = HttpMethod.GET,
        responseClass = APIQueryTicketReply.class
)
public class APIQueryTicketMsg extends APIQueryMessage {
    // Returns a sample condition list holding one uuid equality filter.
    public static List<String> __example__() {
        return Arrays.asList("uuid=" + uuid());
    }
}
