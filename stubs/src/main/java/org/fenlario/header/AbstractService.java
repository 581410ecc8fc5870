// Stand-in of the host (management node): a bus service, registered under getId() when the node starts.
package org.fenlario.header;

import org.fenlario.header.message.Message;

public abstract class AbstractService implements Component {
    public abstract void handleMessage(Message msg);

    public abstract String getId();
}
