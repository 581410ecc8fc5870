package org.fenlario.ticket;

public interface DeleteTicketFlowExtensionPoint {
    /**
     * Called once a flow is deleted: its children now point at the parent flow.
     */
    void afterDeleteTicketFlow(String deletedFlowUuid, String parentFlowUuid);
}
