/*
 * Turns archived ticket rows into API views, one at a time or a whole collection as a list in
 * iteration order. Scalar columns are copied as they are. The requests text becomes a list of
 * TicketRequest, and the account system context becomes a map.
 */
package org.fenlario.ticket.entity;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.fenlario.header.message.NoJsonSchema;
import org.fenlario.header.search.Inventory;
import org.fenlario.utils.gson.JSONObjectUtil;

/**
 * API view of an ArchiveTicketVO. The JSON text columns are parsed as in TicketInventory.
 */
@Inventory(mappingVOClass = ArchiveTicketVO.class)
public class ArchiveTicketInventory {
    /**
     * The archive row's own uuid; the deleted ticket's uuid is kept in ticketUuid.
     */
    private String uuid;
    private String ticketUuid;
    private String name;
    private String description;
    private TicketStatus status;
    @NoJsonSchema
    private List<TicketRequest> request;
    private String currentFlowUuid;
    private String accountSystemType;
    @NoJsonSchema
    private Object accountSystemContext;
    private String flowCollectionUuid;
    private Timestamp createDate;
    private Timestamp lastOpDate;

    public static ArchiveTicketInventory valueOf(ArchiveTicketVO vo) {
        ArchiveTicketInventory inv = new ArchiveTicketInventory();
        inv.uuid = vo.getUuid();
        inv.ticketUuid = vo.getTicketUuid();
        inv.name = vo.getName();
        inv.description = vo.getDescription();
        inv.status = vo.getStatus();
        // Parsed the same way TicketBase reads a live ticket's requests before running them.
        inv.request = TicketRequest.fromJSON(vo.getRequests());
        inv.currentFlowUuid = vo.getCurrentFlowUuid();
        inv.accountSystemType = vo.getAccountSystemType();
        // A LinkedHashMap keeps the keys in the order they appear in the stored JSON.
        inv.accountSystemContext = JSONObjectUtil.toObject(vo.getAccountSystemContext(), LinkedHashMap.class);
        inv.flowCollectionUuid = vo.getFlowCollectionUuid();
        inv.createDate = vo.getCreateDate();
        inv.lastOpDate = vo.getLastOpDate();
        return inv;
    }

    public static List<ArchiveTicketInventory> valueOf(Collection<ArchiveTicketVO> vos) {
        // Maps each row through the single-row valueOf; an empty collection gives an empty list.
        return vos.stream().map(ArchiveTicketInventory::valueOf).collect(Collectors.toList());
    }

    public String getUuid() {
        return uuid;
    }

    public String getTicketUuid() {
        return ticketUuid;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public TicketStatus getStatus() {
        return status;
    }

    public List<TicketRequest> getRequest() {
        return request;
    }

    public String getCurrentFlowUuid() {
        return currentFlowUuid;
    }

    public String getAccountSystemType() {
        return accountSystemType;
    }

    public Object getAccountSystemContext() {
        return accountSystemContext;
    }

    public String getFlowCollectionUuid() {
        return flowCollectionUuid;
    }

    public Timestamp getCreateDate() {
        return createDate;
    }

    public Timestamp getLastOpDate() {
        return lastOpDate;
    }
}
