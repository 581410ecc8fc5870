/*
 * task that applies the status change asked for by an APIChangeTicketStatusMsg to one ticket. Its
 * sync signature is built from the ticket uuid, and getName returns the same string. call restores
 * context through SetThreadContextAspect, then runs call_aroundBody0 inside LogSafeAspect's around
 * advice. The body starts base.changeStatus() with the message's session, comment and status event
 * and gives it a TicketBase$7$1, which publishes the reply event. The four public fields, with
 * their get and set pairs, hold thread context, task context and mask words for the aspects.
 */
package org.fenlario.ticket;

import java.util.List;
import java.util.Map;

import org.fenlario.core.aspect.LogSafeAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.thread.SyncTask;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.PassMaskWordsAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.ticket.api.APIChangeTicketStatusEvent;
import org.fenlario.ticket.api.APIChangeTicketStatusMsg;

class TicketBase$7 implements SyncTask<Void> {
    final TicketBase base;
    private final APIChangeTicketStatusMsg msg;
    private final APIChangeTicketStatusEvent evt;
    public Map<String, String> threadContext;
    public List<String> threadContextStack;
    public Map<Object, Object> taskContext;
    public Map<String, String> maskWords;

    TicketBase$7(TicketBase base, APIChangeTicketStatusMsg msg, APIChangeTicketStatusEvent evt) {
        this.base = base;
        this.msg = msg;
        this.evt = evt;
        // fields introduced by the thread-context and mask-words aspects
        HasThreadContextAspect.ajc$interFieldInit$org_fenlario_header_HasThreadContextAspect$org_fenlario_header_HasThreadContext$threadContext(this);
        HasThreadContextAspect.ajc$interFieldInit$org_fenlario_header_HasThreadContextAspect$org_fenlario_header_HasThreadContext$threadContextStack(this);
        HasThreadContextAspect.ajc$interFieldInit$org_fenlario_header_HasThreadContextAspect$org_fenlario_header_HasThreadContext$taskContext(this);
        PassMaskWordsAspect.ajc$interFieldInit$org_fenlario_header_PassMaskWordsAspect$org_fenlario_header_PassMaskWords$maskWords(this);
        // the finally block makes PassMaskWordsAspect's after advice run even if
        // HasThreadContextAspect's throws; that exception still propagates afterwards.
        try {
            HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
        } finally {
            PassMaskWordsAspect.aspectOf().ajc$after$org_fenlario_header_PassMaskWordsAspect$1$a7cdb9ae(this);
        }
    }

    @Override
    public Void call() {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$1$93be3762(this);
        LogSafeAspect aspect = LogSafeAspect.aspectOf();
        Object[] args = new Object[1];
        args[0] = this;
        // call_aroundBody0 returns null, and null casts to Void without error.
        return (Void) aspect.ajc$around$org_fenlario_core_aspect_LogSafeAspect$2$2cb68277(this, new TicketBase$7$AjcClosure1(args));
    }

    @Override
    public String getName() {
        return getSyncSignature();
    }

    @Override
    public String getSyncSignature() {
        // for a ticket with uuid abc this gives ticket-change-status-abc, so tasks for the same
        // ticket share one signature and tasks for other tickets do not.
        return String.format("ticket-change-status-%s", base.self.getUuid());
    }

    @Override
    public int getSyncLevel() {
        return 1;
    }

    /**
     * accessor pairs through which the aspects read and replace the introduced fields.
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

    static final Void call_aroundBody0(TicketBase$7 instance) {
        // the message is passed to TicketBase$7$1 as its AsyncBackup, and the reply event is
        // published by that completion on success and on failure, not here.
        instance.base.changeStatus()
                .session(instance.msg.getSession())
                .comment(instance.msg.getComment())
                .change(instance.msg.getStatusEvent(),
                        new TicketBase$7$1(instance, instance.msg, new AsyncBackup[0], instance.evt));

        // a Void task has null as its only possible result.
        return null;
    }
}
