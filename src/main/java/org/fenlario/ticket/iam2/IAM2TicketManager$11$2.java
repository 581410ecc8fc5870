/*
 * Workflow step with no rollback that has the manager delete tickets owned by the deleted virtual
 * ID, and it advances the flow only after the deletion completes.
 */
package org.fenlario.ticket.iam2;

import java.util.Map;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.iam2.IAM2CanonicalEvents;

class IAM2TicketManager$11$2 extends NoRollbackFlow {
    final IAM2TicketManager$11 outer;
    private final IAM2CanonicalEvents.IAM2VirtualIDDeletedData deleted;

    IAM2TicketManager$11$2(final IAM2TicketManager$11 outer, final IAM2CanonicalEvents.IAM2VirtualIDDeletedData deleted) {
        super();
        this.outer = outer;
        this.deleted = deleted;
    }

    public void run(final FlowTrigger flowTrigger, final Map map) {
        // run never calls the trigger itself; the trigger passes to the completion, whose done
        // calls next, so a deletion that never completes leaves the flow waiting.
        this.outer.manager.deleteTicketsOwnedByVirtualId(this.deleted.getUuid(), new IAM2TicketManager$11$2$1(this, new AsyncBackup[0], flowTrigger));
    }
}
