/*
 * Reacts to a virtual id deletion event by running a two-step flow chain. First it rejects tickets
 * on invalidated flow collections, then it deletes tickets the id owns. The done and error
 * handlers do nothing beyond their aspects.
 */
package org.fenlario.ticket.iam2;

import java.util.Map;

import org.fenlario.core.cloudbus.EventCallback;
import org.fenlario.core.workflow.SimpleFlowChain;
import org.fenlario.header.core.workflow.FlowChain;
import org.fenlario.iam2.IAM2CanonicalEvents;

class IAM2TicketManager$8 extends EventCallback {
    final IAM2TicketManager manager;

    IAM2TicketManager$8(IAM2TicketManager manager) {
        this.manager = manager;
    }

    @Override
    protected void run(Map tokens, Object data) {
        // Any payload other than IAM2VirtualIDDeletedData fails this cast with ClassCastException.
        IAM2CanonicalEvents.IAM2VirtualIDDeletedData d = (IAM2CanonicalEvents.IAM2VirtualIDDeletedData) data;
        FlowChain chain = new SimpleFlowChain();
        chain.setName("virtual-id-deletion-ticket-changes");
        // The step order matters: the second flow starts only after the first completion calls
        // trigger.next().
        chain.then(new IAM2TicketManager$8$1(this, d)).then(new IAM2TicketManager$8$2(this, d)).done(new IAM2TicketManager$8$3(this, null)).error(new IAM2TicketManager$8$4(this, null)).start();
    }
}
