package org.fenlario.ticket;

import org.aspectj.runtime.internal.AroundClosure;

public class TicketBase$2$AjcClosure1 extends AroundClosure {
    public TicketBase$2$AjcClosure1(Object[] args) {
        super(args);
    }

    /**
     * The advice invokes this to run the status change; args[0] is the task.
     */
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        return TicketBase$2.call_aroundBody0((TicketBase$2) args[0]);
    }
}
