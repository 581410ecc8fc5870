/*
 * Database batch with a result that, for the virtual ID in an attribute inventory, invalidates
 * each ticket flow it approves that has no child flows yet. It marks each such flow's collection
 * Invalid and returns the uuids of every not-FinalApproved ticket using those collections. Flows
 * with child flows, and their collections, are left untouched.
 */
package org.fenlario.ticket.iam2;

import com.google.common.collect.Lists;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.Tuple;

import org.fenlario.core.db.SQLBatchWithReturn;
import org.fenlario.iam2.entity.IAM2VirtualIDAttributeInventory;
import org.fenlario.ticket.entity.TicketFlowCollectionStatus;
import org.fenlario.ticket.entity.TicketFlowCollectionVO;
import org.fenlario.ticket.entity.TicketFlowCollectionVO_;
import org.fenlario.ticket.entity.TicketFlowVO;
import org.fenlario.ticket.entity.TicketFlowVO_;
import org.fenlario.ticket.entity.TicketStatus;
import org.fenlario.ticket.entity.TicketVO;
import org.fenlario.ticket.entity.TicketVO_;
import org.fenlario.ticket.iam2.entity.IAM2TicketFlowVO;
import org.fenlario.ticket.iam2.entity.IAM2TicketFlowVO_;

class IAM2TicketManager$20 extends SQLBatchWithReturn<List<String>> {
    final IAM2TicketManager manager;
    private final IAM2VirtualIDAttributeInventory inventory;

    IAM2TicketManager$20(final IAM2TicketManager manager, final IAM2VirtualIDAttributeInventory inventory) {
        this.manager = manager;
        this.inventory = inventory;
    }

    @Override
    protected List<String> scripts() {
        // Each tuple holds the flow uuid at index 0 and its collection uuid at index 1, in the
        // order given to select.
        final List<Tuple> tuples = this.q(IAM2TicketFlowVO.class).select(IAM2TicketFlowVO_.uuid, IAM2TicketFlowVO_.collectionUuid).eq(IAM2TicketFlowVO_.approverUuid, this.inventory.getVirtualIDUuid()).listTuple();
        // A set because several flows can share a collection, which would otherwise add the same
        // tickets once per flow; for example, two flows in collection C add C's tickets only once.
        final Set<String> ticketUuids = new HashSet<>();
        for (final Tuple tuple : tuples) {
            final String ticketFlowUuid = (String)tuple.get(0);
            // flows that already have child flows are left untouched
            if (!this.q(TicketFlowVO.class).eq(TicketFlowVO_.parentFlowUuid, ticketFlowUuid).isExists()) {
                this.sql(IAM2TicketFlowVO.class).set(IAM2TicketFlowVO_.valid, false).eq(IAM2TicketFlowVO_.uuid, ticketFlowUuid).update();
                final String collectionUuid = (String)tuple.get(1);
                // The collection becomes Invalid as soon as one of its flows is invalidated, even
                // if its other flows stay valid.
                this.sql(TicketFlowCollectionVO.class).eq(TicketFlowCollectionVO_.uuid, collectionUuid).set(TicketFlowCollectionVO_.status, TicketFlowCollectionStatus.Invalid).update();
                // Tickets are collected only for collections touched in this pass, so flows with
                // child flows contribute no tickets.
                ticketUuids.addAll(this.q(TicketVO.class).select(TicketVO_.uuid).notEq(TicketVO_.status, TicketStatus.FinalApproved).eq(TicketVO_.flowCollectionUuid, collectionUuid).listValues());
            }
        }
        // Copies the set into a list whose order follows the hash set, not the query order. An
        // approver with no qualifying flows gives an empty list.
        return Lists.newArrayList(ticketUuids);
    }
}
