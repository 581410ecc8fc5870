// Stand-in of the host (management node): a runtime exception carrying an ErrorCode.
package org.fenlario.header.errorcode;

public class OperationFailureException extends RuntimeException {
    private final ErrorCode errorCode;

    public OperationFailureException(ErrorCode errorCode) {
        super(String.valueOf(errorCode));
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() { return errorCode; }
}
