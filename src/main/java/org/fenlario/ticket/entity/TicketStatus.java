package org.fenlario.ticket.entity;

/**
 * Stored by name in the status columns, so renaming a constant breaks existing rows.
 */
public enum TicketStatus {
    Pending,
    IntermediateApproved,
    FinalApproved,
    Rejected,
    Cancelled,
}
