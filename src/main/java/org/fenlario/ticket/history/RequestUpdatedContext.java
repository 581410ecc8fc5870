/*
 * Holds a ticket's requests before and after an update as untyped objects and serializes both to
 * JSON.
 */
package org.fenlario.ticket.history;

import org.fenlario.utils.gson.JSONObjectUtil;

public class RequestUpdatedContext {
    public Object originalRequests;
    public Object updatedRequests;

    public RequestUpdatedContext(Object originalRequests, Object updatedRequests) {
        this.originalRequests = originalRequests;
        this.updatedRequests = updatedRequests;
    }

    /**
     * Leaves both fields null until they are assigned.
     */
    public RequestUpdatedContext() {
    }

    public String toJSON() {
        return JSONObjectUtil.toJsonString(this);
    }
}
