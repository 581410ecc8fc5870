/*
 * Holds one flow's approver UUID and title and converts them to and from a JSON string through
 * JSONObjectUtil.
 */
package org.fenlario.ticket.iam2.api;

import org.fenlario.utils.gson.JSONObjectUtil;

public class IAM2TicketFlowContext {
    public String approverUuid;
    public String approverTitle;

    public static IAM2TicketFlowContext fromJSON(String json) {
        return JSONObjectUtil.toObject(json, IAM2TicketFlowContext.class);
    }

    public String toJSON() {
        return JSONObjectUtil.toJsonString(this);
    }
}
