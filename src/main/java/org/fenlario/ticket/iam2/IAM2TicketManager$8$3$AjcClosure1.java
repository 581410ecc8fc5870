/*
 * Lets the around advice on IAM2TicketManager$8$3.handle proceed, passing the flow data from state
 * index 1.
 */
package org.fenlario.ticket.iam2;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;

public class IAM2TicketManager$8$3$AjcClosure1 extends AroundClosure {
    public IAM2TicketManager$8$3$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        IAM2TicketManager$8$3.handle_aroundBody0((IAM2TicketManager$8$3) args[0], (Map) state[1]);
        return null;
    }
}
