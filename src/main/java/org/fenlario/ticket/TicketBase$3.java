/*
 * Collects the options of one status change: whether to skip the session check, the acting session
 * and a comment. Each setter returns the same builder for chaining, and change passes the builder
 * itself to TicketBase.change, which reads these fields.
 */
package org.fenlario.ticket;

import org.fenlario.header.core.Completion;
import org.fenlario.header.identity.SessionInventory;
import org.fenlario.ticket.entity.TicketStatusEvent;

/**
 * Builder of one status change of a ticket, returned by TicketBase.changeStatus().
 */
class TicketBase$3 {
    final TicketBase base;
    /**
     * False by default, so the session must match the required operator unless a caller turns this
     * on.
     */
    boolean skipSessionCheck;
    SessionInventory session;
    String comment;

    TicketBase$3(TicketBase base) {
        this.base = base;
    }

    TicketBase$3 skipSessionCheck(boolean skipSessionCheck) {
        this.skipSessionCheck = skipSessionCheck;
        return this;
    }

    TicketBase$3 session(SessionInventory session) {
        this.session = session;
        return this;
    }

    TicketBase$3 comment(String comment) {
        this.comment = comment;
        return this;
    }

    void change(TicketStatusEvent event, Completion completion) {
        base.change(this, event, completion);
    }
}
