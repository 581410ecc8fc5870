/*
 * Lets AspectJ around advice proceed into IAM2TicketManager.deleteTicket, replaying the call with
 * the deletion message captured in the state array.
 */
package org.fenlario.ticket.iam2;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.ticket.message.TicketDeletionMsg;

//auto generated code
public class IAM2TicketManager$AjcClosure13 extends AroundClosure {

	public IAM2TicketManager$AjcClosure13(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		// Order is fixed: manager, NoErrorCompletion, TicketDeletionMsg, WhileCompletion; the args
		// parameter is ignored.
		Object[] state = (Object[]) this.state;
		((IAM2TicketManager) state[0]).deleteTicket((NoErrorCompletion) state[1], (TicketDeletionMsg) state[2], (WhileCompletion) state[3]);
		// Returns null because the wrapped method returns nothing.
		return null;
	}
}
