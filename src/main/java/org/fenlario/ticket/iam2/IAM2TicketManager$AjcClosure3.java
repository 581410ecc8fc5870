/*
 * Lets AspectJ around advice proceed into the two-string overload of
 * rejectTicketsWhenTicketFlowCollectionInvalid, replaying the captured call.
 */
package org.fenlario.ticket.iam2;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.NoErrorCompletion;

//auto generated code
public class IAM2TicketManager$AjcClosure3 extends AroundClosure {

	public IAM2TicketManager$AjcClosure3(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		// The two strings at indexes 1 and 2 select this overload instead of the list one.
		Object[] state = (Object[]) this.state;
		((IAM2TicketManager) state[0]).rejectTicketsWhenTicketFlowCollectionInvalid((String) state[1], (String) state[2], (NoErrorCompletion) state[3]);
		return null;
	}
}
