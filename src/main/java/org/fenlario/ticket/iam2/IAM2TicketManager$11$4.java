/*
 * Error handler for the same workflow; handle receives the error code and data map and does
 * nothing with either, so a failing step ends the flow without logging or propagating the error.
 */
package org.fenlario.ticket.iam2;

import java.util.Map;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowErrorHandler;
import org.fenlario.header.errorcode.ErrorCode;

class IAM2TicketManager$11$4 extends FlowErrorHandler {
    final IAM2TicketManager$11 outer;

    IAM2TicketManager$11$4(final IAM2TicketManager$11 outer, final AsyncBackup asyncBackup, final AsyncBackup... backups) {
        super(asyncBackup, backups);
        this.outer = outer;
    }

    public void handle(final ErrorCode errorCode, final Map map) {
    }
}
