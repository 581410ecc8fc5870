/*
 * Inner around-advice closure for failure: run takes the completion from args[0] and the error
 * code from captured state slot 1, then calls fail_aroundBody4.
 */
package org.fenlario.ticket;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class TicketBase$2$1$AjcClosure5 extends AroundClosure {
    public TicketBase$2$1$AjcClosure5(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        TicketBase$2$1.fail_aroundBody4((TicketBase$2$1) args[0], (ErrorCode) state[1]);
        return null;
    }
}
