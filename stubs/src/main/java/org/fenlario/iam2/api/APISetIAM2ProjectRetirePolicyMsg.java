// Stand-in of the host (management node): host API that sets a project's retire policy (handled by the host stand-in service).
package org.fenlario.iam2.api;

import org.fenlario.header.message.APIMessage;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.portal.HostApiEvent;
import org.springframework.http.HttpMethod;

@RestRequest(path = "/iam2/projects/{uuid}/actions", method = HttpMethod.PUT, isAction = true, responseClass = HostApiEvent.class)
public class APISetIAM2ProjectRetirePolicyMsg extends APIMessage {
    private String uuid;
    private String retirePolicy;

    public String getUuid() {
        return uuid;
    }

    public String getRetirePolicy() {
        return retirePolicy;
    }
}
