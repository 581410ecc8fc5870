package org.fenlario.ticket.iam2;

import java.util.Map;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowDoneHandler;

class IAM2TicketManager$11$3 extends FlowDoneHandler {
    final IAM2TicketManager$11 this$1;

    IAM2TicketManager$11$3(final IAM2TicketManager$11 this$1, final AsyncBackup asyncBackup, final AsyncBackup... array) {
        super(asyncBackup, array);
        this.this$1 = this$1;
    }

    /**
     * Finishing the chain triggers no further work here.
     */
    public void handle(final Map map) {
    }
}
