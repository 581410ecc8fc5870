/*
 * GET query over ticket flow collections, served at the collection path and also at an optional
 * path with a {uuid} segment. @AutoQuery pairs it with its reply and inventory types.
 */
package org.fenlario.ticket.api;

import java.util.Arrays;
import java.util.List;

import org.springframework.http.HttpMethod;
import org.fenlario.header.query.APIQueryMessage;
import org.fenlario.header.query.AutoQuery;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.ticket.entity.TicketFlowCollectionInventory;

@AutoQuery(
        replyClass = APIQueryTicketFlowCollectionReply.class,
        inventoryClass = TicketFlowCollectionInventory.class
)
@RestRequest(
        path = "/tickets/flow-collections",
        optionalPaths = {"/tickets/flow-collections/{uuid}"},
        method = HttpMethod.GET,
        responseClass = APIQueryTicketFlowCollectionReply.class
)
public class APIQueryTicketFlowCollectionMsg extends APIQueryMessage {

    // Arrays.asList() with no arguments gives an empty fixed-size list, so the example carries no
    // entries.
    public static List<String> __example__() {
        return Arrays.asList();
    }
}
