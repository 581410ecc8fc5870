/*
 * Persists an archived copy of one ticket status change as a JPA entity, one row per archived
 * history record. The copying constructor takes each value from a TicketStatusHistoryVO. It gives
 * the archive row its own fresh uuid as primary key and keeps the source's uuid in historyUuid, so
 * the two can be linked. The change itself is recorded as fromStatus and toStatus, stored as enum
 * names, along with the operator, the operation context and the flow name that came with it.
 */
package org.fenlario.ticket.entity;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.PreUpdate;
import javax.persistence.Table;

import org.fenlario.core.Platform;
import org.fenlario.header.vo.ToInventory;

@Entity
@Table
public class ArchiveTicketStatusHistoryVO implements ToInventory {
    /**
     * Primary key of the archive row. The copying constructor sets it from Platform.getUuid() and
     * never takes it from the source record.
     */
    @Column
    @Id
    private String uuid;
    /**
     * Copied as is from the source. As a primitive int it reads 0 when never set.
     */
    @Column
    private int sequence;
    /**
     * Uuid of the TicketStatusHistoryVO this row was copied from. Unlike uuid, it repeats when the
     * same record is archived twice.
     */
    @Column
    private String historyUuid;
    @Column
    private String accountUuid;

    public String getAccountUuid() {
        return accountUuid;
    }

    public void setAccountUuid(String accountUuid) {
        this.accountUuid = accountUuid;
    }

    @Column
    private String ticketUuid;
    /**
     * Stored by constant name because of EnumType.STRING, so a stored value depends on the
     * constant's name rather than its position.
     */
    @Column
    @Enumerated(EnumType.STRING)
    private TicketStatus fromStatus;
    @Column
    @Enumerated(EnumType.STRING)
    private TicketStatus toStatus;
    @Column
    private String comment;
    @Column
    private String operationContextType;
    @Column
    private String operationContext;
    @Column
    private String operatorUuid;
    @Column
    private String operatorType;
    @Column
    private String flowName;
    @Column
    private Timestamp createDate;
    @Column
    private Timestamp lastOpDate;

    /**
     * JPA callback run before each update of a managed instance; it only sets lastOpDate to null
     * in memory.
     */
    @PreUpdate
    private void preUpdate() {
        lastOpDate = null;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getHistoryUuid() {
        return historyUuid;
    }

    public void setHistoryUuid(String historyUuid) {
        this.historyUuid = historyUuid;
    }

    public String getOperationContextType() {
        return operationContextType;
    }

    public void setOperationContextType(String operationContextType) {
        this.operationContextType = operationContextType;
    }

    public String getOperationContext() {
        return operationContext;
    }

    public void setOperationContext(String operationContext) {
        this.operationContext = operationContext;
    }

    public String getOperatorType() {
        return operatorType;
    }

    public void setOperatorType(String operatorType) {
        this.operatorType = operatorType;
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

    /**
     * No-argument constructor that JPA uses to create instances when loading rows; all fields keep
     * their defaults.
     */
    public ArchiveTicketStatusHistoryVO() {
    }

    /**
     * Builds an archive row from a history record by copying each column in turn, so vo must not
     * be null. Example: archiving the same TicketStatusHistoryVO twice gives two objects with
     * matching historyUuid and sequence but different uuid values, because each call draws a new
     * uuid.
     */
    public ArchiveTicketStatusHistoryVO(TicketStatusHistoryVO vo) {
        this.uuid = Platform.getUuid();
        this.historyUuid = vo.getUuid();
        this.sequence = vo.getSequence();
        this.ticketUuid = vo.getTicketUuid();
        this.fromStatus = vo.getFromStatus();
        this.toStatus = vo.getToStatus();
        this.accountUuid = vo.getAccountUuid();
        this.comment = vo.getComment();
        this.operationContextType = vo.getOperationContextType();
        this.operationContext = vo.getOperationContext();
        this.operatorUuid = vo.getOperatorUuid();
        this.operatorType = vo.getOperatorType();
        this.flowName = vo.getFlowName();
        this.createDate = vo.getCreateDate();
        this.lastOpDate = vo.getLastOpDate();
    }
}
