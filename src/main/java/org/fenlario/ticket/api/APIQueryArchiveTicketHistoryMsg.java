/*
 * GET query over archived ticket status histories. @AutoQuery pairs it with
 * APIQueryArchiveTicketHistoryReply and ArchiveTicketStatusHistoryInventory. The class body is
 * empty, so all of its behavior comes from APIQueryMessage and the annotations. It is also tagged
 * @NoDoc.
 */
package org.fenlario.ticket.api;

import org.springframework.http.HttpMethod;
import org.fenlario.header.core.NoDoc;
import org.fenlario.header.query.APIQueryMessage;
import org.fenlario.header.query.AutoQuery;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.ticket.entity.ArchiveTicketStatusHistoryInventory;

@AutoQuery(
        replyClass = APIQueryArchiveTicketHistoryReply.class,
        inventoryClass = ArchiveTicketStatusHistoryInventory.class
)
@RestRequest(
        path = "/tickets/histories/archives",
        method = HttpMethod.GET,
        responseClass = APIQueryArchiveTicketHistoryReply.class
)
@NoDoc
public class APIQueryArchiveTicketHistoryMsg extends APIQueryMessage {
}
