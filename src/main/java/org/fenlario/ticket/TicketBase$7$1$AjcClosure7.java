/*
 * closure handed to AsyncBackupAspect by TicketBase$7$1.fail; run passes the instance and the
 * stored ErrorCode to fail_aroundBody6, which adds the single-call layer.
 */
package org.fenlario.ticket;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

//public void TicketBase$7$1.fail(ErrorCode errorCode)
public class TicketBase$7$1$AjcClosure7 extends AroundClosure {

    public TicketBase$7$1$AjcClosure7(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        TicketBase$7$1.fail_aroundBody6((TicketBase$7$1) args[0], (ErrorCode) state[1]);
        return null;
    }
}
