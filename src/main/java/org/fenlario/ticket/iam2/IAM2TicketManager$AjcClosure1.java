/*
 * Lets AspectJ around advice proceed into
 * IAM2TicketManager.rejectTicketsWhenTicketFlowCollectionInvalid with a list argument, replaying
 * the call from the captured state.
 */
package org.fenlario.ticket.iam2;

import java.util.List;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.NoErrorCompletion;

//auto generated code
public class IAM2TicketManager$AjcClosure1 extends AroundClosure {

	public IAM2TicketManager$AjcClosure1(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		// Reads this.state, not the args parameter: the manager at index 0, then the list and the
		// completion.
		Object[] state = (Object[]) this.state;
		((IAM2TicketManager) state[0]).rejectTicketsWhenTicketFlowCollectionInvalid((List) state[1], (NoErrorCompletion) state[2]);
		return null;
	}
}
