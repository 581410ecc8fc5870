package org.fenlario.ticket.iam2;

import java.util.Map;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.iam2.IAM2CanonicalEvents;

/**
 * Second step of the deletion chain. It starts only after the first step calls trigger.next().
 */
class IAM2TicketManager$8$2 extends NoRollbackFlow {
    private final IAM2CanonicalEvents.IAM2VirtualIDDeletedData val$deleted;
    final IAM2TicketManager$8 this$1;

    IAM2TicketManager$8$2(IAM2TicketManager$8 callback, IAM2CanonicalEvents.IAM2VirtualIDDeletedData deletedData) {
        this.this$1 = callback;
        this.val$deleted = deletedData;
    }

    @Override
    public void run(FlowTrigger trigger, Map data) {
        // Only the virtual ID is passed. The chain reaches its done handler only when this
        // completion finishes.
        this.this$1.this$0.deleteTicketsOwnedByVirtualId(this.val$deleted.getUuid(), new IAM2TicketManager$8$2$1(this, new AsyncBackup[0], trigger));
    }
}
