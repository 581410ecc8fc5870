/*
 * Maps one ticket flow to a table row. Each flow belongs to a flow collection through
 * collectionUuid and may name a parent flow through parentFlowUuid. flowContext and
 * flowContextType are kept as plain strings, so this entity never parses them. The copy
 * constructor and the pre-update hook are the only members that do more than read or write one
 * field.
 */
package org.fenlario.ticket.entity;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.PreUpdate;
import javax.persistence.Table;

import org.fenlario.header.vo.BaseResource;
import org.fenlario.header.vo.EntityGraph;
import org.fenlario.header.vo.ForeignKey;
import org.fenlario.header.vo.ResourceVO;
import org.fenlario.header.vo.ToInventory;

@Entity
@Table
@EntityGraph(parents =  @EntityGraph.Neighbour(type = TicketFlowCollectionVO.class, myField = "collectionUuid", targetField = "uuid"))
@BaseResource
public class TicketFlowVO extends ResourceVO implements ToInventory {
    @Column
    private String name;
    @Column
    private String description;
    /**
     * This column is declared as a foreign key to TicketFlowCollectionVO with CASCADE on delete,
     * so removing a collection is declared to remove its flows too.
     */
    @Column
    @ForeignKey(parentEntityClass = TicketFlowCollectionVO.class,
            onDeleteAction = ForeignKey.ReferenceOption.CASCADE)
    private String collectionUuid;
    @Column
    private String parentFlowUuid;
    @Column
    private String flowContext;
    @Column
    private String flowContextType;
    @Column
    private Timestamp createDate;
    @Column
    private Timestamp lastOpDate;

    public TicketFlowVO() {
    }

    /**
     * Copies uuid and every column field from vo. Timestamps are copied by reference, so changing
     * one through its own setters (such as setTime) also changes it in the source object.
     */
    public TicketFlowVO(TicketFlowVO vo) {
        uuid = vo.uuid;
        name = vo.name;
        description = vo.description;
        collectionUuid = vo.collectionUuid;
        parentFlowUuid = vo.parentFlowUuid;
        flowContext = vo.flowContext;
        flowContextType = vo.flowContextType;
        createDate = vo.createDate;
        lastOpDate = vo.lastOpDate;
    }

    /**
     * Runs before each JPA update and sets lastOpDate to null. Any value set through setLastOpDate
     * before the update is therefore replaced by null.
     */
    @PreUpdate
    private void preUpdate() {
        lastOpDate = null;
    }

    public String getCollectionUuid() {
        return collectionUuid;
    }

    public void setCollectionUuid(String collectionUuid) {
        this.collectionUuid = collectionUuid;
    }

    public String getFlowContextType() {
        return flowContextType;
    }

    public void setFlowContextType(String flowContextType) {
        this.flowContextType = flowContextType;
    }

    /**
     * Reads and writes the uuid field inherited from ResourceVO.
     */
    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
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

    public String getParentFlowUuid() {
        return parentFlowUuid;
    }

    public void setParentFlowUuid(String parentFlowUuid) {
        this.parentFlowUuid = parentFlowUuid;
    }

    public String getFlowContext() {
        return flowContext;
    }

    public void setFlowContext(String flowContext) {
        this.flowContext = flowContext;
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
}
