/*
 * Outer around-advice closure for success: run casts args[0] to TicketBase$2$1 and calls
 * success_aroundBody2, which adds the single-call advice layer.
 */
package org.fenlario.ticket;

import org.aspectj.runtime.internal.AroundClosure;

public class TicketBase$2$1$AjcClosure3 extends AroundClosure {
    public TicketBase$2$1$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        TicketBase$2$1.success_aroundBody2((TicketBase$2$1) args[0]);
        return null;
    }
}
