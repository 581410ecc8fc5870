package org.fenlario.ticket.message;

import org.fenlario.header.message.NeedReplyMessage;
import org.fenlario.ticket.api.TicketFlowCollectionMessage;

/**
 * Asks the ticket service to delete one flow collection without an API session.
 */
public class TicketCollectionDeletionMsg extends NeedReplyMessage implements TicketFlowCollectionMessage {
    private String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String getTicketFlowCollectionUuid() {
        return uuid;
    }
}
