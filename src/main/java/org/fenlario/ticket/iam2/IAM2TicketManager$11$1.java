/*
 * Workflow step with no rollback that asks the manager to reject tickets tied to the deleted
 * virtual ID's uuid, then advances the flow once that call completes.
 */
package org.fenlario.ticket.iam2;

import java.util.Map;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.iam2.IAM2CanonicalEvents;

class IAM2TicketManager$11$1 extends NoRollbackFlow {
    final IAM2TicketManager$11 outer;
    private final IAM2CanonicalEvents.IAM2VirtualIDDeletedData deleted;

    IAM2TicketManager$11$1(final IAM2TicketManager$11 outer, final IAM2CanonicalEvents.IAM2VirtualIDDeletedData deleted) {
        super();
        this.outer = outer;
        this.deleted = deleted;
    }

    public void run(final FlowTrigger flowTrigger, final Map map) {
        // The second argument is passed as null, and the trigger goes into the completion, so next
        // fires only from that completion's done and never directly here.
        this.outer.manager.rejectTicketsWhenTicketFlowCollectionInvalid(this.deleted.getUuid(), null, new IAM2TicketManager$11$1$1(this, new AsyncBackup[0], flowTrigger));
    }
}
