// Stand-in of the host (management node): publishes a message to a topic's subscribed endpoints.
package org.fenlario.sns;

import java.util.Map;

import org.fenlario.header.message.NeedReplyMessage;

public class SNSPublishMsg extends NeedReplyMessage {
    private String topicUuid;
    private Map message;
    private Map metadata;

    public String getTopicUuid() {
        return topicUuid;
    }

    public void setTopicUuid(String topicUuid) {
        this.topicUuid = topicUuid;
    }

    public Map getMessage() {
        return message;
    }

    public void setMessage(Map message) {
        this.message = message;
    }

    public void setMetadata(Map metadata) {
        this.metadata = metadata;
    }
}
