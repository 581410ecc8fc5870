/*
 * Error handler for the virtual-id deletion chain. handle() sets the thread context and routes
 * through AsyncBackupAspect's around advice into an empty body. The error code and flow data are
 * therefore dropped: a failed step is neither logged nor retried here, and the event callback ends
 * either way.
 */
package org.fenlario.ticket.iam2;

import java.util.Map;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowErrorHandler;
import org.fenlario.header.errorcode.ErrorCode;

class IAM2TicketManager$8$4 extends FlowErrorHandler {
    final IAM2TicketManager$8 outer;

    IAM2TicketManager$8$4(IAM2TicketManager$8 callback, AsyncBackup backup, AsyncBackup... asyncBackupArr) {
        super(backup, asyncBackupArr);
        this.outer = callback;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void handle(ErrorCode errCode, Map data) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$16$1b1fd922(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$17$c80dad98(this, new IAM2TicketManager$8$4$AjcClosure1(new Object[] { this, errCode, data }));
    }

    /**
     * Empty body, so a failure in either step has no effect beyond stopping the chain.
     */
    static final void handle_aroundBody0(IAM2TicketManager$8$4 handler, ErrorCode errCode, Map data) {
    }
}
