// Stand-in of the host (management node): host API that sets a quota of an account (handled by the host stand-in service).
package org.fenlario.header.identity;

import org.fenlario.header.message.APIMessage;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.portal.HostApiEvent;
import org.springframework.http.HttpMethod;

@RestRequest(path = "/accounts/quotas/actions", method = HttpMethod.PUT, isAction = true, responseClass = HostApiEvent.class)
public class APIUpdateQuotaMsg extends APIMessage {
    private String identityUuid;
    private String name;
    private long value;

    public String getIdentityUuid() {
        return identityUuid;
    }

    public String getName() {
        return name;
    }

    public long getValue() {
        return value;
    }
}
