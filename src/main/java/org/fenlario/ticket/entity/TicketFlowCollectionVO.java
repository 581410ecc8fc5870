/*
 * Maps a ticket flow collection to a JPA table as a resource whose uuid field and accessors come
 * from ResourceVO. Besides its own columns, it eagerly loads two child sets whenever an instance
 * is loaded. One is the flows whose collectionUuid equals its uuid, and the other is the ticket
 * type refs whose ticketFlowCollectionUuid does. The EntityGraph annotation lists the same two
 * uuid links as neighbours. TicketFlowCollectionInventory reads this entity, including both sets,
 * to build its view.
 */
package org.fenlario.ticket.entity;

import java.sql.Timestamp;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.PreUpdate;
import javax.persistence.Table;

import org.fenlario.header.vo.BaseResource;
import org.fenlario.header.vo.EntityGraph;
import org.fenlario.header.vo.NoView;
import org.fenlario.header.vo.ResourceVO;
import org.fenlario.header.vo.ToInventory;

@Entity
@Table
@BaseResource
@EntityGraph(
        friends = {
                @EntityGraph.Neighbour(type = TicketFlowVO.class, myField = "uuid", targetField = "collectionUuid"),
                @EntityGraph.Neighbour(type = TicketTypeTicketFlowCollectionRefVO.class, myField = "uuid", targetField = "ticketFlowCollectionUuid"),
        }
)
public class TicketFlowCollectionVO extends ResourceVO implements ToInventory {
    @Column
    private String name;
    @Column
    private String description;
    // Primitive boolean, so a new instance is false until set; read through isDefault().
    @Column
    private boolean isDefault;
    @Column
    private String type;

    // Stored as the constant's name because of EnumType.STRING. The inventory turns it back into
    // that same name with toString.
    @Column
    @Enumerated(EnumType.STRING)
    private TicketFlowCollectionState state;
    @Column
    @Enumerated(EnumType.STRING)
    private TicketFlowCollectionStatus status;

    @Column
    private Timestamp createDate;
    @Column
    private Timestamp lastOpDate;

    // The join column lives in the flow table, and insertable and updatable are false, so saving
    // this entity never writes collectionUuid. A flow joins the collection only through its own
    // collectionUuid value. The set starts empty, so getFlows on a new instance gives an empty set
    // rather than null.
    @OneToMany(fetch = FetchType.EAGER)
    @JoinColumn(name = "collectionUuid", insertable = false, updatable = false)
    @NoView
    private Set<TicketFlowVO> flows = new HashSet<>();
    // Same one-way, read-only join as flows, keyed by ticketFlowCollectionUuid in the ref table;
    // it also starts as an empty set.
    @OneToMany(fetch = FetchType.EAGER)
    @JoinColumn(name = "ticketFlowCollectionUuid", insertable = false, updatable = false)
    private Set<TicketTypeTicketFlowCollectionRefVO> ticketTypeTicketFlowCollectionRefs = new HashSet<>();

    public Set<TicketTypeTicketFlowCollectionRefVO> getTicketTypeTicketFlowCollectionRefs() {
        return ticketTypeTicketFlowCollectionRefs;
    }

    public void setTicketTypeTicketFlowCollectionRefs(Set<TicketTypeTicketFlowCollectionRefVO> ticketTypeTicketFlowCollectionRefs) {
        this.ticketTypeTicketFlowCollectionRefs = ticketTypeTicketFlowCollectionRefs;
    }

    public Set<TicketFlowVO> getFlows() {
        return flows;
    }

    public void setFlows(Set<TicketFlowVO> flows) {
        this.flows = flows;
    }

    // JPA callback run before each update; it only clears lastOpDate in memory.
    @PreUpdate
    private void preUpdate() {
        lastOpDate = null;
    }

    // No-argument constructor that JPA needs to create instances when loading rows.
    public TicketFlowCollectionVO() {
    }

    // Copy constructor. The copy holds the same flows and ref set objects as the source, so a
    // change to one shows in the other.
    public TicketFlowCollectionVO(TicketFlowCollectionVO vo) {
        this.uuid = vo.uuid;
        this.name = vo.name;
        this.description = vo.description;
        this.isDefault = vo.isDefault;
        this.state = vo.state;
        this.status = vo.status;
        this.createDate = vo.createDate;
        this.lastOpDate = vo.lastOpDate;
        this.flows = vo.flows;
        this.ticketTypeTicketFlowCollectionRefs = vo.ticketTypeTicketFlowCollectionRefs;
        this.type = vo.type;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    // Overrides ResourceVO's accessor but reads the same inherited uuid field.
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

    public TicketFlowCollectionState getState() {
        return state;
    }

    public void setState(TicketFlowCollectionState state) {
        this.state = state;
    }

    public TicketFlowCollectionStatus getStatus() {
        return status;
    }

    public void setStatus(TicketFlowCollectionStatus status) {
        this.status = status;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
