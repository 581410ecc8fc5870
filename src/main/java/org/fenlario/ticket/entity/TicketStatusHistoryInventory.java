/*
 * Builds the API view of one ticket status change from a TicketStatusHistoryVO row. It copies the
 * columns straight across and parses the operation context string into a LinkedHashMap. valueOf
 * handles one row or a collection.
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

@Inventory(mappingVOClass = TicketStatusHistoryVO.class)
public class TicketStatusHistoryInventory {
    private String uuid;
    /**
     * Copied from the VO's sequence column, which orders the history rows; it is a primitive, so
     * it is never null.
     */
    private int sequence;
    private String ticketUuid;
    private TicketStatus fromStatus;
    private TicketStatus toStatus;
    private String comment;
    private String operationContextType;
    /**
     * Holds the parsed JSON of the VO's operationContext; operationContextType is kept alongside
     * it as a plain string.
     */
    @NoJsonSchema
    private LinkedHashMap operationContext;
    private String operatorType;
    private String operatorUuid;
    private String flowName;
    private Timestamp createDate;
    private Timestamp lastOpDate;

    /**
     * Each field comes from the matching VO getter. operationContext is checked for null first, so
     * a row without context gives null here and nothing is parsed.
     */
    public static TicketStatusHistoryInventory valueOf(TicketStatusHistoryVO vo) {
        TicketStatusHistoryInventory inv = new TicketStatusHistoryInventory();
        inv.uuid = vo.getUuid();
        inv.sequence = vo.getSequence();
        inv.ticketUuid = vo.getTicketUuid();
        inv.fromStatus = vo.getFromStatus();
        inv.toStatus = vo.getToStatus();
        inv.comment = vo.getComment();
        inv.operatorUuid = vo.getOperatorUuid();
        inv.operatorType = vo.getOperatorType();
        inv.flowName = vo.getFlowName();
        inv.createDate = vo.getCreateDate();
        inv.lastOpDate = vo.getLastOpDate();
        inv.operationContextType = vo.getOperationContextType();
        inv.operationContext = vo.getOperationContext() == null ? null : JSONObjectUtil.toObject(vo.getOperationContext(), LinkedHashMap.class);
        return inv;
    }

    /**
     * Converts each VO in iteration order; an empty collection gives an empty list.
     */
    public static List<TicketStatusHistoryInventory> valueOf(Collection<TicketStatusHistoryVO> vos) {
        return vos.stream().map(TicketStatusHistoryInventory::valueOf).collect(Collectors.toList());
    }

    public String getOperationContextType() {
        return operationContextType;
    }

    public void setOperationContextType(String operationContextType) {
        this.operationContextType = operationContextType;
    }

    public LinkedHashMap getOperationContext() {
        return operationContext;
    }

    public void setOperationContext(LinkedHashMap operationContext) {
        this.operationContext = operationContext;
    }

    public String getOperatorType() {
        return operatorType;
    }

    public void setOperatorType(String operatorType) {
        this.operatorType = operatorType;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTicketUuid() {
        return ticketUuid;
    }

    public void setTicketUuid(String ticketUuid) {
        this.ticketUuid = ticketUuid;
    }

    public TicketStatus getFromStatus() {
        return fromStatus;
    }

    public void setFromStatus(TicketStatus fromStatus) {
        this.fromStatus = fromStatus;
    }

    public TicketStatus getToStatus() {
        return toStatus;
    }

    public void setToStatus(TicketStatus toStatus) {
        this.toStatus = toStatus;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getOperatorUuid() {
        return operatorUuid;
    }

    public void setOperatorUuid(String operatorUuid) {
        this.operatorUuid = operatorUuid;
    }

    public String getFlowName() {
        return flowName;
    }

    public void setFlowName(String flowName) {
        this.flowName = flowName;
    }

    public Timestamp getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Timestamp createDate) {
        this.createDate = createDate;
    }

    public Timestamp getLastOpDate() {
        return lastOpDate;
    }

    public void setLastOpDate(Timestamp lastOpDate) {
        this.lastOpDate = lastOpDate;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }
}
