/*
 * Completion that answers a ChangeTicketStatusMsg on the bus. success and fail each set the thread
 * context, then pass through two layers of around advice: AsyncBackupAspect outside, which reaches
 * success_aroundBody2 or fail_aroundBody6, and CompletionSingleCallAspect inside, which reaches
 * success_aroundBody0 or fail_aroundBody4. The innermost bodies send the reply that was shared
 * with TicketBase$2, setting the error code on it first when the change fails.
 */
package org.fenlario.ticket;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.ticket.message.ChangeTicketStatusMsg;
import org.fenlario.ticket.message.ChangeTicketStatusReply;

class TicketBase$2$1 extends Completion {
    final TicketBase$2 task;

    private final ChangeTicketStatusMsg msg;
    /**
     * Shared with the creating task; on failure it is mutated with the error before sending.
     */
    private final ChangeTicketStatusReply reply;

    TicketBase$2$1(TicketBase$2 task, AsyncBackup backup, AsyncBackup[] supportAsyncBackups, ChangeTicketStatusMsg msg, ChangeTicketStatusReply reply) {
        super(backup, supportAsyncBackups);
        this.task = task;
        this.msg = msg;
        this.reply = reply;
        // Only the thread-context after advice runs here; this class gets no mask-words setup.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void success() {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] state = new Object[]{this};
        AroundClosure closure = new TicketBase$2$1$AjcClosure3(state);
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(this, closure);
    }

    @Override
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        // The error code sits at index 1 because TicketBase$2$1$AjcClosure7 reads it back as
        // state[1].
        Object[] state = new Object[]{this, errorCode};
        AroundClosure closure = new TicketBase$2$1$AjcClosure7(state);
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(this, closure);
    }

    static final void success_aroundBody0(TicketBase$2$1 completion) {
        // The reply is sent unchanged, so success carries no error.
        completion.task.base.bus.reply(completion.msg, completion.reply);
    }

    static final void success_aroundBody2(TicketBase$2$1 completion) {
        CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
        Object[] state = new Object[]{completion};
        AroundClosure closure = new TicketBase$2$1$AjcClosure1(state);
        // Success reaches the bus only through this single-call advice, after the backup advice
        // has already wrapped the call.
        aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(completion, closure);
    }

    static final void fail_aroundBody4(TicketBase$2$1 completion, ErrorCode code) {
        // The error must be set before the reply is sent, or the caller would receive an empty
        // reply that looks like success.
        completion.reply.setError(code);
        completion.task.base.bus.reply(completion.msg, completion.reply);
    }

    static final void fail_aroundBody6(TicketBase$2$1 completion, ErrorCode code) {
        CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
        // The same layout, completion at 0 and code at 1, is read back by
        // TicketBase$2$1$AjcClosure5.
        Object[] state = new Object[]{completion, code};
        AroundClosure closure = new TicketBase$2$1$AjcClosure5(state);
        aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(completion, closure);
    }
}
