/*
 * closure handed to AsyncBackupAspect by TicketBase$7$1.success; run calls success_aroundBody2,
 * which adds the CompletionSingleCallAspect layer.
 */
package org.fenlario.ticket;

import org.aspectj.runtime.internal.AroundClosure;

//public void TicketBase$7$1.success()
public class TicketBase$7$1$AjcClosure3 extends AroundClosure {

    public TicketBase$7$1$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        TicketBase$7$1.success_aroundBody2((TicketBase$7$1) args[0]);
        return null;
    }
}
