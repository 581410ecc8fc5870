/*
 * Holds the fields shared by every request to create a ticket flow collection: a required name of
 * up to 255 characters, an optional description of up to 2048, an optional default flag and
 * optional ticket type uuids.
 */
package org.fenlario.ticket.api;

import java.util.List;

import org.fenlario.header.message.APICreateMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.other.APIAuditor;
import org.fenlario.ticket.entity.TicketTypeVO;

/**
 * Abstract, so it has no REST mapping of its own. Each subclass names its account system through
 * getCollectionType and audits the created collection.
 */
public abstract class APICreateTickFlowCollectionMsg extends APICreateMessage implements APIAuditor {
    @APIParam(maxLength = 255)
    private String name;
    @APIParam(maxLength = 2048, required = false)
    private String description;
    /**
     * A primitive, so an absent flag is false and getDefault never returns null, even though its
     * return type is Boolean.
     */
    @APIParam(required = false)
    private boolean isDefault;
    /**
     * Each uuid in the list is checked as a TicketTypeVO; the list itself stays null when it is
     * not given.
     */
    @APIParam(resourceType = TicketTypeVO.class, required = false)
    private List<String> ticketTypeUuids;

    public abstract String getCollectionType();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Boolean getDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public List<String> getTicketTypeUuids() {
        return ticketTypeUuids;
    }

    public void setTicketTypeUuids(List<String> ticketTypeUuids) {
        this.ticketTypeUuids = ticketTypeUuids;
    }
}
