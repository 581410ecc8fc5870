// Stand-in of the host (management node): the reply that answers a read-only API message.
package org.fenlario.header.message;

public class APIReply extends MessageReply {
}
