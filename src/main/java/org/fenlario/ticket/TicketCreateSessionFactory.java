/*
 * Defines how one ticket account system type builds a login session from a ticket.
 */
package org.fenlario.ticket;

import org.fenlario.header.identity.SessionInventory;
import org.fenlario.ticket.entity.TicketInventory;

public interface TicketCreateSessionFactory {
    String getTicketAccountSystemType();

    SessionInventory createSession(TicketInventory inv);
}
