/*
 * closure for TicketBase.handle(TicketDeletionMsg); run passes the TicketBase, message and
 * JoinPoint from slots 0 to 2 to handle_aroundBody4.
 */
package org.fenlario.ticket;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.ticket.message.TicketDeletionMsg;

//TicketBase.handle(TicketDeletionMsg msg)
public class TicketBase$AjcClosure5 extends AroundClosure {

    public TicketBase$AjcClosure5(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        TicketBase.handle_aroundBody4((TicketBase) state[0], (TicketDeletionMsg) state[1], (JoinPoint) state[2]);
        return null;
    }
}
