/*
 * Persists a ticket on top of the shared ResourceVO columns. It stores the ticket's name,
 * description, status and requests, plus references by UUID to its ticket type, flow collection
 * and current flow. Each reference uses SET_NULL, so deleting a parent keeps the ticket and only
 * clears that reference. The EntityGraph declaration makes the current TicketFlowVO a parent
 * through currentFlowUuid. accountUuid is held only in memory and backs the OwnedByAccount
 * contract. A pre-update hook clears lastOpDate before every update.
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
import org.fenlario.header.vo.EntityGraph;
import org.fenlario.header.vo.ForeignKey;
import org.fenlario.header.vo.ResourceVO;
import org.fenlario.header.vo.ToInventory;

@Entity
@Table
@EntityGraph(parents = {
        @EntityGraph.Neighbour(type = TicketFlowVO.class, myField = "currentFlowUuid", targetField = "uuid"),
})
public class TicketVO extends ResourceVO implements OwnedByAccount, ToInventory {

    @Column
    private String name;
    @Column
    private String description;

    @Column
    @Enumerated(EnumType.STRING)
    private TicketStatus status;

    @Column
    @ForeignKey(parentEntityClass = TicketTypeVO.class, onDeleteAction = ForeignKey.ReferenceOption.SET_NULL)
    private String ticketTypeUuid;

    @Column
    private String  accountSystemType;

    @Column
    private String accountSystemContext;

    public String getAccountSystemType() {
        return accountSystemType;
    }

    public void setAccountSystemType(String accountSystemType) {
        this.accountSystemType = accountSystemType;
    }

    public String getAccountSystemContext() {
        return accountSystemContext;
    }

    public void setAccountSystemContext(String accountSystemContext) {
        this.accountSystemContext = accountSystemContext;
    }

    @Column
    private String requests;
    @Column
    private Timestamp createDate;
    @Column
    private Timestamp lastOpDate;
    @Column
    @ForeignKey(parentEntityClass = TicketFlowCollectionVO.class, onDeleteAction = ForeignKey.ReferenceOption.SET_NULL)
    private String flowCollectionUuid;
    // Points at the flow step the ticket is on now; this is the column the EntityGraph parent link
    // uses.
    @Column
    @ForeignKey(parentEntityClass = TicketFlowVO.class, onDeleteAction = ForeignKey.ReferenceOption.SET_NULL)
    private String currentFlowUuid;
    // Transient, so it is never stored or loaded and stays null on a fetched ticket until code
    // sets it.
    @Transient
    private String accountUuid;

    // JPA calls this before each update of the entity is flushed, so any lastOpDate a caller set
    // beforehand is discarded rather than written.
    @PreUpdate
    private void preUpdate() {
        // force updating lastOpDate when there is an update to the entity
        lastOpDate = null;
    }

    public String getCurrentFlowUuid() {
        return currentFlowUuid;
    }

    public void setCurrentFlowUuid(String currentFlowUuid) {
        this.currentFlowUuid = currentFlowUuid;
    }

    public String getFlowCollectionUuid() {
        return flowCollectionUuid;
    }

    public void setFlowCollectionUuid(String flowCollectionUuid) {
        this.flowCollectionUuid = flowCollectionUuid;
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

    public TicketStatus getStatus() {
        return status;
    }

    public void setStatus(TicketStatus status) {
        this.status = status;
    }

    public String getRequests() {
        return requests;
    }

    public void setRequests(String requests) {
        this.requests = requests;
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

    // Satisfies OwnedByAccount from the transient field, not from a stored column.
    @Override
    public String getAccountUuid() {
        return accountUuid;
    }

    public void setAccountUuid(String accountUuid) {
        this.accountUuid = accountUuid;
    }

    public String getTicketTypeUuid() {
        return ticketTypeUuid;
    }

    public void setTicketTypeUuid(String ticketTypeUuid) {
        this.ticketTypeUuid = ticketTypeUuid;
    }
}
