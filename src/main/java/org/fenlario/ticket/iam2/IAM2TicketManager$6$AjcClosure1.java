/*
 * Lets the around advice on IAM2TicketManager$6.run proceed into that callback's body.
 */
package org.fenlario.ticket.iam2;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.message.MessageReply;

public class IAM2TicketManager$6$AjcClosure1 extends AroundClosure {
    public IAM2TicketManager$6$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The callback is taken from run's args and the reply from the construction-time state, at
        // index 1 as IAM2TicketManager$6.run lays it out.
        IAM2TicketManager$6.run_aroundBody0((IAM2TicketManager$6) args[0], (MessageReply) state[1]);
        return null;
    }
}
