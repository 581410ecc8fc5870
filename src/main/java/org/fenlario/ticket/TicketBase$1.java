/*
 * Reset task for one ticket. call restores the thread context, then runs the reset body inside
 * LogSafeAspect's around advice through TicketBase$1$AjcClosure1. The constructor fills the
 * threadContext, threadContextStack, taskContext and maskWords fields through
 * HasThreadContextAspect and PassMaskWordsAspect, and those aspects reach the fields again through
 * the ajc$interField accessors. The body points the ticket at a flow collection, clears its
 * current flow, saves it and replies to the ResetTicketMsg. The task is keyed by the ticket uuid
 * through getSyncSignature.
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
import org.fenlario.ticket.entity.TicketStatus;
import org.fenlario.ticket.message.ResetTicketMsg;
import org.fenlario.ticket.message.ResetTicketReply;

class TicketBase$1 implements SyncTask<Void> {

    /**
     * Owning ticket handler; the body reads its self, dbf and bus and replaces self with the saved
     * copy.
     */
    final TicketBase base;
    private final ResetTicketMsg msg;

    public Map<String, String> threadContext;

    public List<String> threadContextStack;

    public Map<Object, Object> taskContext;

    public Map<String, String> maskWords;

    TicketBase$1(TicketBase base, ResetTicketMsg msg) {
        this.base = base;
        this.msg = msg;
        HasThreadContextAspect.ajc$interFieldInit$org_fenlario_header_HasThreadContextAspect$org_fenlario_header_HasThreadContext$threadContext(this);
        HasThreadContextAspect.ajc$interFieldInit$org_fenlario_header_HasThreadContextAspect$org_fenlario_header_HasThreadContext$threadContextStack(this);
        HasThreadContextAspect.ajc$interFieldInit$org_fenlario_header_HasThreadContextAspect$org_fenlario_header_HasThreadContext$taskContext(this);
        PassMaskWordsAspect.ajc$interFieldInit$org_fenlario_header_PassMaskWordsAspect$org_fenlario_header_PassMaskWords$maskWords(this);
        // The try/finally makes the mask-words after advice run even when the thread-context after
        // advice throws.
        try {
            HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
        } finally {
            PassMaskWordsAspect.aspectOf().ajc$after$org_fenlario_header_PassMaskWordsAspect$1$a7cdb9ae(this);
        }
    }

    @Override
    public Void call() {
        // Runs before the around advice, so the thread context is in place before the reset body
        // starts.
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$1$93be3762(this);
        LogSafeAspect aspect = LogSafeAspect.aspectOf();
        Object[] state = new Object[]{this};
        // The closure holds this task at index 0, and its run casts args[0] back to reach
        // call_aroundBody0.
        AroundClosure closure = new TicketBase$1$AjcClosure1(state);
        return (Void) aspect.ajc$around$org_fenlario_core_aspect_LogSafeAspect$2$2cb68277(this, closure);
    }

    @Override
    public String getName() {
        return getSyncSignature();
    }

    @Override
    public String getSyncSignature() {
        // Uses the same format as TicketBase$2, so for a ticket with uuid abc a reset and a status
        // change both return ticket-change-status-abc; base.self must be non-null here.
        return String.format("ticket-change-status-%s", base.self.getUuid());
    }

    @Override
    public int getSyncLevel() {
        return 1;
    }

    /**
     * These accessors let the aspects read and replace the context fields and do nothing else.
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

    // Points the ticket at the given flow collection (or the submitter's one) and restarts it as pending,
    // unless it was rejected or cancelled.
    static final Void call_aroundBody0(TicketBase$1 task) {
        // Sent with no error set, and only after the ticket has been saved.
        ResetTicketReply reply = new ResetTicketReply();
        // A message without a collection uuid falls back to the collection taken from the ticket's
        // submitter.
        if (task.msg.getCollectionUuid() == null) {
            task.base.self.setFlowCollectionUuid(task.base.getTicketFlowCollectionFromTicketSubmitter());
        } else {
            task.base.self.setFlowCollectionUuid(task.msg.getCollectionUuid());
        }
        // Clearing the current flow makes the ticket start again from the chosen collection
        // instead of carrying over an old step.
        task.base.self.setCurrentFlowUuid(null);
        // Rejected and cancelled tickets keep their status but still get the new collection and
        // the cleared flow; any other status becomes Pending.
        if (!TicketStatus.Rejected.equals(task.base.self.getStatus())
                && !TicketStatus.Cancelled.equals(task.base.self.getStatus())) {
            task.base.self.setStatus(TicketStatus.Pending);
        }
        // self is replaced by the refreshed copy so later reads of base.self see the stored row.
        task.base.self = task.base.dbf.updateAndRefresh(task.base.self);
        // The reply goes out only after the update, so a caller never hears success before the
        // save.
        task.base.bus.reply(task.msg, reply);
        return null;
    }
}
