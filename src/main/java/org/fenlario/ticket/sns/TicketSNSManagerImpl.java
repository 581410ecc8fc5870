/*
 * Keeps one SNS topic for ticket status messages, with a system HTTP endpoint that matches the
 * configured URL and credentials. On start, createUpdateTopicEndpoint creates the topic and
 * endpoint if the topic row is absent; otherwise it updates the existing endpoint and trims
 * duplicates down to one. After that, an event callback listens for SNS global-property updates.
 * That callback and afterSNSGlobalPropertyUpdated both overwrite the shared static HTTP_URL before
 * re-running the same check. Every create or update path does nothing but log a warning when the
 * URL is empty.
 */
package org.fenlario.ticket.sns;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.core.cloudbus.EventCallback;
import org.fenlario.core.cloudbus.EventFacade;
import org.fenlario.core.db.Q;
import org.fenlario.core.db.SQL;
import org.fenlario.core.db.SQLBatch;
import org.fenlario.header.Component;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.sns.SNSApplicationEndpointOwnerType;
import org.fenlario.sns.SNSApplicationEndpointVO_;
import org.fenlario.sns.SNSCommands;
import org.fenlario.sns.SNSGlobalPropertyExtension;
import org.fenlario.sns.SNSSubscriberVO;
import org.fenlario.sns.SNSSubscriberVO_;
import org.fenlario.sns.SNSTopicVO;
import org.fenlario.sns.platform.http.SNSHttpEndpointFactory;
import org.fenlario.sns.platform.http.SNSHttpEndpointVO;
import org.fenlario.sns.platform.http.SNSHttpEndpointVO_;
import org.fenlario.sns.system.SystemHTTPTopicAndEndpointCreator;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

import static org.fenlario.ticket.sns.TicketSNSGlobalProperty.*;

public class TicketSNSManagerImpl implements Component, TicketSNSManager, SNSGlobalPropertyExtension {
    private static final CLogger logger = Utils.getLogger(TicketSNSManagerImpl.class);
    @Autowired
    protected EventFacade evtf;

    /**
     * Builds the topic under the fixed ticket UUID and an HTTP endpoint for it; runs only when the
     * topic row does not exist yet.
     */
    private void createTopicAndEndpoint() {
        if (HTTP_URL.equals("")) {
            logger.warn("ticket.sns.topic.http.url is not configured in zstack.properties, you may not receive ticket status changing messages");
            return;
        }

        // Empty credentials become null, and the update path applies the same mapping, so stored
        // and configured values compare alike.
        String httpUsername = HTTP_USERNAME.equals("") ? null : HTTP_USERNAME;
        String httpPassword = HTTP_PASSWORD.equals("") ? null : HTTP_PASSWORD;
        SystemHTTPTopicAndEndpointCreator.builder()
                .topicName("topic-for-ticket")
                .topicUuid(TICKET_TOPIC_UUID)
                .httpURL(HTTP_URL)
                .httpUsername(httpUsername)
                .httpPassword(httpPassword).build().create();
    }

    /**
     * Brings the one existing system HTTP endpoint in line with the current configuration; it
     * never creates an endpoint, so a topic without one stays without one.
     */
    private void updateTopicAndEndpoint() {
        if (HTTP_URL.equals("")) {
            logger.warn("ticket.sns.topic.http.url is not configured in zstack.properties, you may not receive ticket status changing messages");
            return;
        }

        String httpUsername = HTTP_USERNAME.equals("") ? null : HTTP_USERNAME;
        String httpPassword = HTTP_PASSWORD.equals("") ? null : HTTP_PASSWORD;
        // Collects the endpoint UUIDs of every subscriber of the ticket topic.
        List<String> endpointUuids = Q.New(SNSSubscriberVO.class)
                .eq(SNSSubscriberVO_.topicUuid, TICKET_TOPIC_UUID)
                .select(SNSSubscriberVO_.endpointUuid)
                .listValues();

        if (endpointUuids.isEmpty()) {
            return;
        }

        // Narrows those to HTTP endpoints on the system platform that are owned by the system, so
        // user-owned subscribers are left alone.
        endpointUuids = Q.New(SNSHttpEndpointVO.class)
                .select(ResourceVO_.uuid)
                .in(ResourceVO_.uuid, endpointUuids)
                .eq(SNSApplicationEndpointVO_.type, SNSHttpEndpointFactory.type.toString())
                .eq(SNSApplicationEndpointVO_.platformUuid, SNSHttpEndpointFactory.SYSTEM_PLATFORM_UUID)
                .eq(SNSApplicationEndpointVO_.ownerType, SNSApplicationEndpointOwnerType.System)
                .listValues();
        if (endpointUuids.isEmpty()) {
            return;
        }

        // keep only the first system http endpoint, remove the duplicates
        if (endpointUuids.size() > 1) {
            // For [a, b, c] the duplicates are [b, c]; their endpoint rows are deleted so that
            // only a remains.
            List<String> dirtyEndpointUuids = endpointUuids.subList(1, endpointUuids.size());
            SQL.New(SNSHttpEndpointVO.class).in(ResourceVO_.uuid, dirtyEndpointUuids).delete();
            endpointUuids.removeAll(dirtyEndpointUuids);
        }

        String endpointUuid = endpointUuids.get(0);
        // True when no row with this UUID has all three values equal to the configuration. For
        // example, a changed URL with the same credentials finds no match and triggers the update.
        boolean needUpdate = !Q.New(SNSHttpEndpointVO.class).eq(ResourceVO_.uuid, endpointUuid)
                .eq(SNSHttpEndpointVO_.username, httpUsername)
                .eq(SNSHttpEndpointVO_.password, httpPassword)
                .eq(SNSHttpEndpointVO_.url, HTTP_URL)
                .isExists();

        if (needUpdate) {
            SQL.New(SNSHttpEndpointVO.class)
                    .eq(ResourceVO_.uuid, endpointUuid)
                    .set(SNSHttpEndpointVO_.username, httpUsername)
                    .set(SNSHttpEndpointVO_.password, httpPassword)
                    .set(SNSHttpEndpointVO_.url, HTTP_URL)
                    .update();
        }
    }

