/*
 * States a ticket flow collection can be in, stored by constant name.
 */
package org.fenlario.ticket.entity;

public enum TicketFlowCollectionState {
    Enabled,
    Disabled,
}
