// Stand-in of the host (management node): host API that attaches an L3 network to a VM (handled by the host stand-in service).
package org.fenlario.header.vm;

import org.fenlario.header.message.APIMessage;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.portal.HostApiEvent;
import org.springframework.http.HttpMethod;

@RestRequest(path = "/vm-instances/{vmInstanceUuid}/l3-networks/{l3NetworkUuid}", method = HttpMethod.POST, responseClass = HostApiEvent.class)
public class APIAttachL3NetworkToVmMsg extends APIMessage {
    private String vmInstanceUuid;
    private String l3NetworkUuid;

    public String getVmInstanceUuid() {
        return vmInstanceUuid;
    }

    public String getL3NetworkUuid() {
        return l3NetworkUuid;
    }
}
