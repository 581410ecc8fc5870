/*
 * completion for one request result of a ticket: success appends the RequestResult to the
 * RequestCompletedContext, fail appends the ErrorCode to the error list, and both then call done()
 * on the WhileCompletion so the loop driving the requests can go on. Each public callback first
 * runs SetThreadContextAspect's before advice, then hands AsyncBackupAspect a closure over this
 * and its argument; success_aroundBody2 and fail_aroundBody6 add a CompletionSingleCallAspect
 * layer, and success_aroundBody0 and fail_aroundBody4 hold the actual work.
 */
package org.fenlario.ticket;

import java.util.List;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.ticket.history.RequestCompletedContext;

class TicketBase$5 extends ReturnValueCompletion<RequestCompletedContext.RequestResult> {
    final TicketBase base;
    private final RequestCompletedContext context;
    private final WhileCompletion completion;
    /**
     * raw list that receives every ErrorCode passed to fail; this class only appends to it and
     * never reads it.
     */
    private final List errors;

    TicketBase$5(TicketBase base, AsyncBackup inner, AsyncBackup[] outers,
            RequestCompletedContext context, WhileCompletion completion, List errors) {
        super(inner, outers);
        this.base = base;
        this.context = context;
        this.completion = completion;
        this.errors = errors;
        // called after the four fields are assigned, so HasThreadContextAspect's after advice gets
        // a fully built instance as its only argument.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void success(RequestCompletedContext.RequestResult returnValue) {
        // restore the thread context, then run the body through the async-backup and single-call aspects
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$4$1c333b0d(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        // slot 0 holds the target and slot 1 the callback argument; the closures read the argument
        // back from slot 1, so this layout has to stay the same.
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = returnValue;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$3$993caa57(this, new TicketBase$5$AjcClosure3(args));
    }

    @Override
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$5$7ca6ec36(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = errorCode;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$4$93d2d12c(this, new TicketBase$5$AjcClosure7(args));
    }

    /**
     * the result is added before done(), so when the loop moves on the result is already in the
     * context.
     */
    static final void success_aroundBody0(TicketBase$5 instance, RequestCompletedContext.RequestResult returnValue) {
        instance.context.requestResults.add(returnValue);
        instance.completion.done();
    }

    static final void success_aroundBody2(TicketBase$5 instance, RequestCompletedContext.RequestResult returnValue) {
        CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = instance;
        args[1] = returnValue;
        aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$3$788c73d1(instance,
                new TicketBase$5$AjcClosure1(args));
    }

    /**
     * a failure is recorded the same way and still ends with done(), so a failed request also
     * advances the loop rather than being reported through the completion itself.
     */
    static final void fail_aroundBody4(TicketBase$5 instance, ErrorCode errorCode) {
        instance.errors.add(errorCode);
        instance.completion.done();
    }

    static final void fail_aroundBody6(TicketBase$5 instance, ErrorCode errorCode) {
        CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = instance;
        args[1] = errorCode;
        aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$4$67db9e5c(instance,
                new TicketBase$5$AjcClosure5(args));
    }

}
