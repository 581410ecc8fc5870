package org.fenlario.ticket.message;

import org.fenlario.header.message.NeedReplyMessage;
import org.fenlario.ticket.api.TicketMessage;

/**
 * Asks the ticket service to delete one ticket without an API session.
 */
public class TicketDeletionMsg extends NeedReplyMessage implements TicketMessage {
    private String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String getTicketUuid() {
        return uuid;
    }
}
