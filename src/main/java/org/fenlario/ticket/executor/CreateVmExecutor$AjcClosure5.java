/*
 * Carries one bus reply into AsyncSafeAspect's around advice; when it proceeds, run passes the
 * error list, result, inventory list, loop completion, reply event and join point, in the order
 * the reply callback packed them, to lambda$1_aroundBody4, which records the outcome.
 */
package org.fenlario.ticket.executor;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.errorcode.ErrorCodeList;
import org.fenlario.header.message.APIEvent;
import org.fenlario.ticket.history.RequestCompletedContext;

public class CreateVmExecutor$AjcClosure5 extends AroundClosure {
  public CreateVmExecutor$AjcClosure5(Object[] args) {
    super(args);
  }
  
  public Object run(Object[] args) {
    Object[] state = (Object[]) this.state;
    CreateVmExecutor.lambda$1_aroundBody4((ErrorCodeList) state[0], (RequestCompletedContext.RequestResult) state[1], (List) state[2], (WhileCompletion) state[3], (APIEvent) state[4], (JoinPoint) state[5]);
    return null;
  }
}
