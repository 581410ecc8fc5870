/*
 * Response to creating a ticket flow collection, carrying the new collection's
 * TicketFlowCollectionInventory in the field that allTo names. Unlike the sibling events, its
 * example builds the inventory by hand: a default, valid, enabled collection that holds a single
 * flow.
 */
package org.fenlario.ticket.api;

import java.sql.Timestamp;
import java.util.Collections;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;
import org.fenlario.ticket.entity.TicketFlowCollectionInventory;
import org.fenlario.ticket.entity.TicketFlowCollectionState;
import org.fenlario.ticket.entity.TicketFlowCollectionStatus;
import org.fenlario.ticket.entity.TicketFlowInventory;

@RestResponse(allTo = "inventory")
public class APICreateTickFlowCollectionEvent extends APIEvent {
    private TicketFlowCollectionInventory inventory;
    public APICreateTickFlowCollectionEvent() {
        super();
    }

    public APICreateTickFlowCollectionEvent(String apiId) {
        super(apiId);
    }

    public TicketFlowCollectionInventory getInventory() {
        return inventory;
    }

    public void setInventory(TicketFlowCollectionInventory inventory) {
        this.inventory = inventory;
    }

    public static APICreateTickFlowCollectionEvent __example__() {
        APICreateTickFlowCollectionEvent evt = new APICreateTickFlowCollectionEvent();
        TicketFlowCollectionInventory inv = new TicketFlowCollectionInventory();
        inv.setDefault(true);
        // The one flow gets a name, a description, a context type and a random collection UUID,
        // with its create and last-op times set to the current moment.
        TicketFlowInventory ticketFlowInventory = new TicketFlowInventory();
        ticketFlowInventory.setFlowContextType("iam2");
        ticketFlowInventory.setName("flow name");
        ticketFlowInventory.setDescription("flow description");
        ticketFlowInventory.setCollectionUuid(uuid());
        ticketFlowInventory.setCreateDate(new Timestamp(System.currentTimeMillis()));
        ticketFlowInventory.setLastOpDate(new Timestamp(System.currentTimeMillis()));
        // singletonList yields an immutable list with one element.
        inv.setFlows(Collections.singletonList(ticketFlowInventory));
        inv.setLastOpDate(new Timestamp(System.currentTimeMillis()));
        inv.setLastOpDate(new Timestamp(System.currentTimeMillis()));
        // Status and state are stored as the enum constants' toString() text rather than as the
        // enums themselves.
        inv.setStatus(TicketFlowCollectionStatus.Valid.toString());
        inv.setState(TicketFlowCollectionState.Enabled.toString());
        evt.setInventory(inv);
        return evt;
    }
}
