/*
 * closure for TicketBase.handle(APIUpdateTicketRequestMsg); run calls handle_aroundBody8 with the
 * TicketBase, message and JoinPoint stored in slots 0, 1 and 2.
 */
package org.fenlario.ticket;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.ticket.api.APIUpdateTicketRequestMsg;

//TicketBase.handle(APIUpdateTicketRequestMsg msg)
public class TicketBase$AjcClosure9 extends AroundClosure {

    public TicketBase$AjcClosure9(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        TicketBase.handle_aroundBody8((TicketBase) state[0], (APIUpdateTicketRequestMsg) state[1], (JoinPoint) state[2]);
        return null;
    }
}
