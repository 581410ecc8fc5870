/*
 * innermost closure for TicketBase$7$1.fail; run calls fail_aroundBody4 with the instance from
 * run's args and the ErrorCode from slot 1 of the constructor array.
 */
package org.fenlario.ticket;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

//public void TicketBase$7$1.fail(ErrorCode errorCode)
public class TicketBase$7$1$AjcClosure5 extends AroundClosure {

    public TicketBase$7$1$AjcClosure5(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        TicketBase$7$1.fail_aroundBody4((TicketBase$7$1) args[0], (ErrorCode) state[1]);
        return null;
    }
}
