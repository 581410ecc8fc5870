/*
 * Plain holder for who acts on a ticket: an operator type and a uuid.
 */
package org.fenlario.ticket;

public class TicketOperator {
    public String operatorType;
    public String operatorUuid;
}
