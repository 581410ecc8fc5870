/*
 * Holds the fields shared by every request to update one ticket flow collection: its uuid, which
 * getTicketFlowCollectionUuid also returns, and an optional new name, description and default
 * flag, with the same length limits as creation.
 */
package org.fenlario.ticket.api;

import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.ticket.entity.TicketFlowCollectionVO;

/**
 * Abstract, so it has no REST mapping of its own. A null field leaves that column unchanged.
 */
public abstract class APIUpdateTicketFlowCollectionMsg extends APIMessage implements TicketFlowCollectionMessage {
    @APIParam(resourceType = TicketFlowCollectionVO.class)
    private String uuid;
    @APIParam(maxLength = 255, required = false)
    private String name;
    @APIParam(maxLength = 2048, required = false)
    private String description;
    /**
     * A Boolean rather than the creation message's boolean, so an absent flag stays null and can
     * be told apart from false.
     */
    @APIParam(required = false)
    private Boolean isDefault;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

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

    public void setDefault(Boolean aDefault) {
        isDefault = aDefault;
    }

    @Override
    public String getTicketFlowCollectionUuid() {
        return uuid;
    }
}
