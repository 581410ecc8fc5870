/*
 * Persists one ticket type as a resource row. The uuid and the common columns come from
 * ResourceVO, since getUuid, which TicketTypeInventory calls, is not declared here.
 * TicketTypeInventory reads the remaining columns through these getters to build the API view.
 */
package org.fenlario.ticket.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.fenlario.header.vo.ResourceVO;

/**
 * One predefined ticket type, seeded from TicketTypeHelper. requests holds the JSON list of the API
 * class names the type covers.
 */
@Entity
@Table
public class TicketTypeVO extends ResourceVO {
    @Column
    private String name;
    @Column
    private String description;
    @Column
    private String type;
    /**
     * Kept as a single JSON string rather than a child table. TicketTypeInventory.valueOf parses
     * it into a list, and a null here becomes a null list there.
     */
    @Column
    private String requests;
    @Column
    private boolean adminOnly;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRequests() {
        return requests;
    }

    public void setRequests(String requests) {
        this.requests = requests;
    }

    public boolean isAdminOnly() {
        return adminOnly;
    }

    public void setAdminOnly(boolean adminOnly) {
        this.adminOnly = adminOnly;
    }
}
