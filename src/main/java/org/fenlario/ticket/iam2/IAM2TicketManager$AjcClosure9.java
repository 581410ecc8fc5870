/*
 * Lets AspectJ around advice proceed into IAM2TicketManager.deleteTicketsOwnedByVirtualId from a
 * separate call site.
 */
package org.fenlario.ticket.iam2;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.NoErrorCompletion;

//auto generated code
public class IAM2TicketManager$AjcClosure9 extends AroundClosure {

	public IAM2TicketManager$AjcClosure9(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		// Expects the manager, a String, then a NoErrorCompletion.
		Object[] state = (Object[]) this.state;
		((IAM2TicketManager) state[0]).deleteTicketsOwnedByVirtualId((String) state[1], (NoErrorCompletion) state[2]);
		return null;
	}
}
