/*
 * Around-advice closure that resumes the reset task: run casts args[0] back to TicketBase$1 and
 * returns what call_aroundBody0 returns.
 */
package org.fenlario.ticket;

import org.aspectj.runtime.internal.AroundClosure;

public class TicketBase$1$AjcClosure1 extends AroundClosure {
    public TicketBase$1$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        return TicketBase$1.call_aroundBody0((TicketBase$1) args[0]);
    }
}
