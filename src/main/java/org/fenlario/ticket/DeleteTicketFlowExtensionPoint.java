package org.fenlario.ticket;

public interface DeleteTicketFlowExtensionPoint {
    /**
     * Both arguments are strings, so keep the ticket UUID first and the flow UUID second.
     */
    void afterDeleteTicketFlow(String ticketUuid, String flowUuid);
}
