/*
 * Adds IAM2 handling to a flow collection update: when the message is IAM2-specific and carries
 * flows, the collection's whole flow list is replaced. The base update runs first and its result
 * is saved. Then, in one batch, the current flow is cleared on tickets that point at the old
 * flows, the old flows are deleted, and the new ones are inserted as one chain in message order.
 * An Invalid collection is then marked Valid. Afterwards extensions are notified and the reloaded
 * row is returned.
 */
package org.fenlario.ticket.iam2;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.core.Platform;
import org.fenlario.core.componentloader.PluginRegistry;
import org.fenlario.core.db.SQLBatch;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.ticket.TicketFlowCollectionBase;
import org.fenlario.ticket.UpdateIAM2TicketFlowCollectionExtensionPoint;
import org.fenlario.ticket.api.APIUpdateTicketFlowCollectionMsg;
import org.fenlario.ticket.entity.TicketFlowCollectionStatus;
import org.fenlario.ticket.entity.TicketFlowCollectionVO;
import org.fenlario.ticket.entity.TicketFlowVO_;
import org.fenlario.ticket.entity.TicketVO;
import org.fenlario.ticket.entity.TicketVO_;
import org.fenlario.ticket.iam2.api.APIUpdateIAM2TicketFlowCollectionMsg;
import org.fenlario.ticket.iam2.api.IAM2TicketFlowContext;
import org.fenlario.ticket.iam2.entity.IAM2TicketFlowCollectionInventory;
import org.fenlario.ticket.iam2.entity.IAM2TicketFlowCollectionVO;
import org.fenlario.ticket.iam2.entity.IAM2TicketFlowVO;

public class IAM2TicketFlowCollectionBase extends TicketFlowCollectionBase {
    @Autowired
    private PluginRegistry pluginRegistry;

    public IAM2TicketFlowCollectionBase(TicketFlowCollectionVO self) {
        super(self);
    }

    public IAM2TicketFlowCollectionBase() { super(); }

    /**
     * The cast assumes this base always wraps an IAM2 collection row.
     */
    private IAM2TicketFlowCollectionVO getSelf() {
        return (IAM2TicketFlowCollectionVO) self;
    }


    @Override
    protected IAM2TicketFlowCollectionInventory getSelfInventory() {
        return IAM2TicketFlowCollectionInventory.valueOf(getSelf());
    }

    @Override
    protected TicketFlowCollectionVO updateTicketFlowCollection(APIUpdateTicketFlowCollectionMsg msg) {
        // Other update messages get only the base behaviour, with no change to the flows.
        if (!(msg instanceof APIUpdateIAM2TicketFlowCollectionMsg)) {
            return super.updateTicketFlowCollection(msg);
        }

        IAM2TicketFlowCollectionVO vo = (IAM2TicketFlowCollectionVO)super.updateTicketFlowCollection(msg);
        // If the base update returns null, the current row is used instead, so the save below
        // always has a row to write.
        vo = vo == null ? getSelf(): vo;
        dbf.update(vo);

        APIUpdateIAM2TicketFlowCollectionMsg umsg = (APIUpdateIAM2TicketFlowCollectionMsg) msg;
        // A null or empty list leaves the existing flows untouched. An empty list does not clear
        // them.
        if (umsg.getFlows() == null || umsg.getFlows().isEmpty()) {
            return vo;
        }

        new SQLBatch() {
            // Holds the uuid of the last inserted flow across the loop below. It is a field
            // because the lambda cannot assign a local variable, and it starts null so the first
            // flow has no parent.
            String parentUuid;

            @Override
            protected void scripts() {
                List<String> uuids = q(IAM2TicketFlowVO.class)
                        .select(ResourceVO_.uuid)
                        .eq(TicketFlowVO_.collectionUuid, self.getUuid())
                        .listValues();

                // Tickets sitting at any old flow are detached before those flows are deleted, so
                // no ticket points at a removed row.
                sql(TicketVO.class)
                        .in(TicketVO_.currentFlowUuid, uuids)
                        .set(TicketVO_.currentFlowUuid, null)
                        .update();
                sql(IAM2TicketFlowVO.class).eq(TicketFlowVO_.collectionUuid, self.getUuid()).delete();
                // rebuild the flows as a chain, each one pointing to the previous
                umsg.getFlows().forEach(flow -> {
                    IAM2TicketFlowContext ctx = new IAM2TicketFlowContext();
                    ctx.approverTitle = flow.approverTitle;
                    ctx.approverUuid = flow.approverUuid;

                    IAM2TicketFlowVO itfvo = new IAM2TicketFlowVO();
                    itfvo.setUuid(Platform.getUuid());
                    itfvo.setApproverUuid(flow.approverUuid);
                    itfvo.setCollectionUuid(self.getUuid());
                    itfvo.setValid(true);
                    itfvo.setDescription(flow.description);
                    itfvo.setName(flow.name);
                    itfvo.setFlowContextType(IAM2TicketManager.type);
                    itfvo.setFlowContext(ctx.toJSON());
                    // For flows [X, Y, Z], X gets parent null, Y gets X and Z gets Y, so message
                    // order becomes approval order.
                    itfvo.setParentFlowUuid(parentUuid);
                    itfvo = persist(itfvo);

                    parentUuid = itfvo.getUuid();
                });

                // The new flows are written before the collection row is read and changed.
                flush();

                TicketFlowCollectionVO collectionVO = findByUuid(self.getUuid(), TicketFlowCollectionVO.class);
                // Once the collection has flows, an Invalid collection becomes Valid. self is
                // reloaded so later calls see the new status.
                if (collectionVO.getStatus().equals(TicketFlowCollectionStatus.Invalid)) {
                    collectionVO.setStatus(TicketFlowCollectionStatus.Valid);
                    merge(collectionVO);
                    flush();

                    self = reload(collectionVO);
                }
            }
        }.execute();

        // The row is reloaded so the extensions and the caller see the state after the batch,
        // including any status change.
        vo = dbf.reload(vo);

        // Extensions run only after the whole batch has run.
        for (UpdateIAM2TicketFlowCollectionExtensionPoint ext : pluginRegistry.getExtensionList(UpdateIAM2TicketFlowCollectionExtensionPoint.class)) {
            ext.afterUpdateIAM2TicketFlow(vo.toInventory());
        }

        return vo;


    }
}
