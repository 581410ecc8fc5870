/*
 * Builds the read-only API view of ticket types from their stored rows. The single valueOf copies
 * one TicketTypeVO field by field, and the collection overload runs each entity through it. Only
 * the requests column changes form, from one JSON string into a list of strings.
 */
package org.fenlario.ticket.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.fenlario.header.search.Inventory;
import org.fenlario.utils.gson.JSONObjectUtil;

/**
 * API view of a TicketTypeVO, with the JSON request list parsed into class names.
 */
@Inventory(mappingVOClass = TicketTypeVO.class)
public class TicketTypeInventory {
    private String uuid;
    private String name;
    private String description;
    private String type;
    private List<String> requests;
    private boolean adminOnly;

    public static TicketTypeInventory valueOf(TicketTypeVO vo) {
        TicketTypeInventory inv = new TicketTypeInventory();
        inv.uuid = vo.getUuid();
        inv.name = vo.getName();
        inv.description = vo.getDescription();
        inv.type = vo.getType();
        // A null column stays a null list instead of being parsed, so callers must tell "nothing
        // stored" apart from an empty list. The cast is unchecked: the element type rests only on
        // the String.class argument.
        inv.requests = vo.getRequests() == null ? null : (List<String>) JSONObjectUtil.toCollection(vo.getRequests(), ArrayList.class, String.class);
        inv.adminOnly = vo.isAdminOnly();
        return inv;
    }

    public static List<TicketTypeInventory> valueOf(Collection<TicketTypeVO> vos) {
        // Keeps the collection's iteration order and gives an empty list for an empty collection;
        // a null collection throws before any mapping.
        return vos.stream().map(TicketTypeInventory::valueOf).collect(Collectors.toList());
    }

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }

    public List<String> getRequests() {
        return requests;
    }

    public boolean isAdminOnly() {
        return adminOnly;
    }
}
