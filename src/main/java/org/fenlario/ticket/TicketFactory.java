/*
 * Plugin contract that maps an account system type to code wrapping a stored TicketVO as a
 * TicketBase.
 */
package org.fenlario.ticket;

import org.fenlario.ticket.entity.TicketVO;

public interface TicketFactory {
    String getTicketAccountSystemType();

    TicketBase getTicket(TicketVO ticketVO);

}
