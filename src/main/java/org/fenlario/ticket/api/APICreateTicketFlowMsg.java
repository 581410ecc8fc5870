/*
 * Abstract base for requests that create a ticket flow. It holds the shared name, an optional
 * description, the owning collection UUID and an optional parent flow UUID, and it leaves
 * getFlowType to each subclass. It carries no @RestRequest of its own.
 */
package org.fenlario.ticket.api;

import org.fenlario.header.message.APICreateMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.other.APIAuditor;
import org.fenlario.ticket.entity.TicketFlowCollectionVO;
import org.fenlario.ticket.entity.TicketFlowVO;

public abstract class APICreateTicketFlowMsg extends APICreateMessage implements APIAuditor  {
    @APIParam
    private String name;
    @APIParam(required = false)
    private String description;
    @APIParam(resourceType = TicketFlowCollectionVO.class)
    private String collectionUuid;
    /**
     * Optional; when given, it is marked as a TicketFlowVO identifier.
     */
    @APIParam(resourceType = TicketFlowVO.class, required = false)
    private String parentFlowUuid;

    /**
     * Each concrete subclass supplies its own flow type string.
     */
    public abstract String getFlowType();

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

    public String getCollectionUuid() {
        return collectionUuid;
    }

    public void setCollectionUuid(String collectionUuid) {
        this.collectionUuid = collectionUuid;
    }

    public String getParentFlowUuid() {
        return parentFlowUuid;
    }

    public void setParentFlowUuid(String parentFlowUuid) {
        this.parentFlowUuid = parentFlowUuid;
    }
}
