package org.fenlario.ticket;

public abstract class AbstractTicketFlowCollection {

    /**
     * Package-private, so only classes in org.fenlario.ticket can implement it.
     */
    abstract void delete();
}
