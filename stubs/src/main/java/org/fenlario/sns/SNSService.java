// Stand-in of the host (management node): the "sns" service. Each SNSPublishMsg's HTTP body is posted to every HTTP
// endpoint subscribed to its topic, with basic auth when the endpoint has a username.
package org.fenlario.sns;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.db.Q;
import org.fenlario.header.AbstractService;
import org.fenlario.header.message.Message;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.sns.platform.http.SNSHttpEndpointFactory;
import org.fenlario.sns.platform.http.SNSHttpEndpointVO;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;
import org.springframework.beans.factory.annotation.Autowired;

public class SNSService extends AbstractService {
    private static final CLogger logger = Utils.getLogger(SNSService.class);
    private final HttpClient http = HttpClient.newHttpClient();

    @Autowired
    private CloudBus bus;

    @Override
    public void handleMessage(Message msg) {
        if (!(msg instanceof SNSPublishMsg)) {
            bus.dealWithUnknownMessage(msg);
            return;
        }
        SNSPublishMsg pmsg = (SNSPublishMsg) msg;
        Object body = pmsg.getMessage().get(SNSHttpEndpointFactory.type);
        List<String> endpointUuids = Q.New(SNSSubscriberVO.class).select(SNSSubscriberVO_.endpointUuid)
                .eq(SNSSubscriberVO_.topicUuid, pmsg.getTopicUuid()).listValues();
        if (body != null && !endpointUuids.isEmpty()) {
            List<SNSHttpEndpointVO> endpoints = Q.New(SNSHttpEndpointVO.class).in(ResourceVO_.uuid, endpointUuids).list();
            for (SNSHttpEndpointVO ep : endpoints) {
                post(ep, body.toString());
            }
        }
        bus.reply(msg, new MessageReply());
    }

    private void post(SNSHttpEndpointVO ep, String body) {
        HttpRequest.Builder req = HttpRequest.newBuilder(URI.create(ep.getUrl()))
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(body, StandardCharsets.UTF_8));
        if (ep.getUsername() != null) {
            String auth = ep.getUsername() + ":" + (ep.getPassword() == null ? "" : ep.getPassword());
            req.header("Authorization", "Basic " + Base64.getEncoder().encodeToString(auth.getBytes(StandardCharsets.UTF_8)));
        }
        try {
            http.send(req.build(), HttpResponse.BodyHandlers.discarding());
        } catch (Exception e) {
            logger.warn(String.format("failed to post to %s: %s", ep.getUrl(), e));
        }
    }

    @Override
    public String getId() {
        return "sns";
    }

    @Override
    public boolean start() {
        return true;
    }

    @Override
    public boolean stop() {
        return true;
    }
}
