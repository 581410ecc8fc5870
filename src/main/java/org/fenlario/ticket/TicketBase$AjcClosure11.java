/*
 * closure for TicketBase.handle(APIChangeTicketStatusMsg); run calls handle_aroundBody10 with the
 * TicketBase, message and JoinPoint held in slots 0, 1 and 2 of the constructor array.
 */
package org.fenlario.ticket;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.ticket.api.APIChangeTicketStatusMsg;

//TicketBase.handle(APIChangeTicketStatusMsg msg)
public class TicketBase$AjcClosure11 extends AroundClosure {

    public TicketBase$AjcClosure11(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        TicketBase.handle_aroundBody10((TicketBase) state[0], (APIChangeTicketStatusMsg) state[1], (JoinPoint) state[2]);
        return null;
    }
}
