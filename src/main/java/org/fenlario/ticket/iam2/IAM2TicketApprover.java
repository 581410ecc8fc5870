/*
 * Approver titles, matched by name against a ticket flow's approverTitle.
 */
package org.fenlario.ticket.iam2;

public enum IAM2TicketApprover {
    SystemAdmin,

    PlatformAdmin,

    ProjectAdmin,

    ProjectOperator,

    NormalMember
}
