/*
 * Holds the ticket service's identifier constant, the string "ticket".
 */
package org.fenlario.ticket;

public interface TicketManager {
    String SERVICE_ID = "ticket";
}
