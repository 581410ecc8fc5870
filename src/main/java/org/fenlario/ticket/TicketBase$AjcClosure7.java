/*
 * closure for TicketBase.handle(APIDeleteTicketMsg); run passes the TicketBase, message and
 * JoinPoint from slots 0 to 2 to handle_aroundBody6.
 */
package org.fenlario.ticket;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.ticket.api.APIDeleteTicketMsg;

//TicketBase.handle(APIDeleteTicketMsg msg)
public class TicketBase$AjcClosure7 extends AroundClosure {

    public TicketBase$AjcClosure7(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        TicketBase.handle_aroundBody6((TicketBase) state[0], (APIDeleteTicketMsg) state[1], (JoinPoint) state[2]);
        return null;
    }
}
