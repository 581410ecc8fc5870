/*
 * Carries the arguments of CreateVmExecutor.executeTicket into AsyncSafeAspect's around advice;
 * when the advice proceeds, run unpacks the executor, ticket, request, completion and join point
 * in the order executeTicket packed them and calls executeTicket_aroundBody0.
 */
package org.fenlario.ticket.executor;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.ticket.entity.TicketInventory;
import org.fenlario.ticket.entity.TicketRequest;

public class CreateVmExecutor$AjcClosure1 extends AroundClosure {
  public CreateVmExecutor$AjcClosure1(Object[] args) {
    super(args);
  }
  
  public Object run(Object[] args) {
    Object[] state = (Object[]) this.state;
    CreateVmExecutor.executeTicket_aroundBody0((CreateVmExecutor) state[0], (TicketInventory) state[1], (TicketRequest) state[2], (ReturnValueCompletion) state[3], (JoinPoint) state[4]);
    return null;
  }
}
