package org.fenlario.ticket.iam2;

import java.util.Map;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.iam2.IAM2CanonicalEvents;

class IAM2TicketManager$11$2 extends NoRollbackFlow {
    final IAM2TicketManager$11 this$1;
    private final IAM2CanonicalEvents.IAM2VirtualIDDeletedData val$deleted;

    IAM2TicketManager$11$2(final IAM2TicketManager$11 this$1, final IAM2CanonicalEvents.IAM2VirtualIDDeletedData val$deleted) {
        super();
        this.this$1 = this$1;
        this.val$deleted = val$deleted;
    }

    /**
     * Passes the deleted virtual ID to the manager. next() is called only from the completion, so
     * a callback that never fires stalls the chain.
     */
    public void run(final FlowTrigger flowTrigger, final Map map) {
        this.this$1.manager.deleteTicketsOwnedByVirtualId(this.val$deleted.getUuid(), new IAM2TicketManager$11$2$1(this, new AsyncBackup[0], flowTrigger));
    }
}
