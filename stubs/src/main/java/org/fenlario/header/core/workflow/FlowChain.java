// Stand-in of the host (management node): runs flows one after another, then its done or error handler.
package org.fenlario.header.core.workflow;

public interface FlowChain {
    FlowChain setName(String name);

    FlowChain then(NoRollbackFlow flow);

    FlowChain done(FlowDoneHandler handler);

    FlowChain error(FlowErrorHandler handler);

    void start();
}
