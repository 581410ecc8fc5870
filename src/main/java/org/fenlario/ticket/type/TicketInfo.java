/*
 * Holds one ticket type's declaration in memory. Setters fill the scalar fields. requests has no
 * setter, so callers add API names to the list that getRequests returns.
 */
package org.fenlario.ticket.type;

import java.util.ArrayList;
import java.util.List;

/**
 * One predefined ticket type as declared by a TicketDescription. requests holds the canonical
 * names of the API messages the type covers.
 */
public class TicketInfo {
    private String uuid;
    private String name;
    private String description;
    private String type;
    private boolean adminOnly;
    /**
     * Starts as an empty, mutable list and is never replaced. getRequests therefore never returns
     * null, and a type declared with no requests reports an empty list.
     */
    private List<String> requests = new ArrayList<>();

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isAdminOnly() {
        return adminOnly;
    }

    public void setAdminOnly(boolean adminOnly) {
        this.adminOnly = adminOnly;
    }

    public List<String> getRequests() {
        return requests;
    }
}
