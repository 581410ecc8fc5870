/*
 * Innermost step of IAM2TicketManager$8$1$1.done: it reaches done_aroundBody0, which advances the
 * flow trigger.
 */
package org.fenlario.ticket.iam2;

import org.aspectj.runtime.internal.AroundClosure;

public class IAM2TicketManager$8$1$1$AjcClosure1 extends AroundClosure {
    public IAM2TicketManager$8$1$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        IAM2TicketManager$8$1$1.done_aroundBody0((IAM2TicketManager$8$1$1) args[0]);
        return null;
    }
}
