// Stand-in of the host (management node): a step of a FlowChain that is not undone when a later step fails.
package org.fenlario.header.core.workflow;

import java.util.Map;

public abstract class NoRollbackFlow {
    public abstract void run(FlowTrigger trigger, Map data);
}
