// Stand-in of the host (management node): host API that destroys a VM (handled by the host stand-in service).
package org.fenlario.header.vm;

import org.fenlario.header.message.APIDeleteMessage;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.portal.HostApiEvent;
import org.springframework.http.HttpMethod;

@RestRequest(path = "/vm-instances/{uuid}", method = HttpMethod.DELETE, responseClass = HostApiEvent.class)
public class APIDestroyVmInstanceMsg extends APIDeleteMessage {
    private String uuid;

    public String getUuid() {
        return uuid;
    }
}
