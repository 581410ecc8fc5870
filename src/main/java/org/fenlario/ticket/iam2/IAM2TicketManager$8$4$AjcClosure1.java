/*
 * Lets the around advice on IAM2TicketManager$8$4.handle proceed, passing the error from state
 * index 1 and the data from index 2.
 */
package org.fenlario.ticket.iam2;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class IAM2TicketManager$8$4$AjcClosure1 extends AroundClosure {
    public IAM2TicketManager$8$4$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        IAM2TicketManager$8$4.handle_aroundBody0((IAM2TicketManager$8$4) args[0], (ErrorCode) state[1], (Map) state[2]);
        return null;
    }
}
