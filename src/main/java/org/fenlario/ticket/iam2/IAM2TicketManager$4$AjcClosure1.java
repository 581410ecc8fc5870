/*
 * Around-advice closure that, when the aspect proceeds, runs the completion body, taking the
 * completion from the passed arguments and the error list from the closure's stored state.
 */
package org.fenlario.ticket.iam2;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCodeList;

public class IAM2TicketManager$4$AjcClosure1 extends AroundClosure {
    public IAM2TicketManager$4$AjcClosure1(final Object[] args) {
        super(args);
    }
    
    public Object run(Object[] args) {
        Object[] state = this.state;
        IAM2TicketManager$4.done_aroundBody0((IAM2TicketManager$4)args[0], (ErrorCodeList)state[1]);
        return null;
    }
}
