/*
 * closure for TicketBase.handle(ResetTicketMsg); run does not read its args and calls
 * handle_aroundBody0 with the TicketBase, the message and a JoinPoint from slots 0 to 2 of the
 * constructor array.
 */
package org.fenlario.ticket;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.ticket.message.ResetTicketMsg;

//------------------------------------------------------
//         THE CODE FOR ajc$around$ METHODS
//------------------------------------------------------

//TicketBase.handle(ResetTicketMsg msg)
public class TicketBase$AjcClosure1 extends AroundClosure {

    public TicketBase$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        TicketBase.handle_aroundBody0((TicketBase) state[0], (ResetTicketMsg) state[1], (JoinPoint) state[2]);
        return null;
    }
}
