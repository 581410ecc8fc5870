// Stand-in of the host (management node): names the resource an API acted on, for the audit log.
package org.fenlario.header.other;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.message.APIMessage;

public interface APIAuditor {
    Result audit(APIMessage msg, APIEvent rsp);

    class Result {
        public final String resourceUuid;
        public final Class resourceType;

        public Result(String resourceUuid, Class resourceType) {
            this.resourceUuid = resourceUuid;
            this.resourceType = resourceType;
        }
    }
}
