/*
 * closure that LogSafeAspect runs for TicketBase$7.call; run returns the Void from
 * call_aroundBody0, which is null, so the around advice has a value to hand back.
 */
package org.fenlario.ticket;

import org.aspectj.runtime.internal.AroundClosure;

//------------------------------------------------------
//         THE CODE FOR ajc$around$ METHODS
//------------------------------------------------------

//public Void TicketBase$7.call()
public class TicketBase$7$AjcClosure1 extends AroundClosure {

    public TicketBase$7$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        return TicketBase$7.call_aroundBody0((TicketBase$7) args[0]);
    }
}
