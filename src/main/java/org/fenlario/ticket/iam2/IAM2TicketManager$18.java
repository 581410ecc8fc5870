/*
 * Message-bus callback for one pass of an asynchronous loop: a failed reply only produces a debug
 * log naming the ticket uuid, and the loop is then told to continue. Unlike the other reset
 * callback, it calls no aspects in its constructor or in run.
 */
package org.fenlario.ticket.iam2;

import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.message.MessageReply;

class IAM2TicketManager$18 extends CloudBusCallBack {
    final IAM2TicketManager manager;
    private final String uuid;
    private final WhileCompletion whileCompletion;

    IAM2TicketManager$18(final IAM2TicketManager manager, final AsyncBackup asyncBackup, final AsyncBackup[] backups, final String uuid, final WhileCompletion whileCompletion) {
        super(asyncBackup, backups);
        this.manager = manager;
        this.uuid = uuid;
        this.whileCompletion = whileCompletion;
    }

    public void run(final MessageReply messageReply) {
        if (!messageReply.isSuccess()) {
            IAM2TicketManager.logger.debug(String.format("failed to reset ticket[uuid:%s]", this.uuid));
        }
        // Always reached, success or failure, so the loop is never left waiting on this ticket.
        this.whileCompletion.done();
    }
}
