// Stand-in of the host (management node): an API that deletes a resource.
package org.fenlario.header.message;

public abstract class APIDeleteMessage extends APIMessage {
}
