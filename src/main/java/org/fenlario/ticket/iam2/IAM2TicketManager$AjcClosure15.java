/*
 * Lets AspectJ around advice proceed into IAM2TicketManager.resetTicket using the target and
 * arguments captured in the state array.
 */
package org.fenlario.ticket.iam2;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.WhileCompletion;

//auto generated code
public class IAM2TicketManager$AjcClosure15 extends AroundClosure {

	public IAM2TicketManager$AjcClosure15(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		// Expects the manager, two strings, then a WhileCompletion.
		Object[] state = (Object[]) this.state;
		((IAM2TicketManager) state[0]).resetTicket((String) state[1], (String) state[2], (WhileCompletion) state[3]);
		return null;
	}
}
