/*
 * Lets AsyncBackupAspect's around advice proceed into the done body of CreateVmExecutor$1,
 * unpacking the completion object and error list from the arrays it receives.
 */
package org.fenlario.ticket.executor;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCodeList;

public class CreateVmExecutor$1$AjcClosure1 extends AroundClosure {
  public CreateVmExecutor$1$AjcClosure1(Object[] args) {
    super(args);
  }
  
  public Object run(Object[] args) {
    Object[] state = (Object[]) this.state;
    CreateVmExecutor$1.done_aroundBody0((CreateVmExecutor$1) args[0], (ErrorCodeList) state[1]);
    return null;
  }
}
