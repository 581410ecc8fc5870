/*
 * GET query over archived tickets at /tickets/archives. It adds no fields and relies on
 * APIQueryMessage and @AutoQuery, which pairs it with APIQueryArchiveTicketReply and
 * ArchiveTicketInventory.
 */
package org.fenlario.ticket.api;

import org.springframework.http.HttpMethod;
import org.fenlario.header.query.APIQueryMessage;
import org.fenlario.header.query.AutoQuery;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.ticket.entity.ArchiveTicketInventory;

@AutoQuery(
        replyClass = APIQueryArchiveTicketReply.class,
        inventoryClass = ArchiveTicketInventory.class
)
@RestRequest(
        path = "/tickets/archives",
        method = HttpMethod.GET,
        responseClass = APIQueryArchiveTicketReply.class
)
public class APIQueryArchiveTicketMsg extends APIQueryMessage {

}
