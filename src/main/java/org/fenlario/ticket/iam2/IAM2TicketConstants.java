/*
 * Names of the IAM2 ticket collection and ticket flow types, each marked with the PythonClass
 * annotation.
 */
package org.fenlario.ticket.iam2;

import org.fenlario.header.configuration.PythonClass;

public interface IAM2TicketConstants {
    @PythonClass
    String IAM2_TICKET_COLLECTION = "IAM2TicketFlowCollection";

    @PythonClass
    String IAM2_TICKET_FLOW = "IAM2TicketFlow";
}
