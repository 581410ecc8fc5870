/*
 * Status-change task for one ticket. call restores the thread context, then runs the body inside
 * LogSafeAspect's around advice through TicketBase$2$AjcClosure1. The body passes the message's
 * skip-session-check flag, session, comment and status event to the ticket's changeStatus builder,
 * along with a TicketBase$2$1 completion. call returns null as soon as change returns, and the
 * reply is sent from that completion, not from call. The context fields are set up the same way as
 * in TicketBase$1 and are exposed to the aspects through the ajc$interField accessors.
 */
package org.fenlario.ticket;

import java.util.List;
import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.aspect.LogSafeAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.thread.SyncTask;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.PassMaskWordsAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.ticket.message.ChangeTicketStatusMsg;
import org.fenlario.ticket.message.ChangeTicketStatusReply;

class TicketBase$2 implements SyncTask<Void> {

    final TicketBase base;
    private final ChangeTicketStatusMsg msg;
    /**
     * This reply is handed to the completion, which sets an error on it on failure and then sends
     * it.
     */
    private final ChangeTicketStatusReply reply;

    public Map<String, String> threadContext;

    public List<String> threadContextStack;

    public Map<Object, Object> taskContext;

    public Map<String, String> maskWords;

    TicketBase$2(TicketBase base, ChangeTicketStatusMsg msg, ChangeTicketStatusReply reply) {
        this.base = base;
        this.msg = msg;
        this.reply = reply;
        HasThreadContextAspect.ajc$interFieldInit$org_fenlario_header_HasThreadContextAspect$org_fenlario_header_HasThreadContext$threadContext(this);
        HasThreadContextAspect.ajc$interFieldInit$org_fenlario_header_HasThreadContextAspect$org_fenlario_header_HasThreadContext$threadContextStack(this);
        HasThreadContextAspect.ajc$interFieldInit$org_fenlario_header_HasThreadContextAspect$org_fenlario_header_HasThreadContext$taskContext(this);
        PassMaskWordsAspect.ajc$interFieldInit$org_fenlario_header_PassMaskWordsAspect$org_fenlario_header_PassMaskWords$maskWords(this);
        // The finally block runs the mask-words after advice even if the thread-context after
        // advice throws.
        try {
            HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
        } finally {
            PassMaskWordsAspect.aspectOf().ajc$after$org_fenlario_header_PassMaskWordsAspect$1$a7cdb9ae(this);
        }
    }

    @Override
    public Void call() {
        // Sets the thread context before the around advice runs the body.
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$1$93be3762(this);
        LogSafeAspect aspect = LogSafeAspect.aspectOf();
        Object[] state = new Object[]{this};
        // The closure holds this task at index 0; its run casts args[0] back and calls
        // call_aroundBody0.
        AroundClosure closure = new TicketBase$2$AjcClosure1(state);
        return (Void) aspect.ajc$around$org_fenlario_core_aspect_LogSafeAspect$2$2cb68277(this, closure);
    }

    @Override
    public String getName() {
        return getSyncSignature();
    }

    @Override
    public String getSyncSignature() {
        // Matches TicketBase$1's format, so a reset and a status change on the same ticket uuid
        // produce the same signature string.
        return String.format("ticket-change-status-%s", base.self.getUuid());
    }

    @Override
    public int getSyncLevel() {
        return 1;
    }

    /**
     * These accessors only let the aspects get and set the context fields.
     */
    public Map ajc$interFieldGet$org_fenlario_header_HasThreadContextAspect$org_fenlario_header_HasThreadContext$threadContext() {
        return threadContext;
    }

    public void ajc$interFieldSet$org_fenlario_header_HasThreadContextAspect$org_fenlario_header_HasThreadContext$threadContext(Map threadContext) {
        this.threadContext = threadContext;
    }

    public List ajc$interFieldGet$org_fenlario_header_HasThreadContextAspect$org_fenlario_header_HasThreadContext$threadContextStack() {
        return threadContextStack;
    }

    public void ajc$interFieldSet$org_fenlario_header_HasThreadContextAspect$org_fenlario_header_HasThreadContext$threadContextStack(List threadContextStack) {
        this.threadContextStack = threadContextStack;
    }

    public Map ajc$interFieldGet$org_fenlario_header_HasThreadContextAspect$org_fenlario_header_HasThreadContext$taskContext() {
        return taskContext;
    }

    public void ajc$interFieldSet$org_fenlario_header_HasThreadContextAspect$org_fenlario_header_HasThreadContext$taskContext(Map taskContext) {
        this.taskContext = taskContext;
    }

    public Map ajc$interFieldGet$org_fenlario_header_PassMaskWordsAspect$org_fenlario_header_PassMaskWords$maskWords() {
        return maskWords;
    }

    public void ajc$interFieldSet$org_fenlario_header_PassMaskWordsAspect$org_fenlario_header_PassMaskWords$maskWords(Map maskWords) {
        this.maskWords = maskWords;
    }

    static final Void call_aroundBody0(TicketBase$2 task) {
        // The message doubles as the completion's backup, with an empty array of supporting
        // backups, and the task's reply is reused so fail can add the error.
        task.base.changeStatus().skipSessionCheck(task.msg.isSkipSessionCheck())
                .session(task.msg.getSession()).comment(task.msg.getComment())
                .change(task.msg.getStatusEvent(),
                        new TicketBase$2$1(task, task.msg, new AsyncBackup[0], task.msg, task.reply));
        // Returns null whatever the outcome; the result reaches the caller only through the
        // completion.
        return null;
    }
}
