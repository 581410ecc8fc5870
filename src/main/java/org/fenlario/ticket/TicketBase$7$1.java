/*
 * completion for a status change started by TicketBase$7. On success it reloads the ticket, puts
 * its inventory on the APIChangeTicketStatusEvent and publishes the event; on failure it sets the
 * error on the event and publishes it. Both paths reply through base.bus with the same event
 * object. Each callback runs SetThreadContextAspect's before advice, then AsyncBackupAspect's
 * around advice with closure 3 or 7, then CompletionSingleCallAspect's with closure 1 or 5, and
 * only then reaches success_aroundBody0 or fail_aroundBody4.
 */
package org.fenlario.ticket;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.ticket.api.APIChangeTicketStatusEvent;

class TicketBase$7$1 extends Completion {
    /**
     * the enclosing task; its base gives the ticket, the dbf and the bus used by both bodies.
     */
    final TicketBase$7 outer;
    private final APIChangeTicketStatusEvent evt;

    TicketBase$7$1(TicketBase$7 outer, AsyncBackup inner, AsyncBackup[] outers,
            APIChangeTicketStatusEvent evt) {
        super(inner, outers);
        this.outer = outer;
        this.evt = evt;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void success() {
        // restore the thread context, then run the body through the async-backup and single-call aspects
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        // success has no argument, so the array holds only the target.
        Object[] args = new Object[1];
        args[0] = this;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(this, new TicketBase$7$1$AjcClosure3(args));
    }

    @Override
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = errorCode;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(this, new TicketBase$7$1$AjcClosure7(args));
    }

    static final void success_aroundBody0(TicketBase$7$1 instance) {
        TicketBase base = instance.outer.base;
        // reloaded first so the inventory sent reflects what is stored after the change; base.self
        // is replaced, so later code using base sees the reloaded ticket too.
        base.self = base.dbf.reload(base.self);
        instance.evt.setInventory(base.self.toInventory());
        base.bus.publish(instance.evt);
    }

    static final void success_aroundBody2(TicketBase$7$1 instance) {
        CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
        Object[] args = new Object[1];
        args[0] = instance;
        aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(instance,
                new TicketBase$7$1$AjcClosure1(args));
    }

    static final void fail_aroundBody4(TicketBase$7$1 instance, ErrorCode errorCode) {
        // on this path the event carries the error, and no inventory is set here.
        instance.evt.setError(errorCode);
        instance.outer.base.bus.publish(instance.evt);
    }

    static final void fail_aroundBody6(TicketBase$7$1 instance, ErrorCode errorCode) {
        CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = instance;
        args[1] = errorCode;
        aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(instance,
                new TicketBase$7$1$AjcClosure5(args));
    }

}
