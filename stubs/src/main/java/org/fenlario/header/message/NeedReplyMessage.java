// Stand-in of the host (management node): a message answered by a MessageReply.
package org.fenlario.header.message;

public abstract class NeedReplyMessage extends Message {
    private long timeout = -1;

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }
}
