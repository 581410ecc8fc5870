/*
 * Around-advice closure: run passes the TicketBase$5 in args[0] and the RequestResult stored in
 * state slot 1 to TicketBase$5.success_aroundBody0.
 */
package org.fenlario.ticket;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.ticket.history.RequestCompletedContext;

public class TicketBase$5$AjcClosure1 extends AroundClosure {
    public TicketBase$5$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        TicketBase$5.success_aroundBody0((TicketBase$5) args[0], (RequestCompletedContext.RequestResult) state[1]);
        return null;
    }
}
