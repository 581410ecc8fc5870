/*
 * Collects the per-request outcomes of a ticket run and serializes the whole object to JSON with
 * toJSON.
 */
package org.fenlario.ticket.history;

import java.util.ArrayList;
import java.util.List;

import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.utils.gson.JSONObjectUtil;

public class RequestCompletedContext {

    /**
     * Outcome of one request; each executor run sets either successTimes or failureTimes to one.
     */
    public static class RequestResult {
        public String requestName;
        public int successTimes;
        public int failureTimes;

        public List<ErrorCode> errors;

        public List inventories;
    }

    public List<RequestResult> requestResults = new ArrayList<>();

    public String toJSON() {
        return JSONObjectUtil.toJsonString(this);
    }
}
