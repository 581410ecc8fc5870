package org.fenlario.ticket.iam2;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.core.workflow.FlowTrigger;

/**
 * Moves the enclosing flow chain to its next step whatever happened, since this completion never
 * carries an error.
 */
class IAM2TicketManager$11$1$1 extends NoErrorCompletion {
    final IAM2TicketManager$11$1 this$2;
    private final FlowTrigger val$trigger;

    IAM2TicketManager$11$1$1(final IAM2TicketManager$11$1 this$2, final AsyncBackup[] array, final FlowTrigger val$trigger) {
        super(array);
        this.this$2 = this$2;
        this.val$trigger = val$trigger;
    }

    @Override
    public void done() {
        this.val$trigger.next();
    }
}
