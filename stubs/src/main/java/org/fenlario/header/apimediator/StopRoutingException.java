// Stand-in of the host (management node): an interceptor that answered the API itself stops its routing.
package org.fenlario.header.apimediator;

public class StopRoutingException extends RuntimeException {
}
