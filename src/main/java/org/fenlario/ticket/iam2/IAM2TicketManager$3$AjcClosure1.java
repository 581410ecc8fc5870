/*
 * Around-advice closure that, when the aspect proceeds, runs the reject callback's body, taking
 * the callback from the passed arguments and the reply from the closure's stored state.
 */
package org.fenlario.ticket.iam2;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.message.MessageReply;

public class IAM2TicketManager$3$AjcClosure1 extends AroundClosure {
    public IAM2TicketManager$3$AjcClosure1(final Object[] args) {
        super(args);
    }
    
    public Object run(Object[] args) {
        Object[] state = this.state;
        IAM2TicketManager$3.run_aroundBody0((IAM2TicketManager$3)args[0], (MessageReply)state[1]);
        return null;
    }
}
