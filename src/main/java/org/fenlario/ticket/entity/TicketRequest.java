/*
 * Describes one API call in a ticket: its name, the API class name in apiName, a run count and the
 * message body. fromJSON reads a list of these from a JSON string.
 */
package org.fenlario.ticket.entity;

import java.util.ArrayList;
import java.util.List;

import org.fenlario.header.message.NoJsonSchema;
import org.fenlario.utils.gson.JSONObjectUtil;

public class TicketRequest {
    public String requestName;
    public String apiName;
    public int executeTimes;
    /**
     * The API message object; after fromJSON it is a generic JSON structure.
     */
    @NoJsonSchema
    public Object apiBody;

    public static List<TicketRequest> fromJSON(String jstr){
        // The cast is unchecked; toCollection builds an ArrayList whose elements are
        // TicketRequest.
        return (List<TicketRequest>) JSONObjectUtil.toCollection(jstr, ArrayList.class, TicketRequest.class);
    }
}
