// Stand-in of the host (management node): a FlowChain running its flows in order on the caller's thread.
package org.fenlario.core.workflow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.fenlario.core.Platform;
import org.fenlario.header.core.workflow.FlowChain;
import org.fenlario.header.core.workflow.FlowDoneHandler;
import org.fenlario.header.core.workflow.FlowErrorHandler;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.errorcode.ErrorCode;

public class SimpleFlowChain implements FlowChain, FlowTrigger {
    private static final Logger logger = Logger.getLogger(SimpleFlowChain.class.getName());
    private final List<NoRollbackFlow> flows = new ArrayList<>();
    private final Map data = new HashMap();
    private String name;
    private FlowDoneHandler doneHandler;
    private FlowErrorHandler errorHandler;
    private int position;
    private boolean finished;

    @Override
    public FlowChain setName(String name) {
        this.name = name;
        return this;
    }

    @Override
    public FlowChain then(NoRollbackFlow flow) {
        flows.add(flow);
        return this;
    }

    @Override
    public FlowChain done(FlowDoneHandler handler) {
        doneHandler = handler;
        return this;
    }

    @Override
    public FlowChain error(FlowErrorHandler handler) {
        errorHandler = handler;
        return this;
    }

    @Override
    public void start() {
        next();
    }

    @Override
    public void next() {
        NoRollbackFlow flow;
        synchronized (this) {
            if (finished) {
                return;
            }
            if (position == flows.size()) {
                finished = true;
                flow = null;
            } else {
                flow = flows.get(position++);
            }
        }
        if (flow == null) {
            if (doneHandler != null) {
                doneHandler.handle(data);
            }
            return;
        }
        try {
            flow.run(this, data);
        } catch (Throwable t) {
            logger.log(Level.WARNING, String.format("flow %s of chain[%s] threw", flow.getClass().getName(), name), t);
            fail(Platform.operr("flow %s of chain[%s] failed: %s", flow.getClass().getName(), name, t));
        }
    }

    @Override
    public void fail(ErrorCode errorCode) {
        synchronized (this) {
            if (finished) {
                return;
            }
            finished = true;
        }
        if (errorHandler != null) {
            errorHandler.handle(errorCode, data);
        }
    }
}
