// Stand-in of the host (management node): called with the error and the chain's data when a flow of a FlowChain failed.
package org.fenlario.header.core.workflow;

import java.util.Map;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.errorcode.ErrorCode;

public abstract class FlowErrorHandler {
    public FlowErrorHandler(AsyncBackup one, AsyncBackup... others) {
    }

    public abstract void handle(ErrorCode errCode, Map data);
}
