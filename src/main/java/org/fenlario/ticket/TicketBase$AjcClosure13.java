/*
 * closure for lambda$0 in TicketBase, which takes a ticket inventory, the RequestCompletedContext,
 * an error list, one TicketRequest and its WhileCompletion.
 */
package org.fenlario.ticket;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.ticket.entity.TicketInventory;
import org.fenlario.ticket.entity.TicketRequest;
import org.fenlario.ticket.history.RequestCompletedContext;

//TicketBase.lambda$0(TicketInventory i, RequestCompletedContext context, List errors, TicketRequest r, WhileCompletion completion)
public class TicketBase$AjcClosure13 extends AroundClosure {

    public TicketBase$AjcClosure13(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // slots 0 to 6 must hold the TicketBase, those five arguments in declared order and a
        // JoinPoint; any other order fails here with a ClassCastException.
        Object[] state = (Object[]) this.state;
        TicketBase.lambda$0_aroundBody12((TicketBase) state[0], (TicketInventory) state[1], (RequestCompletedContext) state[2], (List) state[3], (TicketRequest) state[4], (WhileCompletion) state[5], (JoinPoint) state[6]);
        return null;
    }
}
