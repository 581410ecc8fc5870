/*
 * Declares the query request for ticket status history records. It is served by GET on the history
 * collection path or on one record by uuid, and is answered with APIQueryTicketHistoryReply
 * holding TicketStatusHistoryInventory items.
 */
package org.fenlario.ticket.api;

import org.springframework.http.HttpMethod;
import org.fenlario.header.query.APIQueryMessage;
import org.fenlario.header.query.AutoQuery;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.ticket.entity.TicketStatusHistoryInventory;

@AutoQuery(replyClass = APIQueryTicketHistoryReply.class, inventoryClass = TicketStatusHistoryInventory.class)
@RestRequest(
        path = "/tickets/histories",
        optionalPaths = {
                "/tickets/histories/{uuid}"
        },
        method = HttpMethod.GET,
        responseClass = APIQueryTicketHistoryReply.class
)
public class APIQueryTicketHistoryMsg extends APIQueryMessage {
}
