// Stand-in of the host (management node): host API that grows a VM's root volume (handled by the host stand-in service).
package org.fenlario.header.volume;

import org.fenlario.header.message.APIMessage;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.portal.HostApiEvent;
import org.springframework.http.HttpMethod;

@RestRequest(path = "/volumes/resize/{uuid}/actions", method = HttpMethod.PUT, isAction = true, responseClass = HostApiEvent.class)
public class APIResizeRootVolumeMsg extends APIMessage {
    private String uuid;
    private long size;

    public String getUuid() {
        return uuid;
    }

    public long getSize() {
        return size;
    }
}
