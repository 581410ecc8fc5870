/*
 * Message-bus callback for one pass of an asynchronous loop over tickets to reject: when the reply
 * arrives it logs a debug line on failure, then always tells the loop to continue. The
 * thread-context before advice runs first, then the async-backup around advice runs the body
 * through a closure.
 */
package org.fenlario.ticket.iam2;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.message.MessageReply;

class IAM2TicketManager$3 extends CloudBusCallBack {
    final IAM2TicketManager manager;
    private final String uuid;
    private final WhileCompletion whileCompletion;

    IAM2TicketManager$3(final IAM2TicketManager manager, final AsyncBackup asyncBackup, final AsyncBackup[] backups, final String uuid, final WhileCompletion whileCompletion) {
        super(asyncBackup, backups);
        this.manager = manager;
        this.uuid = uuid;
        this.whileCompletion = whileCompletion;
        // Once uuid and the loop completion are stored, the new callback is passed to the
        // thread-context aspect's after advice.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void run(final MessageReply messageReply) {
        // This must come before the around advice, since the around advice is the step that
        // finally runs run_aroundBody0.
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this, new IAM2TicketManager$3$AjcClosure1(new Object[] { this, messageReply }));
    }

    static final void run_aroundBody0(final IAM2TicketManager$3 callBack, final MessageReply messageReply) {
        if (!messageReply.isSuccess()) {
            IAM2TicketManager.logger.debug(String.format("failed to reject ticket[uuid:%s]", callBack.uuid));
        }
        // Called whether the reply succeeded or failed, so one failed rejection does not stall the
        // rejections still to come.
        callBack.whileCompletion.done();
    }
}
