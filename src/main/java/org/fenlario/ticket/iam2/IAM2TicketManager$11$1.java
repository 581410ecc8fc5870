package org.fenlario.ticket.iam2;

import java.util.Map;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.iam2.IAM2CanonicalEvents;

class IAM2TicketManager$11$1 extends NoRollbackFlow {
    final IAM2TicketManager$11 this$1;
    private final IAM2CanonicalEvents.IAM2VirtualIDDeletedData val$deleted;

    IAM2TicketManager$11$1(final IAM2TicketManager$11 this$1, final IAM2CanonicalEvents.IAM2VirtualIDDeletedData val$deleted) {
        super();
        this.this$1 = this$1;
        this.val$deleted = val$deleted;
    }

    /**
     * Passes the deleted virtual ID to the manager with null as the middle argument. The chain
     * advances only when the completion fires.
     */
    public void run(final FlowTrigger flowTrigger, final Map map) {
        this.this$1.manager.rejectTicketsWhenTicketFlowCollectionInvalid(this.val$deleted.getUuid(), null, new IAM2TicketManager$11$1$1(this, new AsyncBackup[0], flowTrigger));
    }
}
