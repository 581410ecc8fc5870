/*
 * Maps one ticket status change to a table row. A row records from and to statuses, a comment, the
 * operator, the flow name and an operation context kept as a JSON string. Rows belong to a ticket
 * through ticketUuid. TicketStatusHistoryInventory reads these rows and parses the context.
 * accountUuid is held only in memory and is never stored.
 */
package org.fenlario.ticket.entity;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.PreUpdate;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.fenlario.header.identity.OwnedByAccount;
import org.fenlario.header.vo.ForeignKey;
import org.fenlario.header.vo.ResourceVO;
import org.fenlario.header.vo.ToInventory;

@Entity
@Table
public class TicketStatusHistoryVO extends ResourceVO implements ToInventory, OwnedByAccount {
    /**
     * Kept as a plain int column, so an unset value reads as 0.
     */
    @Column
    private int sequence;
    /**
     * Declared as a foreign key to TicketVO with CASCADE on delete, so a ticket's history is
     * declared to go with it.
     */
    @Column
    @ForeignKey(parentEntityClass = TicketVO.class,
            onDeleteAction = ForeignKey.ReferenceOption.CASCADE)
    private String ticketUuid;
    /**
     * Stored by constant name, so renaming a TicketStatus constant leaves old rows unreadable,
     * while reordering the constants does not affect them.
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
    /**
     * Raw JSON text; nothing in this class parses it.
     */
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
     * Not mapped to a column, so it is lost when the entity is reloaded and only holds what
     * setAccountUuid put there.
     */
    @Transient
    private String accountUuid;

    /**
     * Before each JPA update, lastOpDate is set to null, replacing any value set through
     * setLastOpDate.
     */
    @PreUpdate
    private void preUpdate() {
        lastOpDate = null;
    }

    public String getAccountUuid() {
        return accountUuid;
    }

    public void setAccountUuid(String accountUuid) {
        this.accountUuid = accountUuid;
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
}
