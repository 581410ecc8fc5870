// Stand-in of the host (management node): host API that renames a VM (handled by the host stand-in service).
package org.fenlario.header.vm;

import org.fenlario.header.message.APIMessage;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.portal.HostApiEvent;
import org.springframework.http.HttpMethod;

@RestRequest(path = "/vm-instances/{uuid}/actions", method = HttpMethod.PUT, isAction = true, responseClass = HostApiEvent.class)
public class APIUpdateVmInstanceMsg extends APIMessage {
    private String uuid;
    private String name;

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }
}
