/*
 * Completion handed to the reject-tickets step. When it finishes, it moves the flow chain on to
 * the next step. done() sets the thread context and then nests two around advices:
 * AsyncBackupAspect runs AjcClosure3 into done_aroundBody2, and CompletionSingleCallAspect then
 * runs AjcClosure1 into done_aroundBody0. trigger.next() is called only once both advices proceed.
 */
package org.fenlario.ticket.iam2;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.core.workflow.FlowTrigger;

class IAM2TicketManager$8$1$1 extends NoErrorCompletion {
    private final FlowTrigger trigger;
    final IAM2TicketManager$8$1 outer;

    IAM2TicketManager$8$1$1(IAM2TicketManager$8$1 flow, AsyncBackup[] asyncBackups, FlowTrigger flowTrigger) {
        super(asyncBackups);
        this.outer = flow;
        this.trigger = flowTrigger;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void done() {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$6$936222c0(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$5$dec27836(this, new IAM2TicketManager$8$1$1$AjcClosure3(new Object[] { this }));
    }

    static final void done_aroundBody0(IAM2TicketManager$8$1$1 completion) {
        // Starts the next flow, the deletion of tickets the virtual id owns.
        completion.trigger.next();
    }

    static final void done_aroundBody2(IAM2TicketManager$8$1$1 completion) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$5$dec27836(completion, new IAM2TicketManager$8$1$1$AjcClosure1(new Object[] { completion }));
    }
}
