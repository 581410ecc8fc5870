/*
 * Builds the read-side view of a ticket flow collection from its TicketFlowCollectionVO entity. It
 * turns enum state and status into strings, orders the collection's flows as a parent chain and
 * reduces the ticket-type links to a list of ticket type uuids. The static valueOf methods are the
 * entry points, one for a single entity and one for a collection of them, and __example__ returns
 * a hand-filled sample. The class annotations tie it to TicketFlowCollectionVO and pair the flow
 * and ticketTypeRef fields with other inventories by key. The collection's uuid is matched against
 * collectionUuid of flows and against ticketFlowCollectionUuid of type refs.
 */
package org.fenlario.ticket.entity;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.JoinColumn;

import org.fenlario.core.Platform;
import org.fenlario.header.query.ExpandedQueries;
import org.fenlario.header.query.ExpandedQuery;
import org.fenlario.header.query.Queryable;
import org.fenlario.header.search.Inventory;

@Inventory(mappingVOClass = TicketFlowCollectionVO.class)
@ExpandedQueries({
        @ExpandedQuery(expandedField = "flow", inventoryClass = TicketFlowInventory.class,
                foreignKey = "uuid", expandedInventoryKey = "collectionUuid"),
        @ExpandedQuery(expandedField = "ticketTypeRef", inventoryClass = TicketTypeTicketFlowCollectionRefInventory.class,
                foreignKey = "uuid", expandedInventoryKey = "ticketFlowCollectionUuid"),
})
public class TicketFlowCollectionInventory {
    private String uuid;
    private String name;
    private String description;

    private String state;
    private String status;

    private Timestamp createDate;
    private Timestamp lastOpDate;

    // Boxed Boolean, filled by autoboxing from the entity's primitive boolean in the constructor.
    private Boolean isDefault;
    // When built from an entity, the list is ordered root-first by TicketFlowInventory.valueOf,
    // not in the entity set's order.
    @Queryable(mappingClass = TicketFlowInventory.class, joinColumn = @JoinColumn(name = "collectionUuid"))
    private List<TicketFlowInventory> flows;
    // Holds only the ticketTypeUuid of each ref, not the ref objects; one entry per ref, with
    // duplicates kept.
    @Queryable(mappingClass = TicketTypeTicketFlowCollectionRefInventory.class, joinColumn = @JoinColumn(name = "ticketFlowCollectionUuid", referencedColumnName = "uuid"))
    private List<String> ticketTypeUuids;

    public TicketFlowCollectionInventory() {
    }

    public static TicketFlowCollectionInventory valueOf(TicketFlowCollectionVO vo) {
        return new TicketFlowCollectionInventory(vo);
    }

    // Sample instance with a fresh uuid, an empty flow list, Enabled state and Valid status;
    // description, the dates and ticketTypeUuids stay null.
    public static TicketFlowCollectionInventory __example__() {
        TicketFlowCollectionInventory inv = new TicketFlowCollectionInventory();
        inv.setUuid(Platform.getUuid());
        inv.setDefault(false);
        inv.setName("collection name");
        inv.setFlows(new ArrayList<>());
        inv.setState(TicketFlowCollectionState.Enabled.toString());
        inv.setStatus(TicketFlowCollectionStatus.Valid.toString());
        return inv;
    }

    // Requires non-null state and status on vo, because toString is called on both. The flow set
    // must hold a flow with no parent, which TicketFlowInventory.valueOf asserts before it follows
    // the chain.
    protected TicketFlowCollectionInventory(TicketFlowCollectionVO vo) {
        this.uuid = vo.getUuid();
        this.name = vo.getName();
        this.description = vo.getDescription();
        this.createDate = vo.getCreateDate();
        this.lastOpDate = vo.getLastOpDate();
        this.state = vo.getState().toString();
        this.status = vo.getStatus().toString();
        this.isDefault = vo.isDefault();
        this.flows = TicketFlowInventory.valueOf(vo.getFlows());
        // Presized to the ref count; uuids are added in the iteration order of the entity's ref
        // set.
        ticketTypeUuids = new ArrayList<>(vo.getTicketTypeTicketFlowCollectionRefs().size());
        for (TicketTypeTicketFlowCollectionRefVO ref : vo.getTicketTypeTicketFlowCollectionRefs()) {
            ticketTypeUuids.add(ref.getTicketTypeUuid());
        }
    }

    // Converts each entity in the collection's iteration order; an empty collection gives an empty
    // list.
    public static List<TicketFlowCollectionInventory> valueOf(Collection<TicketFlowCollectionVO> vos) {
        return vos.stream().map(TicketFlowCollectionInventory::valueOf).collect(Collectors.toList());
    }

    public List<TicketFlowInventory> getFlows() {
        return flows;
    }

    public void setFlows(List<TicketFlowInventory> flows) {
        this.flows = flows;
    }

    public Boolean getDefault() {
        return isDefault;
    }

    public void setDefault(Boolean aDefault) {
        isDefault = aDefault;
    }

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

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<String> getTicketTypeUuids() {
        return ticketTypeUuids;
    }

    public void setTicketTypeUuids(List<String> ticketTypeUuids) {
        this.ticketTypeUuids = ticketTypeUuids;
    }
}
