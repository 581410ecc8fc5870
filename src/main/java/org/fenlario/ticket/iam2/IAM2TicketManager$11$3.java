/*
 * Done handler for the workflow these steps belong to; handle receives the workflow's data map and
 * does nothing with it, so finishing the flow triggers no further work.
 */
package org.fenlario.ticket.iam2;

import java.util.Map;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowDoneHandler;

class IAM2TicketManager$11$3 extends FlowDoneHandler {
    final IAM2TicketManager$11 outer;

    IAM2TicketManager$11$3(final IAM2TicketManager$11 outer, final AsyncBackup asyncBackup, final AsyncBackup... backups) {
        super(asyncBackup, backups);
        this.outer = outer;
    }

    public void handle(final Map map) {
    }
}
