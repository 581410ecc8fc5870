// Stand-in of the host (management node): the host actions that call the plug-in, as API messages a user of the start
// sends. Each is handled by HostActionService and answered by a HostApiEvent.
package org.fenlario.portal.action;

import java.util.List;

import org.fenlario.header.message.APIMessage;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.iam2.entity.State;
import org.fenlario.portal.HostApiEvent;
import org.springframework.http.HttpMethod;

/**
 * Holds one nested APIMessage per action, each a set of public fields bound to a REST path and
 * HTTP method; both virtual-ID membership messages share one path, told apart by POST to add and
 * DELETE to remove.
 */
public class HostActionMessages {
    @RestRequest(path = "/accounts/{uuid}", method = HttpMethod.DELETE, responseClass = HostApiEvent.class)
    public static class APIDeleteAccountMsg extends APIMessage {
        public String uuid;
    }

    @RestRequest(path = "/iam2/virtual-ids/{uuid}", method = HttpMethod.DELETE, responseClass = HostApiEvent.class)
    public static class APIDeleteIAM2VirtualIDMsg extends APIMessage {
        public String uuid;
    }

    @RestRequest(path = "/iam2/virtual-ids/state", method = HttpMethod.PUT, responseClass = HostApiEvent.class)
    public static class APIChangeIAM2VirtualIDsStateMsg extends APIMessage {
        public List<String> virtualIDUuids;
        public State state;
    }

    @RestRequest(path = "/iam2/projects/{projectUuid}/virtual-ids", method = HttpMethod.POST, responseClass = HostApiEvent.class)
    public static class APIAddIAM2VirtualIDsToProjectMsg extends APIMessage {
        public String projectUuid;
        public List<String> virtualIDUuids;
    }

    @RestRequest(path = "/iam2/projects/{projectUuid}/virtual-ids", method = HttpMethod.DELETE, responseClass = HostApiEvent.class)
    public static class APIRemoveIAM2VirtualIDsFromProjectMsg extends APIMessage {
        public String projectUuid;
        public List<String> virtualIDUuids;
    }

    @RestRequest(path = "/iam2/virtual-ids/{virtualIDUuid}/attributes", method = HttpMethod.DELETE, responseClass = HostApiEvent.class)
    public static class APIRemoveIAM2VirtualIDAttributeMsg extends APIMessage {
        public String virtualIDUuid;
        public String name;
    }

    @RestRequest(path = "/iam2/projects/{uuid}/retire", method = HttpMethod.PUT, responseClass = HostApiEvent.class)
    public static class APIRetireIAM2ProjectMsg extends APIMessage {
        public String uuid;
    }

    @RestRequest(path = "/sns/global-properties", method = HttpMethod.PUT, responseClass = HostApiEvent.class)
    public static class APIUpdateSNSGlobalPropertyMsg extends APIMessage {
        public String ticketTopicHttpURL;
    }
}
