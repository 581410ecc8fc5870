/*
 * Database batch with a result that, for one ticket flow collection, gathers what is needed to
 * move its open tickets elsewhere: the uuid of the collection flagged as default and the uuids of
 * the collection's tickets that are not FinalApproved. The result is a Bundle tied to the manager.
 */
package org.fenlario.ticket.iam2;

import java.util.List;

import org.fenlario.core.db.SQLBatchWithReturn;
import org.fenlario.ticket.entity.TicketFlowCollectionInventory;
import org.fenlario.ticket.entity.TicketFlowCollectionVO;
import org.fenlario.ticket.entity.TicketFlowCollectionVO_;
import org.fenlario.ticket.entity.TicketStatus;
import org.fenlario.ticket.entity.TicketVO;
import org.fenlario.ticket.entity.TicketVO_;
import org.fenlario.ticket.iam2.entity.IAM2TicketFlowCollectionVO;
import org.fenlario.ticket.iam2.entity.IAM2TicketFlowCollectionVO_;

class IAM2TicketManager$19 extends SQLBatchWithReturn<IAM2TicketManager$1Bundle> {
    final IAM2TicketManager manager;
    private final TicketFlowCollectionInventory inventory;

    IAM2TicketManager$19(final IAM2TicketManager manager, final TicketFlowCollectionInventory inventory) {
        this.manager = manager;
        this.inventory = inventory;
    }

    @Override
    protected IAM2TicketManager$1Bundle scripts() {
        // Only collections that exist as IAM2 collections are handled; for any other uuid the
        // batch returns null, and the caller must check for it.
        if (!this.q(IAM2TicketFlowCollectionVO.class).eq(IAM2TicketFlowCollectionVO_.uuid, this.inventory.getUuid()).isExists()) {
            return null;
        }
        // Looks up the collection whose isDefault flag is true, independent of the inventory being
        // handled.
        final String defaultCollectionUuid = this.q(TicketFlowCollectionVO.class).select(TicketFlowCollectionVO_.uuid).eq(TicketFlowCollectionVO_.isDefault, true).findValue();
        // Tickets already FinalApproved are left out, so a collection whose tickets are all
        // FinalApproved gives an empty list, not null.
        final List<String> ticketUuids = this.q(TicketVO.class).select(TicketVO_.uuid).eq(TicketVO_.flowCollectionUuid, this.inventory.getUuid()).notEq(TicketVO_.status, TicketStatus.FinalApproved).listValues();
        final IAM2TicketManager$1Bundle bundle = new IAM2TicketManager$1Bundle(this.manager);
        bundle.collectionUuid = defaultCollectionUuid;
        bundle.ticketUuids = ticketUuids;
        return bundle;
    }
}
