/*
 * Events that can be applied to a ticket's status.
 */
package org.fenlario.ticket.entity;

import org.fenlario.header.rest.SDK;

@SDK
public enum TicketStatusEvent {
    open,
    approve,
    cancel,
    reject,
    reopen
}
