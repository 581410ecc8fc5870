/*
 * innermost closure for TicketBase$7$1.success; run calls the static success_aroundBody0, which
 * reloads the ticket and publishes the event.
 */
package org.fenlario.ticket;

import org.aspectj.runtime.internal.AroundClosure;

//------------------------------------------------------
//         THE CODE FOR ajc$around$ METHODS
//------------------------------------------------------

//public void TicketBase$7$1.success()
public class TicketBase$7$1$AjcClosure1 extends AroundClosure {

    public TicketBase$7$1$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        // success has no parameter, so only the instance from run's args is passed on.
        TicketBase$7$1.success_aroundBody0((TicketBase$7$1) args[0]);
        return null;
    }
}
