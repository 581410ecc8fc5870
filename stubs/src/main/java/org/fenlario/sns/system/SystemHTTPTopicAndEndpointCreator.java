// Stand-in of the host (management node): writes a system topic, its HTTP endpoint and the subscription.
package org.fenlario.sns.system;

import org.fenlario.core.db.SQLBatch;
import org.fenlario.core.Platform;
import org.fenlario.sns.SNSApplicationEndpointOwnerType;
import org.fenlario.sns.SNSSubscriberVO;
import org.fenlario.sns.SNSTopicVO;
import org.fenlario.sns.platform.http.SNSHttpEndpointFactory;
import org.fenlario.sns.platform.http.SNSHttpEndpointVO;

public class SystemHTTPTopicAndEndpointCreator {
    private String topicName;
    private String topicUuid;
    private String httpURL;
    private String httpUsername;
    private String httpPassword;

    public static SystemHTTPTopicAndEndpointCreator builder() {
        return new SystemHTTPTopicAndEndpointCreator();
    }

    public SystemHTTPTopicAndEndpointCreator topicName(String topicName) {
        this.topicName = topicName;
        return this;
    }

    public SystemHTTPTopicAndEndpointCreator topicUuid(String topicUuid) {
        this.topicUuid = topicUuid;
        return this;
    }

    public SystemHTTPTopicAndEndpointCreator httpURL(String httpURL) {
        this.httpURL = httpURL;
        return this;
    }

    public SystemHTTPTopicAndEndpointCreator httpUsername(String httpUsername) {
        this.httpUsername = httpUsername;
        return this;
    }

    public SystemHTTPTopicAndEndpointCreator httpPassword(String httpPassword) {
        this.httpPassword = httpPassword;
        return this;
    }

    public SystemHTTPTopicAndEndpointCreator build() {
        return this;
    }

    public void create() {
        new SQLBatch() {
            @Override
            protected void scripts() {
                SNSTopicVO topic = new SNSTopicVO();
                topic.setUuid(topicUuid);
                topic.setName(topicName);
                persist(topic);

                SNSHttpEndpointVO endpoint = new SNSHttpEndpointVO();
                endpoint.setUuid(Platform.getUuid());
                endpoint.setName(topicName + "-http-endpoint");
                endpoint.setType(SNSHttpEndpointFactory.type);
                endpoint.setPlatformUuid(SNSHttpEndpointFactory.SYSTEM_PLATFORM_UUID);
                endpoint.setOwnerType(SNSApplicationEndpointOwnerType.System);
                endpoint.setUrl(httpURL);
                endpoint.setUsername(httpUsername);
                endpoint.setPassword(httpPassword);
                persist(endpoint);

                SNSSubscriberVO subscriber = new SNSSubscriberVO();
                subscriber.setTopicUuid(topicUuid);
                subscriber.setEndpointUuid(endpoint.getUuid());
                persist(subscriber);
            }
        }.execute();
    }
}
