package org.fenlario.ticket.iam2;

import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.message.MessageReply;

class IAM2TicketManager$18 extends CloudBusCallBack {
    final IAM2TicketManager manager;
    private final String uuid;
    private final WhileCompletion whileComplection;

    IAM2TicketManager$18(final IAM2TicketManager manager, final AsyncBackup asyncBackup, final AsyncBackup[] array, final String uuid, final WhileCompletion whileComplection) {
        super(asyncBackup, array);
        this.manager = manager;
        this.uuid = uuid;
        this.whileComplection = whileComplection;
    }

    public void run(final MessageReply messageReply) {
        // A failure is only logged at debug level.
        if (!messageReply.isSuccess()) {
            IAM2TicketManager.logger.debug(String.format("failed to reset ticket[uuid:%s]", this.uuid));
        }
        // done() runs for every reply, so the loop over tickets always continues.
        this.whileComplection.done();
    }
}
