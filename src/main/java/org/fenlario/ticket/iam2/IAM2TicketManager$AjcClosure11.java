/*
 * Lets AspectJ around advice proceed into IAM2TicketManager.rejectTicket by unpacking the target
 * and arguments from the captured state array.
 */
package org.fenlario.ticket.iam2;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.core.WhileCompletion;

//auto generated code
public class IAM2TicketManager$AjcClosure11 extends AroundClosure {

	public IAM2TicketManager$AjcClosure11(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		// The state must hold the manager, NoErrorCompletion, String and WhileCompletion in that
		// order, or a cast throws ClassCastException.
		Object[] state = (Object[]) this.state;
		((IAM2TicketManager) state[0]).rejectTicket((NoErrorCompletion) state[1], (String) state[2], (WhileCompletion) state[3]);
		return null;
	}
}
