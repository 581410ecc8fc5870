// Stand-in of the host (management node): host API that grows a data volume (handled by the host stand-in service).
package org.fenlario.header.volume;

import org.fenlario.header.message.APIMessage;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.portal.HostApiEvent;
import org.springframework.http.HttpMethod;

@RestRequest(path = "/volumes/data/resize/{uuid}/actions", method = HttpMethod.PUT, isAction = true, responseClass = HostApiEvent.class)
public class APIResizeDataVolumeMsg extends APIMessage {
    private String uuid;
    private long size;

    public String getUuid() {
        return uuid;
    }

    public long getSize() {
        return size;
    }
}
