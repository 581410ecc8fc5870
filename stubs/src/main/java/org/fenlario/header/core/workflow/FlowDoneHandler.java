// Stand-in of the host (management node): called with the chain's data after every flow of a FlowChain succeeded.
package org.fenlario.header.core.workflow;

import java.util.Map;

import org.fenlario.header.core.AsyncBackup;

public abstract class FlowDoneHandler {
    public FlowDoneHandler(AsyncBackup one, AsyncBackup... others) {
    }

    public abstract void handle(Map data);
}
