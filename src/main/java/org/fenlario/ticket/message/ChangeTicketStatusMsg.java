/*
 * A request message that asks for a reply and carries a ticket uuid, a status event to apply, a
 * comment and a session. getTicketUuid returns the same field as getUuid, so setUuid sets both.
 * RejectTicketRetire fills every field and sets skipSessionCheck with a locally built admin
 * session.
 */
package org.fenlario.ticket.message;

import org.fenlario.header.identity.SessionInventory;
import org.fenlario.header.message.NeedReplyMessage;
import org.fenlario.ticket.api.TicketMessage;
import org.fenlario.ticket.entity.TicketStatusEvent;

public class ChangeTicketStatusMsg extends NeedReplyMessage implements TicketMessage {
    private String uuid;

    private TicketStatusEvent statusEvent;

    private String comment;

    private SessionInventory session;

    /**
     * Defaults to false, so the session check stays on unless a sender turns it off.
     */
    private boolean skipSessionCheck=false;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public TicketStatusEvent getStatusEvent() {
        return statusEvent;
    }

    public void setStatusEvent(TicketStatusEvent statusEvent) {
        this.statusEvent = statusEvent;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public SessionInventory getSession() {
        return session;
    }

    public void setSession(SessionInventory session) {
        this.session = session;
    }

    /**
     * Returns the same field that setUuid writes.
     */
    @Override
    public String getTicketUuid() {
        return uuid;
    }

    public boolean isSkipSessionCheck() {
        return skipSessionCheck;
    }

    public void setSkipSessionCheck(boolean skipSessionCheck) {
        this.skipSessionCheck = skipSessionCheck;
    }

}
