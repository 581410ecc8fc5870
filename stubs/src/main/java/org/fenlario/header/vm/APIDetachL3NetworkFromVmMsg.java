// Stand-in of the host (management node): host API that detaches an L3 network from a VM (handled by the host stand-in service).
package org.fenlario.header.vm;

import org.fenlario.header.message.APIMessage;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.portal.HostApiEvent;
import org.springframework.http.HttpMethod;

@RestRequest(path = "/vm-instances/{vmInstanceUuid}/l3-networks/{l3NetworkUuid}", method = HttpMethod.DELETE, responseClass = HostApiEvent.class)
public class APIDetachL3NetworkFromVmMsg extends APIMessage {
    private String vmInstanceUuid;
    private String l3NetworkUuid;

    public String getVmInstanceUuid() {
        return vmInstanceUuid;
    }

    public String getL3NetworkUuid() {
        return l3NetworkUuid;
    }
}
