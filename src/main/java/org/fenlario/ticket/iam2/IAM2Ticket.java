/*
 * Adapts the base ticket behaviour to IAM2 virtual IDs and projects, reading the submitter's
 * virtual ID and project from the ticket's stored account-system context JSON. The overridden
 * hooks guard operations, restrict deletion to admins or the submitter, map the next flow's
 * approver title to an operator, and name the submitter and the project's flow collection.
 */
package org.fenlario.ticket.iam2;

import org.fenlario.core.Platform;
import org.fenlario.core.db.Q;
import org.fenlario.core.db.SQLBatch;
import org.fenlario.header.errorcode.OperationFailureException;
import org.fenlario.header.exception.CloudRuntimeException;
import org.fenlario.header.identity.AccountConstant;
import org.fenlario.header.identity.AccountVO;
import org.fenlario.header.message.Message;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.iam2.attribute.virtualid.IAM2ProjectAdmin;
import org.fenlario.iam2.entity.IAM2AttributeAO_;
import org.fenlario.iam2.entity.IAM2ProjectVO;
import org.fenlario.iam2.entity.IAM2VirtualIDAttributeVO;
import org.fenlario.iam2.entity.IAM2VirtualIDAttributeVO_;
import org.fenlario.iam2.entity.IAM2VirtualIDVO;
import org.fenlario.ticket.TicketBase;
import org.fenlario.ticket.TicketOperator;
import org.fenlario.ticket.api.APICreateTicketMsg;
import org.fenlario.ticket.api.APIDeleteTicketMsg;
import org.fenlario.ticket.entity.TicketFlowCollectionVO;
import org.fenlario.ticket.entity.TicketFlowCollectionVO_;
import org.fenlario.ticket.entity.TicketInventory;
import org.fenlario.ticket.entity.TicketVO;
import org.fenlario.ticket.iam2.api.IAM2TicketFlowContext;
import org.fenlario.ticket.iam2.entity.IAM2TicketFlowCollectionVO;
import org.fenlario.ticket.iam2.entity.IAM2TicketFlowCollectionVO_;
import org.fenlario.ticket.message.TicketDeletionMsg;
import org.fenlario.ticket.type.TicketTypeHelper;

public class IAM2Ticket extends TicketBase {
    public IAM2Ticket(TicketVO self) {
        super(self);
    }

    @Override
    protected void checkIfOperationAllowed(Message msg) {
        // Deletion skips every check below, so a ticket whose submitter or project has since been
        // removed can still be deleted; all other messages must pass them.
        if (msg instanceof APIDeleteTicketMsg || msg instanceof TicketDeletionMsg) {
            return;
        }

        // The context is parsed from the ticket's stored JSON and supplies both the virtual ID and
        // the project UUID that the existence checks need.
        final IAM2TicketContext ctx = IAM2TicketContext.fromJSON(self.getAccountSystemContext());
        // The queries run inside scripts(), which only takes effect when execute() is called at
        // the end of the chain.
        new SQLBatch() {
            @Override
            protected void scripts() {
                if (!q(IAM2VirtualIDVO.class).eq(ResourceVO_.uuid, ctx.getVirtualIDUuid()).isExists()) {
                    throw new OperationFailureException(Platform.operr("operation denied because the ticket submitter[uuid:%s] has been deleted," +
                            " the ticket[uuid:%s, name:%s] can only be deleted now", ctx.getVirtualIDUuid(), self.getUuid(), self.getName()));
                }

                if (!q(IAM2ProjectVO.class).eq(ResourceVO_.uuid, ctx.getProjectUuid()).isExists()) {
                    throw new OperationFailureException(Platform.operr("operation denied because the project[uuid:%s] of the ticket has been deleted, " +
                            "the ticket[uuid:%s, name:%s] can only be deleted now", ctx.getProjectUuid(), self.getUuid(), self.getName()));
                }

                // the flow collection must belong to the project or be a default one
                if (msg instanceof APICreateTicketMsg) {
                    // Creation fails only when both lookups miss: the collection is neither
                    // registered to the ticket's project nor marked default, so either one is
                    // enough to pass.
                    if (!q(IAM2TicketFlowCollectionVO.class)
                                .eq(IAM2TicketFlowCollectionVO_.projectUuid, ctx.getProjectUuid())
                                .eq(ResourceVO_.uuid, ((APICreateTicketMsg)msg).getFlowCollectionUuid())
                                .isExists() &&
                        !q(TicketFlowCollectionVO.class)
                                .eq(TicketFlowCollectionVO_.isDefault, true)
                                .eq(ResourceVO_.uuid, ((APICreateTicketMsg)msg).getFlowCollectionUuid())
                                .isExists()
                    ) {
                        throw new OperationFailureException(Platform.operr("operation denied because flow collection[uuid:%s] it not belong the project[uuid:%s]",
                                ((APICreateTicketMsg)msg).getFlowCollectionUuid(), ctx.getProjectUuid()));
                    }
                }
            }
        }
        .execute();
    }

