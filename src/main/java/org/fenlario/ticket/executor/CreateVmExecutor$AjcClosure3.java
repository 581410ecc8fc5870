/*
 * Carries the arguments of CreateVmExecutor.sendCreateVmMsg into AsyncSafeAspect's around advice;
 * when it proceeds, run reads the executor, error list, result, inventory list, message, loop
 * completion and join point from state slots 0 to 6 and calls lambda$0_aroundBody2, so the slot
 * order must match the array built in sendCreateVmMsg.
 */
package org.fenlario.ticket.executor;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.errorcode.ErrorCodeList;
import org.fenlario.header.vm.APICreateVmInstanceMsg;
import org.fenlario.ticket.history.RequestCompletedContext;

public class CreateVmExecutor$AjcClosure3 extends AroundClosure {
  public CreateVmExecutor$AjcClosure3(Object[] args) {
    super(args);
  }
  
  public Object run(Object[] args) {
    Object[] state = (Object[]) this.state;
    CreateVmExecutor.lambda$0_aroundBody2((CreateVmExecutor) state[0], (ErrorCodeList) state[1], (RequestCompletedContext.RequestResult) state[2], (List) state[3], (APICreateVmInstanceMsg) state[4], (WhileCompletion) state[5], (JoinPoint) state[6]);
    return null;
  }
}
