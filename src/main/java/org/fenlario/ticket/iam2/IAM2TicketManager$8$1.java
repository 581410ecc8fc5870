package org.fenlario.ticket.iam2;

import java.util.Map;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.iam2.IAM2CanonicalEvents;

/**
 * First step of the deletion chain. As a NoRollbackFlow, its changes stay in place if a later step
 * fails.
 */
class IAM2TicketManager$8$1 extends NoRollbackFlow {
    private final IAM2CanonicalEvents.IAM2VirtualIDDeletedData val$deleted;
    final IAM2TicketManager$8 this$1;

    IAM2TicketManager$8$1(IAM2TicketManager$8 callback, IAM2CanonicalEvents.IAM2VirtualIDDeletedData deletedData) {
        this.this$1 = callback;
        this.val$deleted = deletedData;
    }

    @Override
    public void run(FlowTrigger trigger, Map data) {
        // Passes null as the project argument. The chain only advances when the completion's
        // done() is called.
        this.this$1.this$0.rejectTicketsWhenTicketFlowCollectionInvalid(this.val$deleted.getUuid(), null, new IAM2TicketManager$8$1$1(this, new AsyncBackup[0], trigger));
    }
}
