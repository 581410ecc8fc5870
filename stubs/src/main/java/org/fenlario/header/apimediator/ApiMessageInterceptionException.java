// Stand-in of the host (management node): an interceptor's refusal, answered as the API's error.
package org.fenlario.header.apimediator;

import org.fenlario.header.errorcode.ErrorCode;

public class ApiMessageInterceptionException extends RuntimeException {
    private final ErrorCode error;

    public ApiMessageInterceptionException(ErrorCode error) {
        super(error.toString());
        this.error = error;
    }

    public ErrorCode getError() {
        return error;
    }
}
