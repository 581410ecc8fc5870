// Stand-in of the host (management node): the callback that gets the reply of a sent message.
package org.fenlario.core.cloudbus;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.message.MessageReply;

public abstract class CloudBusCallBack {
    public CloudBusCallBack(AsyncBackup backup, AsyncBackup... others) {
    }

    public abstract void run(MessageReply reply);
}
