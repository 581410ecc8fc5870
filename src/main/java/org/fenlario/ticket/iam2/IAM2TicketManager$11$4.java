package org.fenlario.ticket.iam2;

import java.util.Map;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowErrorHandler;
import org.fenlario.header.errorcode.ErrorCode;

class IAM2TicketManager$11$4 extends FlowErrorHandler {
    final IAM2TicketManager$11 this$1;

    IAM2TicketManager$11$4(final IAM2TicketManager$11 this$1, final AsyncBackup asyncBackup, final AsyncBackup... array) {
        super(asyncBackup, array);
        this.this$1 = this$1;
    }

    /**
     * A failed chain ends here with no further action, and the error code is not passed on.
     */
    public void handle(final ErrorCode errorCode, final Map map) {
    }
}
