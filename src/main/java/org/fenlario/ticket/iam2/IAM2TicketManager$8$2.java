/*
 * Second step of the virtual-id deletion chain: deletes tickets owned by the deleted id. It
 * ignores the data map and resumes the chain only through IAM2TicketManager$8$2$1.
 */
package org.fenlario.ticket.iam2;

import java.util.Map;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.iam2.IAM2CanonicalEvents;

class IAM2TicketManager$8$2 extends NoRollbackFlow {
    private final IAM2CanonicalEvents.IAM2VirtualIDDeletedData deleted;
    final IAM2TicketManager$8 outer;

    IAM2TicketManager$8$2(IAM2TicketManager$8 callback, IAM2CanonicalEvents.IAM2VirtualIDDeletedData deletedData) {
        this.outer = callback;
        this.deleted = deletedData;
    }

    @Override
    public void run(FlowTrigger trigger, Map data) {
        this.outer.manager.deleteTicketsOwnedByVirtualId(this.deleted.getUuid(), new IAM2TicketManager$8$2$1(this, new AsyncBackup[0], trigger));
    }
}
