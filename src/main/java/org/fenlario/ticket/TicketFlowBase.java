/*
 * Base ticket flow that Spring wires with the message bus and database facade, holding its
 * TicketFlowVO record as self. Incoming messages are split into API and non-API messages, and both
 * kinds are handed to the bus's unknown-message handling. Subclasses can read the record as an
 * inventory through getSelfInventory.
 */
package org.fenlario.ticket;

import org.springframework.beans.factory.annotation.Autowire;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Configurable;
import org.springframework.beans.factory.aspectj.ConfigurableObject;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.cloudbus.MessageSafe;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.Message;
import org.fenlario.ticket.entity.TicketFlowInventory;
import org.fenlario.ticket.entity.TicketFlowVO;

/**
 * preConstruction autowiring by type fills bus and dbf before either constructor body runs.
 */
@Configurable(preConstruction = true, autowire = Autowire.BY_TYPE)
public class TicketFlowBase implements TicketFlow, ConfigurableObject {
    @Autowired
    protected CloudBus bus;
    @Autowired
    protected DatabaseFacade dbf;

    protected TicketFlowVO self;

    @MessageSafe
    public void handleMessage(final Message msg) {
        // API messages detour through handleApiMessage, which in this class also passes them to
        // dealWithUnknownMessage.
        if (msg instanceof APIMessage) {
            handleApiMessage(msg);
        } else {
            bus.dealWithUnknownMessage(msg);
        }

    }

    private void handleApiMessage(Message msg) {
        bus.dealWithUnknownMessage(msg);
    }

    public TicketFlowBase(TicketFlowVO self) {
        this.self = self;
    }

    public TicketFlowBase() {
    }

    /**
     * Builds a new inventory from self on each call; with the no-argument constructor, self stays
     * null unless a subclass sets it.
     */
    protected TicketFlowInventory getSelfInventory() {
        return TicketFlowInventory.valueOf(self);
    }
}
