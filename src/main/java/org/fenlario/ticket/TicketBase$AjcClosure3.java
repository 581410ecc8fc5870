/*
 * closure for TicketBase.handle(ChangeTicketStatusMsg); run calls handle_aroundBody2 with the
 * TicketBase, message and JoinPoint from slots 0, 1 and 2 of the stored array.
 */
package org.fenlario.ticket;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.ticket.message.ChangeTicketStatusMsg;

//TicketBase.handle(ChangeTicketStatusMsg msg)
public class TicketBase$AjcClosure3 extends AroundClosure {

    public TicketBase$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        TicketBase.handle_aroundBody2((TicketBase) state[0], (ChangeTicketStatusMsg) state[1], (JoinPoint) state[2]);
        return null;
    }
}
