/*
 * Validity status of a ticket flow collection, stored by constant name.
 */
package org.fenlario.ticket.entity;

public enum TicketFlowCollectionStatus {
    Valid,
    Invalid,
}
