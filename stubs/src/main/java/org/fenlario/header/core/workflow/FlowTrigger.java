// Stand-in of the host (management node): a flow calls next() when done or fail(err) to stop its chain.
package org.fenlario.header.core.workflow;

import org.fenlario.header.errorcode.ErrorCode;

public interface FlowTrigger {
    void next();

    void fail(ErrorCode errorCode);
}
