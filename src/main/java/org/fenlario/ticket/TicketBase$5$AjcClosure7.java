/*
 * Around-advice closure: run passes the TicketBase$5 in args[0] and the error code stored in state
 * slot 1 to fail_aroundBody6.
 */
package org.fenlario.ticket;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class TicketBase$5$AjcClosure7 extends AroundClosure {
    public TicketBase$5$AjcClosure7(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        TicketBase$5.fail_aroundBody6((TicketBase$5) args[0], (ErrorCode) state[1]);
        return null;
    }
}
