/*
 * Lets the around advice on IAM2TicketManager$7.done proceed into that completion's body.
 */
package org.fenlario.ticket.iam2;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCodeList;

public class IAM2TicketManager$7$AjcClosure1 extends AroundClosure {
    public IAM2TicketManager$7$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The error list is read from state index 1, where IAM2TicketManager$7.done places it.
        IAM2TicketManager$7.done_aroundBody0((IAM2TicketManager$7) args[0], (ErrorCodeList) state[1]);
        return null;
    }
}
