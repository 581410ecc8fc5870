/*
 * Completion for the end of an asynchronous loop that turns its finish into a call to a wrapped
 * completion that takes no error. The error list from the loop is accepted but never inspected, so
 * the caller learns only that the loop ended, not whether any pass failed. The handling runs
 * inside the async-backup aspect's around advice through a closure.
 */
package org.fenlario.ticket.iam2;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.core.WhileDoneCompletion;
import org.fenlario.header.errorcode.ErrorCodeList;

class IAM2TicketManager$4 extends WhileDoneCompletion {
    final IAM2TicketManager manager;
    private final NoErrorCompletion completion;

    IAM2TicketManager$4(final IAM2TicketManager manager, final AsyncBackup asyncBackup, final AsyncBackup[] backups, final NoErrorCompletion completion) {
        super(asyncBackup, backups);
        this.manager = manager;
        this.completion = completion;
        // Once the wrapped completion is stored, the new instance is passed to the thread-context
        // aspect's after advice.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void done(final ErrorCodeList list) {
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$7$dc7c6882(this, new IAM2TicketManager$4$AjcClosure1(new Object[] { this, list }));
    }

    static final void done_aroundBody0(final IAM2TicketManager$4 completion, final ErrorCodeList list) {
        // Ignores the error list entirely, so even an empty or non-empty list makes no difference
        // and done is always called.
        completion.completion.done();
    }
}
