/*
 * Lets AspectJ around advice proceed into IAM2TicketManager.deleteTicketsOwnedByVirtualId with the
 * captured target and arguments.
 */
package org.fenlario.ticket.iam2;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.NoErrorCompletion;

//auto generated code
public class IAM2TicketManager$AjcClosure5 extends AroundClosure {

	public IAM2TicketManager$AjcClosure5(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		// Expects the manager, a String, then a NoErrorCompletion.
		Object[] state = (Object[]) this.state;
		((IAM2TicketManager) state[0]).deleteTicketsOwnedByVirtualId((String) state[1], (NoErrorCompletion) state[2]);
		return null;
	}
}
