/*
 * Handles the reply to a ticket deletion message and signals that one step of a loop is finished.
 * The constructor passes the backups to CloudBusCallBack, keeps the message and the loop
 * completion, and applies the thread-context aspect. run() sets the thread context and then routes
 * through AsyncBackupAspect's around advice into run_aroundBody0 by way of
 * IAM2TicketManager$6$AjcClosure1.
 */
package org.fenlario.ticket.iam2;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.message.MessageReply;
import org.fenlario.ticket.message.TicketDeletionMsg;

class IAM2TicketManager$6 extends CloudBusCallBack {
    private final TicketDeletionMsg msg;
    private final WhileCompletion whileCompletion;
    final IAM2TicketManager manager;

    IAM2TicketManager$6(IAM2TicketManager manager, AsyncBackup backup, AsyncBackup[] backups, TicketDeletionMsg ticketDeletionMsg, WhileCompletion whileCompletion) {
        super(backup, backups);
        this.manager = manager;
        this.msg = ticketDeletionMsg;
        this.whileCompletion = whileCompletion;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void run(MessageReply reply) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this, new IAM2TicketManager$6$AjcClosure1(new Object[] { this, reply }));
    }

    /**
     * A failed deletion is only logged at debug level with the ticket uuid. done() is called
     * whatever the outcome, so one failure never stalls the loop.
     */
    static final void run_aroundBody0(IAM2TicketManager$6 callback, MessageReply reply) {
        if (!reply.isSuccess()) {
            IAM2TicketManager.logger.debug(String.format("failed to delete ticket[uuid:%s]", callback.msg.getUuid()));
        }
        callback.whileCompletion.done();
    }
}