    @Override
    protected void handle(APIDeleteTicketMsg msg) {
        IAM2TicketContext ctx = IAM2TicketContext.fromJSON(self.getAccountSystemContext());
        // Sessions with admin permission pass directly; any other session must belong to the
        // ticket's submitting virtual ID before the base deletion runs.
        if (!AccountConstant.isAdminPermission(msg.getSession()) && !msg.getSession().getUserUuid().equals(ctx.getVirtualIDUuid())) {
            throw new OperationFailureException(Platform.operr("the virtual ID[uuid:%s] is not the owner of the ticket[uuid:%s, name:%s]", msg.getSession().getUserUuid(), self.getUuid(), self.getName()));
        }

        super.handle(msg);
    }

    @Override
    protected TicketOperator getTicketOperatorForNextFlow() {
        TicketOperator operator = new TicketOperator();
        // The approverTitle in the next flow's context is compared with the enum names to pick the
        // operator.
        IAM2TicketFlowContext fctx = IAM2TicketFlowContext.fromJSON(getNextFlow().getFlowContext());

        // A system admin approver always maps to the initial system admin account, typed as an
        // account, and ignores the flow's approverUuid.
        if (IAM2TicketApprover.SystemAdmin.toString().equals(fctx.approverTitle)) {
            operator.operatorUuid = AccountConstant.INITIAL_SYSTEM_ADMIN_UUID;
            operator.operatorType = AccountVO.class.getSimpleName();
        } else if (IAM2TicketApprover.PlatformAdmin.toString().equals(fctx.approverTitle)) {
            operator.operatorUuid = fctx.approverUuid;
            operator.operatorType = IAM2VirtualIDVO.class.getSimpleName();
        } else if (IAM2TicketApprover.ProjectAdmin.toString().equals(fctx.approverTitle)) {
            TicketInventory ticket = self.toInventory();
            IAM2TicketContext ticketContext = ticket.getAccountSystemContextAs(IAM2TicketContext.class);
            // The project admin is found as the value of an attribute whose name is one of the
            // legacy project-admin names, attached to the submitter's virtual ID rather than taken
            // from the flow context.
            operator.operatorUuid = Q.New(IAM2VirtualIDAttributeVO.class)
                    .select(IAM2AttributeAO_.value)
                    .in(IAM2AttributeAO_.name, IAM2ProjectAdmin.legacyNames)
                    .eq(IAM2VirtualIDAttributeVO_.virtualIDUuid, ticketContext.getVirtualIDUuid()).findValue();
            operator.operatorType = IAM2VirtualIDVO.class.getSimpleName();
        } else if (IAM2TicketApprover.ProjectOperator.toString().equals(fctx.approverTitle)) {
            // Project operators, like platform admins and normal members, are taken directly from
            // the flow's approverUuid and typed as virtual IDs.
            operator.operatorUuid = fctx.approverUuid;
            operator.operatorType = IAM2VirtualIDVO.class.getSimpleName();
        } else if (IAM2TicketApprover.NormalMember.toString().equals(fctx.approverTitle)) {
            operator.operatorUuid = fctx.approverUuid;
            operator.operatorType = IAM2VirtualIDVO.class.getSimpleName();
        } else {
            // Any title that matches no enum name, including a null title, falls through to this
            // exception.
            throw new CloudRuntimeException("should not be here");
        }

        return operator;
    }

    @Override
    protected TicketOperator getTicketOperatorFromTicketSubmitter() {
        TicketOperator operator = new TicketOperator();

        TicketInventory inv = self.toInventory();
        IAM2TicketContext ctx = inv.getAccountSystemContextAs(IAM2TicketContext.class);
        operator.operatorType = IAM2VirtualIDVO.class.getSimpleName();
        // The submitter is always the virtual ID recorded in the context, so the operator type is
        // fixed to virtual ID.
        operator.operatorUuid = ctx.getVirtualIDUuid();
        return operator;
    }

    @Override
    protected String getTicketFlowCollectionFromTicketSubmitter() {
        IAM2TicketContext ctx = IAM2TicketContext.fromJSON(self.getAccountSystemContext());
        // The collection is chosen from the ticket's project and ticket type by the helper, not
        // from the submitter directly.
        return TicketTypeHelper.getSuitableFlowCollectionByProject(ctx.getProjectUuid(), self.getTicketTypeUuid());
    }
}