    /**
     * Deletes the topic's HTTP endpoints before the topic itself, because the endpoints are found
     * through the topic's subscriber rows; both statements run in one batch.
     */
    public void deleteTopicAndEndpoint() {
        new SQLBatch() {
            @Override
            protected void scripts() {
                sql("delete from SNSHttpEndpointVO vo where vo.uuid in (select s.endpointUuid from SNSSubscriberVO s where s.topicUuid = :uuid)")
                        .param("uuid", TICKET_TOPIC_UUID).execute();
                sql(SNSTopicVO.class).eq(ResourceVO_.uuid, TICKET_TOPIC_UUID).hardDelete();
            }
        }.execute();
    }

    /**
     * Chooses between create and update only by whether the topic row exists.
     */
    private void createUpdateTopicEndpoint() {
        boolean exists = Q.New(SNSTopicVO.class).eq(ResourceVO_.uuid, TicketSNSManager.TICKET_TOPIC_UUID).isExists();
        if (!exists) {
            createTopicAndEndpoint();
        } else {
            updateTopicAndEndpoint();
        }
    }

    /**
     * A null URL means the command did not touch this property, and an unchanged URL needs no
     * work. Only the URL is propagated; username and password keep their loaded values.
     */
    @Override
    public void afterSNSGlobalPropertyUpdated(SNSCommands.UpdateSNSGlobalPropertyCmd cmd) {
        if (cmd.ticketTopicHttpURL == null) {
            return;
        }

        if (cmd.ticketTopicHttpURL.equals(HTTP_URL)) {
            return;
        }

        // Must be assigned before createUpdateTopicEndpoint, which reads the static field. An
        // empty new URL makes it warn and leave the endpoint as it was.
        HTTP_URL = cmd.ticketTopicHttpURL;
        createUpdateTopicEndpoint();
        logger.debug(String.format("updated ticket.sns.topic.http.url to %s", cmd.ticketTopicHttpURL));
    }

    /**
     * Subscribes to the same update event with the same logic as afterSNSGlobalPropertyUpdated;
     * the event data is cast directly to the update command.
     */
    private void setupCanonicalEvents() {
        evtf.on("/sns/global-property/updated", new EventCallback() {
            @Override
            protected void run(Map tokens, Object data) {
                SNSCommands.UpdateSNSGlobalPropertyCmd cmd = (SNSCommands.UpdateSNSGlobalPropertyCmd) data;
                if (cmd.ticketTopicHttpURL == null) {
                    return;
                }

                if (cmd.ticketTopicHttpURL.equals(HTTP_URL)) {
                    return;
                }

                HTTP_URL = cmd.ticketTopicHttpURL;
                createUpdateTopicEndpoint();
                logger.debug(String.format("updated ticket.sns.topic.http.url to %s", cmd.ticketTopicHttpURL));
            }
        });
    }

    /**
     * Syncs the topic and endpoint before subscribing, so later changes apply on top of the
     * startup state; always reports success.
     */
    @Override
    public boolean start() {
        createUpdateTopicEndpoint();
        setupCanonicalEvents();
        return true;
    }

    @Override
    public boolean stop() {
        return true;
    }
}
