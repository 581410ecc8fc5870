/*
 * First step of the virtual-id deletion chain: rejects tickets whose flow collections become
 * invalid for the deleted id. The data map is not used, and the flow resumes only when
 * IAM2TicketManager$8$1$1 calls trigger.next().
 */
package org.fenlario.ticket.iam2;

import java.util.Map;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.iam2.IAM2CanonicalEvents;

class IAM2TicketManager$8$1 extends NoRollbackFlow {
    private final IAM2CanonicalEvents.IAM2VirtualIDDeletedData deleted;
    final IAM2TicketManager$8 outer;

    IAM2TicketManager$8$1(IAM2TicketManager$8 callback, IAM2CanonicalEvents.IAM2VirtualIDDeletedData deletedData) {
        this.outer = callback;
        this.deleted = deletedData;
    }

    @Override
    public void run(FlowTrigger trigger, Map data) {
        // The second argument is passed as null.
        this.outer.manager.rejectTicketsWhenTicketFlowCollectionInvalid(this.deleted.getUuid(), null, new IAM2TicketManager$8$1$1(this, new AsyncBackup[0], trigger));
    }
}
