/*
 * Holds the project UUID and virtual ID UUID of an IAM2 ticket, and turns itself into JSON text
 * and back through JSONObjectUtil.
 */
package org.fenlario.ticket.iam2;

import org.fenlario.utils.gson.JSONObjectUtil;

public class IAM2TicketContext {
    private String projectUuid;
    private String virtualIDUuid;

    public String getProjectUuid() {
        return projectUuid;
    }

    public void setProjectUuid(String projectUuid) {
        this.projectUuid = projectUuid;
    }

    public String getVirtualIDUuid() {
        return virtualIDUuid;
    }

    public void setVirtualIDUuid(String virtualIDUuid) {
        this.virtualIDUuid = virtualIDUuid;
    }

    public static IAM2TicketContext fromJSON(String str) {
        return JSONObjectUtil.toObject(str, IAM2TicketContext.class);
    }

    /**
     * Writes both fields, so the text can be read back with fromJSON into an equal context.
     */
    public String toJSON() {
        return JSONObjectUtil.toJsonString(this);
    }
}
