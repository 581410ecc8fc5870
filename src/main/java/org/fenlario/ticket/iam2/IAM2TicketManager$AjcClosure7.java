/*
 * Lets AspectJ around advice proceed into the two-string overload of
 * rejectTicketsWhenTicketFlowCollectionInvalid from a separate call site.
 */
package org.fenlario.ticket.iam2;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.NoErrorCompletion;

//auto generated code
public class IAM2TicketManager$AjcClosure7 extends AroundClosure {

	public IAM2TicketManager$AjcClosure7(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		// Reads the manager, two strings and a completion from this.state; the args parameter goes
		// unused.
		Object[] state = (Object[]) this.state;
		((IAM2TicketManager) state[0]).rejectTicketsWhenTicketFlowCollectionInvalid((String) state[1], (String) state[2], (NoErrorCompletion) state[3]);
		return null;
	}
}
