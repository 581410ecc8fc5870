/*
 * Completion that discards its outcome and calls next on the saved trigger, so the enclosing
 * workflow continues only once the asynchronous deletion it was handed to has finished.
 */
package org.fenlario.ticket.iam2;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.core.workflow.FlowTrigger;

class IAM2TicketManager$11$2$1 extends NoErrorCompletion {
    final IAM2TicketManager$11$2 outer;
    private final FlowTrigger trigger;

    IAM2TicketManager$11$2$1(final IAM2TicketManager$11$2 outer, final AsyncBackup[] backups, final FlowTrigger trigger) {
        super(backups);
        this.outer = outer;
        this.trigger = trigger;
    }

    @Override
    public void done() {
        this.trigger.next();
    }
}
