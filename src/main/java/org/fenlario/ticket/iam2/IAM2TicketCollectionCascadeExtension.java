/*
 * Deletes the IAM2 ticket flow collections that belong to the projects of accounts being deleted,
 * as one step of the cascade framework. Cascade actions arrive in asyncCascade from AccountVO. For
 * delete and force-delete, a SQL batch finds the collections through project–account refs. One
 * deletion message per collection is routed to the ticket service, and all messages are sent
 * together under a While loop. Each reply callback logs a failure and marks its item done, and the
 * done completion then reports success to the caller.
 */
package org.fenlario.ticket.iam2;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.core.asyncbatch.While;
import org.fenlario.core.cascade.AbstractCascadeExtension;
import org.fenlario.core.cascade.CascadeAction;
import org.fenlario.core.cascade.CascadeConstant;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.core.db.SQLBatchWithReturn;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.core.WhileDoneCompletion;
import org.fenlario.header.errorcode.ErrorCodeList;
import org.fenlario.header.identity.AccountInventory;
import org.fenlario.header.identity.AccountVO;
import org.fenlario.header.message.MessageReply;
import org.fenlario.ticket.TicketManager;
import org.fenlario.ticket.entity.TicketFlowCollectionVO;
import org.fenlario.ticket.iam2.entity.IAM2TicketFlowCollectionInventory;
import org.fenlario.ticket.message.TicketCollectionDeletionMsg;
import org.fenlario.utils.CollectionDSL;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

public class IAM2TicketCollectionCascadeExtension extends AbstractCascadeExtension {
    static final CLogger logger = Utils.getLogger(IAM2TicketCollectionCascadeExtension.class);

    public static final String NAME = TicketFlowCollectionVO.class.getSimpleName();

    @Autowired
    private CloudBus bus;

    @Override
    public List<String> getEdgeNames() {
        // Only cascade actions coming from account resources reach this extension.
        return CollectionDSL.list(AccountVO.class.getSimpleName());
    }

    @Override
    public String getCascadeResourceName() {
        return NAME;
    }

    @Override
    public void asyncCascade(CascadeAction action, Completion completion) {
        // Check and cleanup codes need no work here and succeed at once; any other action code
        // also succeeds without doing anything, so the cascade never waits on this extension for
        // them.
        if (action.isActionCode(CascadeConstant.DELETION_CHECK_CODE)) {
            handleDeletionCheck(action, completion);
        } else if (action.isActionCode(CascadeConstant.DELETION_DELETE_CODE, CascadeConstant.DELETION_FORCE_DELETE_CODE)) {
            handleDeletion(action, completion);
        } else if (action.isActionCode(CascadeConstant.DELETION_CLEANUP_CODE)) {
            handleDeletionCleanup(action, completion);
        } else {
            completion.success();
        }
    }

    private void handleDeletion(CascadeAction action, Completion completion) {
        List<IAM2TicketFlowCollectionInventory> tcs = ticketCollectionsFromAction(action);
        // A null list means the parent context held no accounts or no collection matched; both end
        // this step with success and send no messages.
        if (tcs == null || tcs.isEmpty()) {
            completion.success();
            return;
        }

        final List<TicketCollectionDeletionMsg> msgs = tcs.stream()
                .map(tc -> toDeletionMsg(tc))
                .collect(Collectors.toList());

        // all starts every message without waiting for earlier replies; the loop finishes only
        // after each callback has called done on its WhileCompletion.
        new While<>(msgs).all((msg, com) -> sendDeletionMsg(msg, com))
                .run(new TicketCollectionDeleteDoneCompletion(completion));
    }

    private void handleDeletionCleanup(CascadeAction action, Completion completion) {
        completion.success();
    }

    private void handleDeletionCheck(CascadeAction action, Completion completion) {
        completion.success();
    }


    private List<IAM2TicketFlowCollectionInventory> ticketCollectionsFromAction(CascadeAction action) {
        return new TicketCollectionsQuery(action).execute();
    }

    @Override
    public CascadeAction createActionForChildResource(CascadeAction action) {
        return null;
    }

    private TicketCollectionDeletionMsg toDeletionMsg(IAM2TicketFlowCollectionInventory tc) {
        TicketCollectionDeletionMsg msg = new TicketCollectionDeletionMsg();
        msg.setUuid(tc.getUuid());

        // Routes the message to the TicketManager service instance chosen from the collection's
        // UUID.
        bus.makeTargetServiceIdByResourceUuid(msg, TicketManager.SERVICE_ID, tc.getUuid());
        return msg;
    }

    private void sendDeletionMsg(TicketCollectionDeletionMsg msg, WhileCompletion com) {
        bus.send(msg, new TicketCollectionDeleteCallBack(msg, com));
    }

    // collections of the projects the parent accounts belong to
    private class TicketCollectionsQuery extends SQLBatchWithReturn<List<IAM2TicketFlowCollectionInventory>> {
        private final CascadeAction action;

        TicketCollectionsQuery(CascadeAction action) {
            this.action = action;
        }

        @Override
        protected List<IAM2TicketFlowCollectionInventory> scripts() {
            // The parent issuer context must be a list of AccountInventory.
            List<AccountInventory> accounts = action.getParentIssuerContext();
            // An empty account list skips the query and yields null, which handleDeletion reads as
            // nothing to delete.
            if (accounts.isEmpty()) {
                return null;
            }

            // Joins collections to accounts through project refs, so a collection matches when any
            // listed account belongs to its project.
            final List tvos = sql("select t from IAM2TicketFlowCollectionVO t, IAM2ProjectAccountRefVO ref " +
                    "where ref.projectUuid = t.projectUuid and ref.accountUuid in (:accountUuids)")
                    .param("accountUuids", accounts.stream().map(AccountInventory::getUuid).collect(Collectors.toList()))
                    .list();
            if (tvos.isEmpty()) {
                return null;
            }
            return IAM2TicketFlowCollectionInventory.valueOf1(tvos);
        }
    }

    private class TicketCollectionDeleteDoneCompletion extends WhileDoneCompletion {
        private final Completion completion;

        TicketCollectionDeleteDoneCompletion(Completion completion) {
            super(completion);
            this.completion = completion;
        }

        @Override
        public void done(ErrorCodeList errorCodeList) {
            // Success is reported whatever errorCodeList holds, so failed deletions, each already
            // logged by its callback, do not fail the account deletion.
            completion.success();
        }
    }

    private class TicketCollectionDeleteCallBack extends CloudBusCallBack {
        private final TicketCollectionDeletionMsg msg;
        private final WhileCompletion com;

        public TicketCollectionDeleteCallBack(TicketCollectionDeletionMsg msg, WhileCompletion com) {
            super(com);
            this.msg = msg;
            this.com = com;
        }

        @Override
        public void run(MessageReply reply) {
            if (!reply.isSuccess()) {
                logger.warn(String.format("failed to delete ticket collection[uuid:%s], %s",
                        msg.getTicketFlowCollectionUuid(), reply.getError())
                );
            }
            // done is called on success and failure alike, so every message counts toward
            // finishing the While loop.
            com.done();
        }
    }
}
