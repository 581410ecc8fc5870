/*
 * Two lowercase events, enable and disable, naming collection state changes.
 */
package org.fenlario.ticket.entity;

public enum TicketFlowCollectionStateEvent {
    enable,
    disable
}
