/*
 * Receives the end of a loop and reports plain completion to a NoErrorCompletion. done() passes
 * through AsyncBackupAspect's around advice and reaches done_aroundBody0 by way of
 * IAM2TicketManager$7$AjcClosure1. Unlike IAM2TicketManager$6, it applies no thread-context before
 * advice.
 */
package org.fenlario.ticket.iam2;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.core.WhileDoneCompletion;
import org.fenlario.header.errorcode.ErrorCodeList;

class IAM2TicketManager$7 extends WhileDoneCompletion {
    private final NoErrorCompletion completion;
    final IAM2TicketManager manager;

    IAM2TicketManager$7(IAM2TicketManager manager, AsyncBackup backup, AsyncBackup[] backups, NoErrorCompletion noErrorCompletion) {
        super(backup, backups);
        this.manager = manager;
        this.completion = noErrorCompletion;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void done(ErrorCodeList errorCodeList) {
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$7$dc7c6882(this, new IAM2TicketManager$7$AjcClosure1(new Object[] { this, errorCodeList }));
    }

    /**
     * The ErrorCodeList is ignored, so the wrapped completion finishes the same way whether or not
     * errors were collected.
     */
    static final void done_aroundBody0(IAM2TicketManager$7 completion, ErrorCodeList errorCodeList) {
        completion.completion.done();
    }
}
