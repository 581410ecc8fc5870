// Stand-in of the host (management node): checks or amends an API message before it reaches its service.
package org.fenlario.header.apimediator;

import org.fenlario.header.message.APIMessage;

public interface ApiMessageInterceptor {
    APIMessage intercept(APIMessage msg) throws ApiMessageInterceptionException;
}
