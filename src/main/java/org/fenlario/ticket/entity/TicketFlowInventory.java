/*
 * Builds the read-side view of a single ticket flow from its TicketFlowVO entity, and for a
 * collection's flows puts those views in chain order. Flows link by parentFlowUuid: the flow with
 * no parent is the root, and each later flow names the previous flow's uuid as its parent. valueOf
 * over a collection walks that chain from the root and converts each TicketFlowVO it reaches with
 * the single-entity valueOf. __example__ builds a two-flow chain by hand. The class annotation
 * pairs the collection field with TicketFlowCollectionInventory by matching this flow's
 * collectionUuid against the collection's uuid.
 */
package org.fenlario.ticket.entity;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

import org.fenlario.core.Platform;
import org.fenlario.header.query.ExpandedQueries;
import org.fenlario.header.query.ExpandedQuery;
import org.fenlario.header.search.Inventory;
import org.fenlario.ticket.iam2.api.IAM2TicketFlowContext;
import org.fenlario.utils.DebugUtils;

@Inventory(mappingVOClass = TicketFlowVO.class)
@ExpandedQueries({
        @ExpandedQuery(expandedField = "collection", inventoryClass = TicketFlowCollectionInventory.class,
                foreignKey = "collectionUuid", expandedInventoryKey = "uuid"),
})
public class TicketFlowInventory {
    private String uuid;
    private String name;
    private String description;
    // Uuid of the flow that comes before this one in the chain; null marks the first flow.
    private String parentFlowUuid;
    // Serialized context string. In the sample it is an IAM2TicketFlowContext turned into JSON,
    // with flowContextType set to iam2.
    private String flowContext;
    private String flowContextType;
    private Timestamp createDate;
    private Timestamp lastOpDate;
    private String collectionUuid;

    public TicketFlowInventory() {
    }

    public static TicketFlowInventory valueOf(TicketFlowVO vo) {
        return new TicketFlowInventory(vo);
    }

    protected TicketFlowInventory(TicketFlowVO vo) {
        this.uuid = vo.getUuid();
        this.name = vo.getName();
        this.description = vo.getDescription();
        this.parentFlowUuid = vo.getParentFlowUuid();
        this.flowContext = vo.getFlowContext();
        this.flowContextType = vo.getFlowContextType();
        this.collectionUuid = vo.getCollectionUuid();
        this.createDate = vo.getCreateDate();
        this.lastOpDate = vo.getLastOpDate();
    }

    // Two sample flows in one collection, each with a fresh approverUuid in its context. flow2 has
    // no parent and flow1 names flow2 as its parent, so the chain order is flow2 then flow1, even
    // though the list holds flow1 first.
    public static List<TicketFlowInventory> __example__() {
        List<TicketFlowInventory> flows = new ArrayList<>();
        String collectionUuid = Platform.getUuid();

        TicketFlowInventory inv = new TicketFlowInventory();
        // Both uuids are drawn before either flow is built, so flow1 can name flow2 as its parent.
        String flow1Uuid = Platform.getUuid();
        String flow2Uuid = Platform.getUuid();
        inv.setName("flow1");
        inv.setDescription("flow description");
        inv.setCreateDate(new Timestamp(System.currentTimeMillis()));
        inv.setLastOpDate(new Timestamp(System.currentTimeMillis()));
        inv.setCollectionUuid(collectionUuid);
        inv.setUuid(flow1Uuid);
        inv.setFlowContextType("iam2");
        IAM2TicketFlowContext iam2TicketFlowContext = new IAM2TicketFlowContext();
        iam2TicketFlowContext.approverUuid = Platform.getUuid();
        inv.setFlowContext(iam2TicketFlowContext.toJSON());
        inv.setParentFlowUuid(flow2Uuid);
        flows.add(inv);

        inv = new TicketFlowInventory();
        inv.setName("flow2");
        inv.setDescription("flow description");
        inv.setCreateDate(new Timestamp(System.currentTimeMillis()));
        inv.setLastOpDate(new Timestamp(System.currentTimeMillis()));
        inv.setCollectionUuid(collectionUuid);
        inv.setUuid(flow2Uuid);
        inv.setFlowContextType("iam2");
        iam2TicketFlowContext = new IAM2TicketFlowContext();
        iam2TicketFlowContext.approverUuid = Platform.getUuid();
        inv.setFlowContext(iam2TicketFlowContext.toJSON());
        flows.add(inv);
        return flows;
    }

    // Walks the parent chain instead of keeping the collection's order. Example: C (parent B), A
    // (parent null) and B (parent A), given in any order, produce [A, B, C]. Each step scans the
    // whole collection, so n flows take about n squared checks. Flows off the chain are left out.
    // With two parentless flows only the first one met is used, and when two flows share a parent
    // only the first one met is followed, so the result depends on the collection's iteration
    // order.
    public static List<TicketFlowInventory> valueOf(Collection<TicketFlowVO> vos) {
        List<TicketFlowInventory> invs = new ArrayList<>();
        Optional<TicketFlowVO> opt = vos.stream().filter(v -> v.getParentFlowUuid() == null).findFirst();
        // An empty collection, or one in which every flow has a parent, fails this assertion.
        DebugUtils.Assert(opt.isPresent(), "cannot find TicketFlowVO with parentUuid == null");

        TicketFlowInventory current = TicketFlowInventory.valueOf(opt.get());
        invs.add(current);
        while (true) {
            // Copied to a new local on each pass because the lambda below may only capture an
            // effectively final variable, and current is reassigned.
            TicketFlowInventory finalCurrent = current;
            // Calls equals on the current flow's uuid, so each flow reached on the chain must have
            // a non-null uuid. A flow whose parentFlowUuid is null never matches here.
            Optional<TicketFlowVO> op = vos.stream().filter(v -> finalCurrent.getUuid().equals(v.getParentFlowUuid())).findFirst();
            // No flow names the current one as its parent, so current is the last flow and the
            // walk ends.
            if (!op.isPresent()) {
                break;
            }

            current = TicketFlowInventory.valueOf(op.get());
            invs.add(current);
        }

        // The returned list is the chain, from the root to the last flow.
        return invs;
    }

    public String getFlowContextType() {
        return flowContextType;
    }

    public void setFlowContextType(String flowContextType) {
        this.flowContextType = flowContextType;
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

    public String getCollectionUuid() {
        return collectionUuid;
    }

    public void setCollectionUuid(String collectionUuid) {
        this.collectionUuid = collectionUuid;
    }
}
