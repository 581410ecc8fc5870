/*
 * Handles API messages for one IAM2 ticket flow. Update and delete requests are handled here,
 * collection messages go to the inherited handler, and anything else is passed to the bus as
 * unknown. Delete runs in one batch: it removes the flow and links the flow's children to its
 * parent, then tells delete extensions both uuids and publishes the event. Update copies the
 * non-null message fields into the stored row and its JSON flow context. It writes only when
 * something changed, then gives the inventory to update extensions and the event.
 */
package org.fenlario.ticket.iam2;

import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.core.componentloader.PluginRegistry;
import org.fenlario.core.db.Q;
import org.fenlario.core.db.SQLBatchWithReturn;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.Message;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.ticket.DeleteTicketFlowExtensionPoint;
import org.fenlario.ticket.TicketFlowBase;
import org.fenlario.ticket.UpdateIAM2TicketFlowExtensionPoint;
import org.fenlario.ticket.api.TicketFlowCollectionMessage;
import org.fenlario.ticket.entity.TicketFlowInventory;
import org.fenlario.ticket.entity.TicketFlowVO;
import org.fenlario.ticket.entity.TicketFlowVO_;
import org.fenlario.ticket.iam2.api.APIDeleteIAM2TicketFlowEvent;
import org.fenlario.ticket.iam2.api.APIDeleteIAM2TicketFlowMsg;
import org.fenlario.ticket.iam2.api.APIUpdateIAM2TicketFlowEvent;
import org.fenlario.ticket.iam2.api.APIUpdateIAM2TicketFlowMsg;
import org.fenlario.ticket.iam2.api.IAM2TicketFlowContext;
import org.fenlario.ticket.iam2.entity.IAM2TicketFlowVO;

public class IAM2TicketFlowBase extends TicketFlowBase {
    @Autowired
    private PluginRegistry pluginRegistry;

    public IAM2TicketFlowBase(TicketFlowVO self) { super(self); }

    public IAM2TicketFlowBase() { super(); }

    @Override
    public void handleMessage(Message msg) {
        // Any exception from a handler is logged with a dump of the message and turned into an
        // error reply, so the caller always gets an answer.
        try {
            if (msg instanceof APIMessage) {
                handleApiMessage((APIMessage) msg);
            } else {
                bus.dealWithUnknownMessage(msg);
            }
        }
        catch (Exception e) {
            bus.logExceptionWithMessageDump(msg, e);
            bus.replyErrorByMessageType(msg, e);
        }
    }

    private void handleApiMessage(APIMessage msg) {
        if (msg instanceof APIUpdateIAM2TicketFlowMsg) {
            handle((APIUpdateIAM2TicketFlowMsg) msg);
        } else if (msg instanceof APIDeleteIAM2TicketFlowMsg) {
            handle((APIDeleteIAM2TicketFlowMsg) msg);
        } else if (msg instanceof TicketFlowCollectionMessage) {
            // Collection-level messages get the inherited flow handling with no IAM2-specific
            // steps.
            super.handleMessage(msg);
        } else {
            bus.dealWithUnknownMessage(msg);
        }
    }

    private void handle(APIDeleteIAM2TicketFlowMsg msg) {
        String parentFlowUuid = new SQLBatchWithReturn<String>() {
            @Override
            protected String scripts() {
                // The parent uuid is read first because the row no longer exists after the delete
                // below. For a chain A <- B <- C, deleting B gives C the parent A.
                String parentFlowUuid = q(TicketFlowVO.class).select(TicketFlowVO_.parentFlowUuid).eq(ResourceVO_.uuid, msg.getUuid()).findValue();
                // relink the children of the deleted flow to its parent
                sql(TicketFlowVO.class)
                        .eq(TicketFlowVO_.parentFlowUuid, msg.getUuid())
                        .set(TicketFlowVO_.parentFlowUuid, parentFlowUuid)
                        .update();
                // This runs after the relink, so no child still names the removed flow as its
                // parent.
                sql(TicketFlowVO.class).eq(ResourceVO_.uuid, msg.getUuid()).hardDelete();
                return parentFlowUuid;
            }
        }.execute();


        // Extensions run only after the batch has run, and they get the deleted uuid and the
        // parent its children now point to.
        for (DeleteTicketFlowExtensionPoint ext : pluginRegistry.getExtensionList(DeleteTicketFlowExtensionPoint.class)) {
            ext.afterDeleteTicketFlow(msg.getUuid(), parentFlowUuid);
        }

        APIDeleteIAM2TicketFlowEvent evt = new APIDeleteIAM2TicketFlowEvent(msg.getId());
        bus.publish(evt);

    }

    private void handle(APIUpdateIAM2TicketFlowMsg msg) {
        IAM2TicketFlowVO vo = Q.New(IAM2TicketFlowVO.class).eq(ResourceVO_.uuid, msg.getUuid()).find();

        boolean updated = false;

        // A null field means leave it unchanged, so a client sends only the fields it wants to
        // change.
        if (msg.getName() != null) {
            vo.setName(msg.getName());
            updated = true;
        }

        if (msg.getDescription() != null) {
            vo.setDescription(msg.getDescription());
            updated = true;
        }

        // The approver is held both in a column and in the JSON context, so the context is parsed
        // to keep both in step.
        IAM2TicketFlowContext fctx = IAM2TicketFlowContext.fromJSON(vo.getFlowContext());

        // A change is counted only when the new value differs from the current one, so resending
        // the current approver causes no write.
        if (msg.getApproverUuid() != null && !msg.getApproverUuid().equals(fctx.approverUuid)) {
            fctx.approverUuid = msg.getApproverUuid();
            vo.setApproverUuid(msg.getApproverUuid());
            updated = true;
        }
        // The title has no column of its own and is stored only in the context.
        if (msg.getApproverTitle() != null && !msg.getApproverTitle().equals(fctx.approverTitle)) {
            fctx.approverTitle = msg.getApproverTitle();
            updated = true;
        }

        // The context is serialized and the row saved only on a real change. Otherwise the loaded
        // row is used as it is.
        if (updated) {
            vo.setFlowContext(fctx.toJSON());
            vo = dbf.updateAndRefresh(vo);
        }

        // The inventory is built and published even when nothing changed, so extensions and the
        // caller always see the current state.
        TicketFlowInventory inv = vo.toInventory();
        for (UpdateIAM2TicketFlowExtensionPoint ext : pluginRegistry.getExtensionList(UpdateIAM2TicketFlowExtensionPoint.class)) {
            ext.afterUpdateIAM2TicketFlow(inv);
        }
        APIUpdateIAM2TicketFlowEvent evt = new APIUpdateIAM2TicketFlowEvent(msg.getId());
        evt.setInventory(inv);
        bus.publish(evt);
    }
}
