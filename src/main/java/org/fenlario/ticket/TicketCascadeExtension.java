/*
 * Deletes the tickets owned by accounts that are being deleted, as one step of the account
 * deletion cascade. For a delete or force-delete action it finds the tickets linked to the
 * accounts in the action's context and builds one deletion message per ticket. It sends each
 * message to the ticket service and completes once every send has replied. For deletion actions it
 * also hands the same tickets on as the context of a copied action, so cascades below tickets see
 * them. Check and cleanup actions need no work and succeed at once.
 */
package org.fenlario.ticket;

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
import org.fenlario.ticket.entity.TicketInventory;
import org.fenlario.ticket.entity.TicketVO;
import org.fenlario.ticket.message.TicketDeletionMsg;
import org.fenlario.utils.CollectionDSL;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

public class TicketCascadeExtension extends AbstractCascadeExtension {
    final static CLogger logger = Utils.getLogger(TicketCascadeExtension.class);
    /**
     * Evaluates to "TicketVO"; it serves both as this extension's resource name and as the parent
     * issuer set on child actions.
     */
    public final static String NAME = TicketVO.class.getSimpleName();

    @Autowired
    private CloudBus bus;

    @Override
    public List<String> getEdgeNames() {
        // The only edge is the account resource, so the parent issuer context that
        // ticketsFromAction reads is a list of AccountInventory.
        return CollectionDSL.list(AccountVO.class.getSimpleName());
    }

    @Override
    public String getCascadeResourceName() {
        return NAME;
    }

    @Override
    public void asyncCascade(CascadeAction action, Completion completion) {
        if (action.isActionCode(CascadeConstant.DELETION_CHECK_CODE)) {
            handleDeletionCheck(action, completion);
        } else if (action.isActionCode(CascadeConstant.DELETION_DELETE_CODE, CascadeConstant.DELETION_FORCE_DELETE_CODE)) {
            handleDeletion(action, completion);
        } else if (action.isActionCode(CascadeConstant.DELETION_CLEANUP_CODE)) {
            handleDeletionCleanup(action, completion);
        } else {
            // Action codes other than deletion check, delete, force delete and cleanup have
            // nothing to do with tickets and complete immediately.
            completion.success();
        }
    }

    private void handleDeletion(CascadeAction action, Completion completion) {
        List<TicketInventory> tickets = ticketsFromAction(action);
        // Null means the action carried no accounts, and empty means the accounts own no tickets;
        // in both cases there is nothing to send.
        if (tickets == null || tickets.isEmpty()) {
            completion.success();
            return;
        }
        List<TicketDeletionMsg> msgs = tickets.stream().map(this::toDeletionMsg).collect(Collectors.toList());
        // failures of single deletions are only logged, the cascade always succeeds
        new While<>(msgs).all((msg, com) -> deleteTicket(msg, com)).run(new WhileDoneCompletion(completion) {
            @Override
            public void done(ErrorCodeList errorCodeList) {
                completion.success();
            }
        });
    }

    private void handleDeletionCleanup(CascadeAction action, Completion completion) {
        // Tickets keep no extra state to clean up after deletion.
        completion.success();
    }

    private void handleDeletionCheck(CascadeAction action, Completion completion) {
        // The check never vetoes: owning tickets does not block deleting an account.
        completion.success();
    }

    private List<TicketInventory> ticketsFromAction(CascadeAction action) {
        return new SQLBatchWithReturn<List<TicketInventory>>() {
            @Override
            protected List<TicketInventory> scripts() {
                List<AccountInventory> accounts = action.getParentIssuerContext();
                // Without accounts the IN clause would be empty, so the query is skipped and null
                // is returned, which both callers treat as nothing to do.
                if (accounts.isEmpty()) {
                    return null;
                }
                // Ownership is resolved through AccountResourceRefVO rows of resource type
                // "TicketVO"; for example, two accounts owning three tickets in total yield three
                // TicketVO rows.
                List<TicketVO> tvos = sql("select t from TicketVO t" +
                        " where t.uuid in (select ar.resourceUuid from AccountResourceRefVO ar where ar.ownerAccountUuid in (:acntUuids)" +
                        " and ar.resourceType = :rtype)", TicketVO.class)
                        .param("acntUuids", accounts.stream().map(AccountInventory::getUuid).collect(Collectors.toList()))
                        .param("rtype", TicketVO.class.getSimpleName()).list();
                return TicketInventory.valueOf(tvos);
            }
        }.execute();
    }

    @Override
    public CascadeAction createActionForChildResource(CascadeAction action) {
        // Only deletion codes pass on to children; returning null stops the cascade below tickets
        // for any other action.
        if (CascadeConstant.DELETION_CODES.contains(action.getActionCode())) {
            List<TicketInventory> tickets = ticketsFromAction(action);
            // The copy keeps the original action code while the found tickets replace the accounts
            // as the parent issuer and its context.
            return tickets == null ? null : action.copy().setParentIssuer(NAME).setParentIssuerContext(tickets);
        }
        return null;
    }

    private TicketDeletionMsg toDeletionMsg(TicketInventory t) {
        TicketDeletionMsg msg = new TicketDeletionMsg();
        msg.setUuid(t.getUuid());
        // The target service is chosen from the ticket uuid rather than being a fixed service
        // instance.
        bus.makeTargetServiceIdByResourceUuid(msg, TicketManager.SERVICE_ID, t.getUuid());
        return msg;
    }

    private void deleteTicket(TicketDeletionMsg msg, final WhileCompletion com) {
        bus.send(msg, new CloudBusCallBack(com) {
            @Override
            public void run(MessageReply reply) {
                // A failed reply is only logged; com.done() still runs on both paths so the While
                // loop can finish and the cascade is not left waiting.
                if (!reply.isSuccess()) {
                    logger.warn(String.format("failed to delete ticket[uuid:%s], %s", msg.getTicketUuid(), reply.getError()));
                }
                com.done();
            }
        });
    }
}
