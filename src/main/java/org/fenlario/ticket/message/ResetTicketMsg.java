/*
 * Carries an internal request, which expects a reply, to start one ticket over on the flow
 * collection given by collectionUuid. getTicketUuid returns uuid, so the message can be handled as
 * a TicketMessage.
 */
package org.fenlario.ticket.message;

import org.fenlario.header.message.NeedReplyMessage;
import org.fenlario.ticket.api.TicketMessage;

/**
 * Asks the ticket service to restart one ticket on the given flow collection.
 */
public class ResetTicketMsg extends NeedReplyMessage implements TicketMessage {
    private String uuid;

    private String collectionUuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getCollectionUuid() {
        return collectionUuid;
    }

    public void setCollectionUuid(String collectionUuid) {
        this.collectionUuid = collectionUuid;
    }

    @Override
    public String getTicketUuid() {
        return uuid;
    }
}
