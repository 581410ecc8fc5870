/*
 * Checks ticket status notifications end to end against a local HTTP server that records every
 * request it receives. The test first confirms that no ticket topic exists, then sets the ticket
 * topic HTTP URL through the admin API and expects exactly one endpoint subscribed to the ticket
 * topic. It creates a ticket and waits for the Pending post, checking its path, Basic credentials
 * and operator. It then changes the URL and expects the same endpoint with its URL updated, so
 * that the Cancelled post reaches the new path. The static credentials and the topic are reset in
 * the finally block.
 */
package org.fenlario.ticket;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import com.sun.net.httpserver.HttpServer;
import org.fenlario.core.Platform;
import org.fenlario.core.db.Q;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.portal.action.HostActionMessages.APIUpdateSNSGlobalPropertyMsg;
import org.fenlario.sns.SNSSubscriberVO;
import org.fenlario.sns.SNSSubscriberVO_;
import org.fenlario.sns.SNSTopicVO;
import org.fenlario.sns.platform.http.SNSHttpEndpointVO;
import org.fenlario.ticket.entity.TicketStatus;
import org.fenlario.ticket.entity.TicketStatusEvent;
import org.fenlario.ticket.sns.TicketSNSGlobalProperty;
import org.fenlario.ticket.sns.TicketSNSManager;
import org.fenlario.ticket.sns.TicketSNSManagerImpl;
import org.fenlario.ticket.sns.TicketStatusNotification;
import org.fenlario.utils.gson.JSONObjectUtil;
import org.junit.jupiter.api.Test;

/** J21: the ticket topic and HTTP endpoint follow ticket.sns.topic.http.url, and notifications reach that URL. */
class TicketNotificationTest extends NodeTestBase {
    /** Path, Authorization header and body of one post. */
    private record Post(String path, String auth, TicketStatusNotification.Message message) {
    }

    /**
     * Sends the update with only the ticket HTTP URL set, as admin, and fails unless the returned
     * event reports success.
     */
    private static void setURL(String url) throws Exception {
        APIUpdateSNSGlobalPropertyMsg msg = new APIUpdateSNSGlobalPropertyMsg();
        msg.ticketTopicHttpURL = url;
        assertTrue(((APIEvent) call(msg, admin())).isSuccess());
    }

    /**
     * Lists the endpoint uuids subscribed to the fixed ticket topic uuid, or an empty list when
     * nothing is subscribed.
     */
    private static List<String> subscribedEndpoints() {
        return Q.New(SNSSubscriberVO.class).select(SNSSubscriberVO_.endpointUuid)
                .eq(SNSSubscriberVO_.topicUuid, TicketSNSManager.TICKET_TOPIC_UUID).listValues();
    }

    /**
     * Discards posts for other tickets or statuses until a match arrives. The 10 second limit
     * applies to each poll, so the wait only ends after 10 seconds with no post at all.
     */
    private static Post next(BlockingQueue<Post> posts, String ticketUuid, TicketStatus status) throws InterruptedException {
        for (Post p = posts.poll(10, TimeUnit.SECONDS); p != null; p = posts.poll(10, TimeUnit.SECONDS)) {
            if (p.message.ticket.getUuid().equals(ticketUuid) && p.message.status == status) {
                return p;
            }
        }
        // Reached only when a poll timed out and returned null.
        throw new AssertionError("no notification of " + ticketUuid + " " + status);
    }

    @Test
    void notificationsArePostedToTheConfiguredURLWhichAChangedURLUpdates() throws Exception {
        // booted without the URL: no topic
        assertFalse(Q.New(SNSTopicVO.class).eq(ResourceVO_.uuid, TicketSNSManager.TICKET_TOPIC_UUID).isExists());

        BlockingQueue<Post> posts = new LinkedBlockingQueue<>();
        // Port 0 lets the system pick a free port, and binding to the loopback address keeps the
        // server local. A backlog of 0 selects the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            posts.add(new Post(ex.getRequestURI().getPath(), ex.getRequestHeaders().getFirst("Authorization"),
                    JSONObjectUtil.toObject(body, TicketStatusNotification.Message.class)));
            // A length of -1 sends the 200 response with no body.
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        server.start();
        // The port is read back from the bound address because it was only chosen at bind time.
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // These are the credentials expected in the Authorization header checked below.
        TicketSNSGlobalProperty.HTTP_USERNAME = "notifier";
        TicketSNSGlobalProperty.HTTP_PASSWORD = "s3cret";
        try {
            setURL(base + "/first");
            List<String> endpoints = subscribedEndpoints();
            // Setting the URL for the first time must create and subscribe exactly one endpoint.
            assertEquals(1, endpoints.size());

            Project project = new Project();
            String alice = project.virtualID();
            String uuid = createTicket(project, alice, null, createVmRequest("vm", 1));
            Post created = next(posts, uuid, TicketStatus.Pending);
            assertEquals("/first", created.path);
            // Basic authentication is the Base64 encoding of "user:password" in UTF-8, here
            // "notifier:s3cret".
            assertEquals("Basic " + Base64.getEncoder().encodeToString("notifier:s3cret".getBytes(StandardCharsets.UTF_8)), created.auth);
            assertEquals(alice, created.message.operatorUuid);

            setURL(base + "/second");
            // An unchanged list shows that the URL change updated the existing endpoint rather
            // than subscribing a new one.
            assertEquals(endpoints, subscribedEndpoints());
            SNSHttpEndpointVO endpoint = dbf().findByUuid(endpoints.get(0), SNSHttpEndpointVO.class);
            assertNotNull(endpoint);
            assertEquals(base + "/second", endpoint.getUrl());
            changeStatus(uuid, TicketStatusEvent.cancel, project.session(alice));
            assertEquals("/second", next(posts, uuid, TicketStatus.Cancelled).path);
        } finally {
            server.stop(0);
            // Removes the topic and endpoint and clears the credentials, so neither outlives this
            // test.
            Platform.getComponentLoader().getComponent(TicketSNSManagerImpl.class).deleteTopicAndEndpoint();
            TicketSNSGlobalProperty.HTTP_USERNAME = "";
            TicketSNSGlobalProperty.HTTP_PASSWORD = "";
        }
    }
}
