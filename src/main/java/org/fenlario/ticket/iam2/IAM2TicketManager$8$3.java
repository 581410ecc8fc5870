/*
 * Done handler for the virtual-id deletion chain. handle() sets the thread context and passes
 * through AsyncBackupAspect's around advice, but the body it reaches is empty, so a successful
 * chain has no further effect. It is built with a null backup and no extra backups.
 */
package org.fenlario.ticket.iam2;

import java.util.Map;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowDoneHandler;

class IAM2TicketManager$8$3 extends FlowDoneHandler {
    final IAM2TicketManager$8 outer;

    IAM2TicketManager$8$3(IAM2TicketManager$8 callback, AsyncBackup backup, AsyncBackup... asyncBackupArr) {
        super(backup, asyncBackupArr);
        this.outer = callback;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void handle(Map data) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$15$826dd2c0(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$16$e2d8978a(this, new IAM2TicketManager$8$3$AjcClosure1(new Object[] { this, data }));
    }

    /**
     * Intentionally does nothing with the flow data.
     */
    static final void handle_aroundBody0(IAM2TicketManager$8$3 handler, Map data) {
    }
}
