package org.fenlario.ticket.sns;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowire;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Configurable;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.sns.SNSPublishMsg;
import org.fenlario.sns.platform.http.SNSHttpEndpointFactory;
import org.fenlario.ticket.entity.TicketInventory;
import org.fenlario.ticket.entity.TicketStatus;
import org.fenlario.utils.gson.JSONObjectUtil;

/**
 * Configurable with preConstruction lets a plain new TicketStatusNotification() receive the
 * CloudBus by type before the constructor runs.
 */
@Configurable(preConstruction = true, autowire = Autowire.BY_TYPE)
public class TicketStatusNotification {
    public static class Message {
        public TicketInventory ticket;
        public TicketStatus status;
        public String accountSystemType;
        public String operatorType;
        public String operatorUuid;
        public String operationType;
        public String flowName;
    }

    @Autowired
    private CloudBus bus;

    public TicketStatusNotification() {
    }

    /**
     * Addresses the message to the local sns service and the ticket topic, then sends it without
     * waiting for a reply.
     */
    public void publish(Message message) {
        SNSPublishMsg msg = new SNSPublishMsg();
        bus.makeLocalServiceId(msg, "sns");
        msg.setTopicUuid(TicketSNSManager.TICKET_TOPIC_UUID);

        Map body = new HashMap<>();
        Map metadata = new HashMap<>();
        createHttpMessage(message, body, metadata);

        msg.setMessage(body);
        msg.setMetadata(metadata);
        bus.send(msg);
    }

    /**
     * The body maps the HTTP endpoint type to the whole Message as a JSON string, e.g. {type:
     * "{\"ticket\":...,\"status\":...}"}, and the metadata maps the same key to an empty map.
     */
    private void createHttpMessage(Message message, Map<String, String> body, Map<String, Object> metadata) {
        body.put(SNSHttpEndpointFactory.type.toString(), JSONObjectUtil.toJsonString(message));
        metadata.put(SNSHttpEndpointFactory.type.toString(), new HashMap<>());
    }
}
