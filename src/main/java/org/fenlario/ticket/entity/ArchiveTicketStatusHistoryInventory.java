/*
 * Turns archived history rows into API views, one at a time or as a list in the collection's
 * iteration order. Every column is copied as it is except the operation context, which is parsed
 * from JSON into an ordered map, or left null when the row has none.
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
 * API view of one ArchiveTicketStatusHistoryVO row, with the operation context parsed from JSON.
 */
@Inventory(mappingVOClass = ArchiveTicketStatusHistoryVO.class)
public class ArchiveTicketStatusHistoryInventory {
    private String uuid;
    /**
     * The change's position among the ticket's history rows. TicketBase.change numbers the first
     * row 1 and each later row one more than the highest so far.
     */
    private int sequence;
    private String historyUuid;
    private String accountUuid;
    private String ticketUuid;
    private TicketStatus fromStatus;
    private TicketStatus toStatus;
    private String comment;
    /**
     * The text form of an OperationContextType; status changes write StatusChanged.
     */
    private String operationContextType;
    @NoJsonSchema
    private LinkedHashMap operationContext;
    /**
     * The operator's kind as a class simple name, such as AccountVO's, paired with that operator's
     * uuid below.
     */
    private String operatorType;
    private String operatorUuid;
    private String flowName;
    private Timestamp createDate;
    private Timestamp lastOpDate;

    public static ArchiveTicketStatusHistoryInventory valueOf(ArchiveTicketStatusHistoryVO vo) {
        ArchiveTicketStatusHistoryInventory inv = new ArchiveTicketStatusHistoryInventory();
        inv.uuid = vo.getUuid();
        inv.sequence = vo.getSequence();
        inv.historyUuid = vo.getHistoryUuid();
        inv.accountUuid = vo.getAccountUuid();
        inv.ticketUuid = vo.getTicketUuid();
        inv.fromStatus = vo.getFromStatus();
        inv.toStatus = vo.getToStatus();
        inv.comment = vo.getComment();
        inv.operationContextType = vo.getOperationContextType();
        // The null check keeps a row without context away from the parser; a row with context gets
        // a LinkedHashMap with its keys in stored order.
        inv.operationContext = vo.getOperationContext() == null ? null : JSONObjectUtil.toObject(vo.getOperationContext(), LinkedHashMap.class);
        inv.operatorType = vo.getOperatorType();
        inv.operatorUuid = vo.getOperatorUuid();
        inv.flowName = vo.getFlowName();
        inv.createDate = vo.getCreateDate();
        inv.lastOpDate = vo.getLastOpDate();
        return inv;
    }

    public static List<ArchiveTicketStatusHistoryInventory> valueOf(Collection<ArchiveTicketStatusHistoryVO> vos) {
        // Maps each row through the single-row valueOf; empty input gives an empty list.
        return vos.stream().map(ArchiveTicketStatusHistoryInventory::valueOf).collect(Collectors.toList());
    }

    public String getUuid() {
        return uuid;
    }

    public int getSequence() {
        return sequence;
    }

    public String getHistoryUuid() {
        return historyUuid;
    }

    public String getAccountUuid() {
        return accountUuid;
    }

    public String getTicketUuid() {
        return ticketUuid;
    }

    public TicketStatus getFromStatus() {
        return fromStatus;
    }

    public TicketStatus getToStatus() {
        return toStatus;
    }

    public String getComment() {
        return comment;
    }

    public String getOperationContextType() {
        return operationContextType;
    }

    public LinkedHashMap getOperationContext() {
        return operationContext;
    }

    public String getOperatorType() {
        return operatorType;
    }

    public String getOperatorUuid() {
        return operatorUuid;
    }

    public String getFlowName() {
        return flowName;
    }

    public Timestamp getCreateDate() {
        return createDate;
    }

    public Timestamp getLastOpDate() {
        return lastOpDate;
    }
}
