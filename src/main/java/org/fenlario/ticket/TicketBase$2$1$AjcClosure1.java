/*
 * Around-advice closure for a successful status change: run casts args[0] to TicketBase$2$1 and
 * calls success_aroundBody0, which sends the reply.
 */
package org.fenlario.ticket;

import org.aspectj.runtime.internal.AroundClosure;

public class TicketBase$2$1$AjcClosure1 extends AroundClosure {
    public TicketBase$2$1$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        TicketBase$2$1.success_aroundBody0((TicketBase$2$1) args[0]);
        return null;
    }
}
