// Stand-in of the host (management node): the host's unchecked internal error.
package org.fenlario.header.exception;

public class CloudRuntimeException extends RuntimeException {
    public CloudRuntimeException(String msg) { super(msg); }
    public CloudRuntimeException(Throwable cause) { super(cause); }
    public CloudRuntimeException(String msg, Throwable cause) { super(msg, cause); }
}
