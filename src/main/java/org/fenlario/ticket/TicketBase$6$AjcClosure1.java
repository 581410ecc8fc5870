/*
 * closure that AsyncBackupAspect runs for TicketBase$6.done; run forwards to the static
 * done_aroundBody0.
 */
package org.fenlario.ticket;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCodeList;

//------------------------------------------------------
//         THE CODE FOR ajc$around$ METHODS
//------------------------------------------------------

//public void TicketBase$6.done(ErrorCodeList errorCodeList)
public class TicketBase$6$AjcClosure1 extends AroundClosure {

    public TicketBase$6$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        // the target comes from the args the aspect passes to run, while the ErrorCodeList comes
        // from slot 1 of the array given to the constructor.
        TicketBase$6.done_aroundBody0((TicketBase$6) args[0], (ErrorCodeList) state[1]);
        return null;
    }
}
