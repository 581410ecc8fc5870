/*
 * Outer step of IAM2TicketManager$8$1$1.done: it reaches done_aroundBody2, which adds the
 * single-call advice.
 */
package org.fenlario.ticket.iam2;

import org.aspectj.runtime.internal.AroundClosure;

public class IAM2TicketManager$8$1$1$AjcClosure3 extends AroundClosure {
    public IAM2TicketManager$8$1$1$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        IAM2TicketManager$8$1$1.done_aroundBody2((IAM2TicketManager$8$1$1) args[0]);
        return null;
    }
}
