/*
 * Tests flow collections and their flows end to end through the API as admin: create, update,
 * delete, enable and disable, link and unlink types, and add, update and delete single flows.
 * Static helpers read the outcome straight from the tables with Q. chain walks the parentFlowUuid
 * links from the head and fails on a fork or on a flow left off the chain. typesOf lists the
 * linked type uuids, and invalidate writes invalid marks directly. Most tests build a project, a
 * collection and often a ticket, act through the API, then compare the chain, the links and the
 * ticket's collection, current flow and status.
 */
package org.fenlario.ticket;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.fenlario.core.Platform;
import org.fenlario.core.db.Q;
import org.fenlario.core.db.SQL;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.iam2.attribute.virtualid.IAM2OrganizationOperator;
import org.fenlario.iam2.entity.IAM2VirtualIDAttributeVO;
import org.fenlario.ticket.api.APIAddTicketTypesToTicketFlowCollectionMsg;
import org.fenlario.ticket.api.APIChangeTicketFlowCollectionStateMsg;
import org.fenlario.ticket.api.APIDeleteTicketFlowCollectionMsg;
import org.fenlario.ticket.api.APIRemoveTicketTypesFromTicketFlowCollectionMsg;
import org.fenlario.ticket.entity.TicketFlowCollectionInventory;
import org.fenlario.ticket.entity.TicketFlowCollectionState;
import org.fenlario.ticket.entity.TicketFlowCollectionStatus;
import org.fenlario.ticket.entity.TicketFlowCollectionVO;
import org.fenlario.ticket.entity.TicketFlowCollectionVO_;
import org.fenlario.ticket.entity.TicketFlowInventory;
import org.fenlario.ticket.entity.TicketFlowVO;
import org.fenlario.ticket.entity.TicketFlowVO_;
import org.fenlario.ticket.entity.TicketRequest;
import org.fenlario.ticket.entity.TicketStatus;
import org.fenlario.ticket.entity.TicketStatusEvent;
import org.fenlario.ticket.entity.TicketTypeTicketFlowCollectionRefVO;
import org.fenlario.ticket.entity.TicketTypeTicketFlowCollectionRefVO_;
import org.fenlario.ticket.iam2.IAM2TicketManager;
import org.fenlario.ticket.iam2.api.APIAddIAM2TicketFlowMsg;
import org.fenlario.ticket.iam2.api.APICreateIAM2TickFlowCollectionMsg;
import org.fenlario.ticket.iam2.api.APIDeleteIAM2TicketFlowMsg;
import org.fenlario.ticket.iam2.api.APIUpdateIAM2TicketFlowCollectionMsg;
import org.fenlario.ticket.iam2.api.APIUpdateIAM2TicketFlowMsg;
import org.fenlario.ticket.iam2.api.IAM2TicketFlowContext;
import org.fenlario.ticket.iam2.entity.IAM2TicketFlowVO;
import org.fenlario.ticket.iam2.entity.IAM2TicketFlowVO_;
import org.fenlario.ticket.type.DestoryVmInstanceTicket;
import org.fenlario.ticket.type.UpdateQuotaTicket;
import org.junit.jupiter.api.Test;

/** J7-J15: flow collections and their flows through the API entry, and the rules they rest on. */
class FlowCollectionTest extends NodeTestBase {
    /**
     * Used in the add and remove test as the second type linked to a collection.
     */
    private static final String DESTROY_VM_TYPE = DestoryVmInstanceTicket.DESTROY_VM_INSTANCE_TICKET_UUID;

    /** The flow names from the head along parentFlowUuid; fails unless the flows form one linear chain. */
    private static List<String> chain(String collectionUuid) {
        // Loads the collection's flows once; the loop then searches this list in memory on each
        // pass.
        List<TicketFlowVO> flows = Q.New(TicketFlowVO.class).eq(TicketFlowVO_.collectionUuid, collectionUuid).list();
        List<String> names = new ArrayList<>();
        // parent starts at null because the head flow is the one with no parentFlowUuid. Each pass
        // moves to the single flow whose parent is the last one found.
        for (String parent = null; ; ) {
            // The lambda below cannot capture parent, which is reassigned, so each pass copies it
            // into this effectively final local.
            String p = parent;
            List<TicketFlowVO> next = flows.stream().filter(f -> Objects.equals(p, f.getParentFlowUuid())).collect(Collectors.toList());
            // No flow follows the last one found, so the tail is reached. With no flows at all the
            // first pass stops here and the result is empty, as after a collection is deleted.
            if (next.isEmpty()) {
                break;
            }
            // Two flows sharing one parent would make the order ambiguous, so the walk fails
            // instead of picking one.
            assertEquals(1, next.size(), "the chain forks after " + p);
            names.add(next.get(0).getName());
            parent = next.get(0).getUuid();
        }
        // Catches flows the walk never reached. For example, with a head a, a→b, and an orphan x,
        // names holds 2 entries but flows holds 3, and the assertion fails.
        assertEquals(flows.size(), names.size(), "flows off the chain");
        return names;
    }

    /**
     * Relies on flow names being distinct within a collection; every test here gives each flow its
     * own name.
     */
    private static IAM2TicketFlowVO flowOf(String collectionUuid, String name) {
        return Q.New(IAM2TicketFlowVO.class).eq(TicketFlowVO_.collectionUuid, collectionUuid).eq(TicketFlowVO_.name, name).find();
    }

    /**
     * The delete test expects this to return null for a removed collection.
     */
    private static TicketFlowCollectionVO collection(String uuid) {
        return dbf().findByUuid(uuid, TicketFlowCollectionVO.class);
    }

    /**
     * Reads only the type column of the link rows. Their order is not fixed by the query, so the
     * test that compares two types uses a set.
     */
    private static List<String> typesOf(String collectionUuid) {
        return Q.New(TicketTypeTicketFlowCollectionRefVO.class).select(TicketTypeTicketFlowCollectionRefVO_.ticketTypeUuid)
                .eq(TicketTypeTicketFlowCollectionRefVO_.ticketFlowCollectionUuid, collectionUuid).listValues();
    }

    /** What a host-side event does to a flow whose approver is gone: the flow and its collection go invalid. */
    private static void invalidate(String collectionUuid, String... flowUuids) {
        // Writes straight to the tables, so no handler runs. Later API calls are then checked for
        // restoring Valid status on their own.
        SQL.New(IAM2TicketFlowVO.class).in(ResourceVO_.uuid, List.of(flowUuids)).set(IAM2TicketFlowVO_.valid, false).update();
        // Marks the whole collection Invalid even when other flows are still valid, as a
        // stand-alone precondition for the revalidation tests.
        SQL.New(TicketFlowCollectionVO.class).eq(ResourceVO_.uuid, collectionUuid)
                .set(TicketFlowCollectionVO_.status, TicketFlowCollectionStatus.Invalid).update();
    }

    /**
     * Sends the message as admin and fails with the event's error text if it is refused. The
     * supplier builds that text only when the assertion fails.
     */
    private static APIEvent ok(APIMessage msg) throws Exception {
        APIEvent evt = call(msg, admin());
        assertTrue(evt.isSuccess(), () -> String.valueOf(evt.getError()));
        return evt;
    }

    /**
     * The title is always ProjectOperator. A null parentFlowUuid asks for the new flow at the head
     * of the chain, as the add-flows test shows.
     */
    private static APIAddIAM2TicketFlowMsg addFlow(String collectionUuid, String parentFlowUuid, String name, String approverUuid) {
        APIAddIAM2TicketFlowMsg msg = new APIAddIAM2TicketFlowMsg();
        msg.setName(name);
        msg.setCollectionUuid(collectionUuid);
        msg.setParentFlowUuid(parentFlowUuid);
        msg.setApproverUuid(approverUuid);
        msg.setApproverTitle("ProjectOperator");
        return msg;
    }

    /**
     * Fills the struct's public fields as given, so a refusal test can leave any one of them null.
     */
    private static APIUpdateIAM2TicketFlowCollectionMsg.IAM2FlowStruct newFlow(String name, String title, String approverUuid) {
        APIUpdateIAM2TicketFlowCollectionMsg.IAM2FlowStruct f = new APIUpdateIAM2TicketFlowCollectionMsg.IAM2FlowStruct();
        f.name = name;
        f.approverTitle = title;
        f.approverUuid = approverUuid;
        return f;
    }

    private static APIUpdateIAM2TicketFlowCollectionMsg updateCollection(String uuid, APIUpdateIAM2TicketFlowCollectionMsg.IAM2FlowStruct... flows) {
        APIUpdateIAM2TicketFlowCollectionMsg msg = new APIUpdateIAM2TicketFlowCollectionMsg();
        msg.setUuid(uuid);
        // No flows leaves the list null, which the update treats as "keep the current flows",
        // while an explicit empty list is refused. The update tests rely on this difference. The
        // ArrayList wrapper keeps the list mutable.
        msg.setFlows(flows.length == 0 ? null : new ArrayList<>(List.of(flows)));
        return msg;
    }

    @Test
    void createChainsTheFlowsLinksTheTypesAndTakesOverOpenTicketsOfTheProject() throws Exception {
        Project project = new Project();
        String alice = project.virtualID();
        String bob = project.virtualID();
        // The ticket is made before any collection of the project exists, so it starts on the
        // admin-only default.
        String ticket = createTicket(project, alice, null, createVmRequest("vm", 1));
        assertEquals(IAM2TicketManager.ADMIN_ONLY_FLOW_UUID, ticket(ticket).getFlowCollectionUuid());

        String c = createCollection(project, List.of(CREATE_VM_TYPE), flow("first", "ProjectOperator", bob),
                flow("second", "NormalMember", alice), flow("last", "SystemAdmin", ADMIN)).getInventory().getUuid();

        // Flows are chained in the order they were given.
        assertEquals(List.of("first", "second", "last"), chain(c));
        assertEquals(bob, flowOf(c, "first").getApproverUuid());
        assertEquals(List.of(CREATE_VM_TYPE), typesOf(c));
        // Creating a collection that serves the ticket's type moves the open ticket onto it, and
        // the ticket stays Pending.
        assertEquals(c, ticket(ticket).getFlowCollectionUuid());
        assertEquals(TicketStatus.Pending, ticket(ticket).getStatus());
    }

    @Test
    void createIsRefusedForBadFlowsABoundTypeOrANonAdminLastApproverOfAnAdminOnlyType() throws Exception {
        Project project = new Project();
        String bob = project.virtualID();
        // A first collection already takes CREATE_VM_TYPE in this project, so a second collection
        // asking for it is refused further down.
        createCollection(project, List.of(CREATE_VM_TYPE), flow("check", "ProjectOperator", bob));
        APICreateIAM2TickFlowCollectionMsg msg = new APICreateIAM2TickFlowCollectionMsg();
        msg.setName("refused");
        msg.setProjectUuid(project.uuid);

        // Each refusal below changes one input of the same message and checks the message for the
        // rule it breaks: no flows, an unknown title, an unknown virtual ID, a missing name, then
        // a type already linked in this project.
        assertTrue(refusal(msg, admin()).contains("at least one flow"));
        msg.setFlows(List.of(flow("check", "Boss", bob)));
        assertTrue(refusal(msg, admin()).contains("wrong approver title Boss"));
        msg.setFlows(List.of(flow("check", "ProjectOperator", "nobody")));
        assertTrue(refusal(msg, admin()).contains("can not find IAM2VirtualIDVO[uuid:nobody]"));
        msg.setFlows(List.of(flow(null, "ProjectOperator", bob)));
        assertTrue(refusal(msg, admin()).contains("name is needed"));
        msg.setFlows(List.of(flow("check", "ProjectOperator", bob)));
        msg.setTicketTypeUuids(List.of(CREATE_VM_TYPE));
        assertTrue(refusal(msg, admin()).contains("one ticket type can only have one matches flow collection"));

        // an admin-only type needs the admin or an organization operator as the last approver
        msg.setTicketTypeUuids(List.of(UpdateQuotaTicket.UPDATE_QUOTA_TICKET_UUID));
        assertTrue(refusal(msg, admin()).contains("admin or iam2 operation is required"));
        // Gives bob, the last approver, the organization operator attribute by inserting the row
        // directly. With that, the message refused just above now succeeds unchanged.
        IAM2VirtualIDAttributeVO operator = new IAM2VirtualIDAttributeVO();
        operator.setUuid(Platform.getUuid());
        operator.setName(IAM2OrganizationOperator.NAME);
        operator.setVirtualIDUuid(bob);
        dbf().persist(operator);
        ok(msg);
    }

    @Test
    void updateRenamesAndReplacesTheFlowsRestartingItsTickets() throws Exception {
        Project project = new Project();
        String alice = project.virtualID();
        String bob = project.virtualID();
        String c = createCollection(project, List.of(CREATE_VM_TYPE), flow("old1", "ProjectOperator", bob), flow("old2", "SystemAdmin", ADMIN))
                .getInventory().getUuid();
        String ticket = createTicket(project, alice, c, createVmRequest("vm", 1));
        // bob's approval moves the ticket past the first flow, so the reset after the update can
        // be observed.
        assertTrue(changeStatus(ticket, TicketStatusEvent.approve, project.session(bob)).isSuccess());
        // Marking old2 invalid leaves the collection Invalid, so reading Valid afterwards shows
        // that replacing the flows revalidates it.
        invalidate(c, flowOf(c, "old2").getUuid());

        APIUpdateIAM2TicketFlowCollectionMsg msg = updateCollection(c, newFlow("new1", "ProjectOperator", alice),
                newFlow("new2", "NormalMember", bob), newFlow("new3", "SystemAdmin", ADMIN));
        msg.setName("renamed");
        msg.setDescription("three flows");
        msg.setDefault(true);
        ok(msg);

        TicketFlowCollectionVO vo = collection(c);
        assertEquals("renamed", vo.getName());
        assertEquals("three flows", vo.getDescription());
        assertTrue(vo.isDefault());
        assertEquals(TicketFlowCollectionStatus.Valid, vo.getStatus());
        assertEquals(List.of("new1", "new2", "new3"), chain(c));
        assertEquals(c, ticket(ticket).getFlowCollectionUuid());
        // Replacing the flows starts the ticket over on the same collection: it has no current
        // flow and is Pending again.
        assertNull(ticket(ticket).getCurrentFlowUuid());
        assertEquals(TicketStatus.Pending, ticket(ticket).getStatus());

        // no flows given: the flows stay; and the node keeps a single default collection for the other tests
        msg = updateCollection(c);
        // Passing no flows keeps the current chain while still applying the other fields.
        msg.setDefault(false);
        ok(msg);
        assertFalse(collection(c).isDefault());
        assertEquals(List.of("new1", "new2", "new3"), chain(c));
    }

    @Test
    void updateIsRefusedForAnEmptyFlowListOrAnApproverOutsideTheProject() throws Exception {
        Project project = new Project();
        String bob = project.virtualID();
        String outsider = new Project().virtualID();
        String c = createCollection(project, List.of(CREATE_VM_TYPE), flow("check", "ProjectOperator", bob)).getInventory().getUuid();

        APIUpdateIAM2TicketFlowCollectionMsg msg = updateCollection(c);
        // An empty list, unlike the null from updateCollection(c), is refused.
        msg.setFlows(new ArrayList<>());
        assertTrue(refusal(msg, admin()).contains("at least one flow"));
        assertTrue(refusal(updateCollection(c, newFlow("f", "Boss", bob)), admin()).contains("wrong approver title"));
        assertTrue(refusal(updateCollection(c, newFlow(null, "ProjectOperator", bob)), admin()).contains("name cannot be null"));
        assertTrue(refusal(updateCollection(c, newFlow("f", "ProjectOperator", null)), admin()).contains("approverUuid cannot be null"));
        assertTrue(refusal(updateCollection(c, newFlow("f", "ProjectOperator", "nobody")), admin()).contains("can not find IAM2VirtualIDVO"));
        // The approver must belong to the collection's project, not just exist.
        assertTrue(refusal(updateCollection(c, newFlow("f", "ProjectOperator", outsider)), admin()).contains("not belong to project"));
        // After all these refusals the original single flow is still in place.
        assertEquals(List.of("check"), chain(c));
    }

    @Test
    void deleteRemovesFlowsAndLinksAndMovesOpenTicketsToTheDefaultCollection() throws Exception {
        Project project = new Project();
        String alice = project.virtualID();
        String bob = project.virtualID();
        String c = createCollection(project, List.of(CREATE_VM_TYPE), flow("check", "ProjectOperator", bob)).getInventory().getUuid();
        String ticket = createTicket(project, alice, c, createVmRequest("vm", 1));

        APIDeleteTicketFlowCollectionMsg msg = new APIDeleteTicketFlowCollectionMsg();
        msg.setUuid(c);
        ok(msg);

        // Deletion removes the collection row, its flows and its type links together.
        assertNull(collection(c));
        assertEquals(List.of(), chain(c));
        assertEquals(List.of(), typesOf(c));
        // The ticket that was open on the deleted collection falls back to the admin-only default.
        assertEquals(IAM2TicketManager.ADMIN_ONLY_FLOW_UUID, ticket(ticket).getFlowCollectionUuid());
    }

    @Test
    void aDisabledCollectionRefusesStatusChangesUntilEnabled() throws Exception {
        Project project = new Project();
        String alice = project.virtualID();
        String bob = project.virtualID();
        String c = createCollection(project, List.of(CREATE_VM_TYPE), flow("check", "ProjectOperator", bob)).getInventory().getUuid();
        String ticket = createTicket(project, alice, c, createVmRequest("vm", 1));
        APIChangeTicketFlowCollectionStateMsg msg = new APIChangeTicketFlowCollectionStateMsg();
        msg.setUuid(c);

        msg.setStateEvent("disable");
        ok(msg);
        assertEquals(TicketFlowCollectionState.Disabled, collection(c).getState());
        // While the collection is disabled, even the assigned approver's approval is refused, and
        // the error detail names the state.
        assertTrue(changeStatus(ticket, TicketStatusEvent.approve, project.session(bob)).getError().getDetails().contains("is disable"));

        msg.setStateEvent("enable");
        ok(msg);
        assertEquals(TicketFlowCollectionState.Enabled, collection(c).getState());
        // Once the collection is enabled again, the same approval succeeds, so nothing was lost
        // while it was disabled.
        assertTrue(changeStatus(ticket, TicketStatusEvent.approve, project.session(bob)).isSuccess());
    }

    @Test
    void addedTypesTakeOverOpenTicketsAndRemovedTypesResetThem() throws Exception {
        Project project = new Project();
        String alice = project.virtualID();
        String bob = project.virtualID();
        String c = createCollection(project, List.of(CREATE_VM_TYPE), flow("check", "ProjectOperator", bob), flow("last", "SystemAdmin", ADMIN))
                .getInventory().getUuid();
        String createVm = createTicket(project, alice, c, createVmRequest("vm", 1));
        // This approval moves createVm past "check", so its restart after the unlink can be seen.
        assertTrue(changeStatus(createVm, TicketStatusEvent.approve, project.session(bob)).isSuccess());
        TicketRequest destroy = new TicketRequest();
        destroy.apiName = "org.fenlario.header.vm.APIDestroyVmInstanceMsg";
        destroy.executeTimes = 1;
        destroy.apiBody = Map.of("uuid", "vm-1");
        // With no collection given and none of the project's collections serving the destroy type,
        // the ticket goes to the admin-only default.
        String destroyVm = createTicket(project, alice, null, destroy);
        assertEquals(IAM2TicketManager.ADMIN_ONLY_FLOW_UUID, ticket(destroyVm).getFlowCollectionUuid());

        APIAddTicketTypesToTicketFlowCollectionMsg add = new APIAddTicketTypesToTicketFlowCollectionMsg();
        add.setTicketFlowCollectionUuid(c);
        add.setTicketTypeUuids(List.of(DESTROY_VM_TYPE));
        ok(add);
        // Linking the type moves the open destroy ticket onto c.
        assertEquals(c, ticket(destroyVm).getFlowCollectionUuid());
        assertEquals(Set.of(CREATE_VM_TYPE, DESTROY_VM_TYPE), new HashSet<>(typesOf(c)));
        // a type linked already: the link's insert throws in the queued task, which answers its error event
        refusal(add, admin());

        APIRemoveTicketTypesFromTicketFlowCollectionMsg remove = new APIRemoveTicketTypesFromTicketFlowCollectionMsg();
        remove.setTicketFlowCollectionUuid(c);
        remove.setTicketTypeUuids(List.of(CREATE_VM_TYPE));
        ok(remove);
        assertEquals(List.of(DESTROY_VM_TYPE), typesOf(c));
        // Unlinking CREATE_VM_TYPE sends createVm back to the admin-only collection and starts it
        // over, with no current flow and status Pending. destroyVm, whose type is still linked,
        // stays on c.
        assertEquals(IAM2TicketManager.ADMIN_ONLY_FLOW_UUID, ticket(createVm).getFlowCollectionUuid());
        assertNull(ticket(createVm).getCurrentFlowUuid());
        assertEquals(TicketStatus.Pending, ticket(createVm).getStatus());
        assertEquals(c, ticket(destroyVm).getFlowCollectionUuid());
    }

    @Test
    void addedFlowsGoAfterTheirParentOrAtTheHeadKeepingOneChain() throws Exception {
        Project project = new Project();
        String bob = project.virtualID();
        String carol = project.virtualID();
        String c = createCollection(project, List.of(CREATE_VM_TYPE), flow("a", "ProjectOperator", bob), flow("c", "SystemAdmin", ADMIN))
                .getInventory().getUuid();

        // With a as parent, b goes between a and c; for the chain to hold, c's parent must now be
        // b.
        ok(addFlow(c, flowOf(c, "a").getUuid(), "b", carol));
        assertEquals(List.of("a", "b", "c"), chain(c));
        // A null parent puts the new flow ahead of the old head a.
        ok(addFlow(c, null, "head", bob));
        ok(addFlow(c, flowOf(c, "c").getUuid(), "tail", bob));
        assertEquals(List.of("head", "a", "b", "c", "tail"), chain(c));
        // The inventory lists the flows in the same head-to-tail order as the parent links.
        assertEquals(List.of("head", "a", "b", "c", "tail"), TicketFlowCollectionInventory.valueOf(collection(c)).getFlows()
                .stream().map(TicketFlowInventory::getName).collect(Collectors.toList()));
        IAM2TicketFlowVO b = flowOf(c, "b");
        assertEquals(carol, b.getApproverUuid());
        // The approver is stored both in its column and in the JSON flow context, and both must
        // agree.
        assertEquals(carol, IAM2TicketFlowContext.fromJSON(b.getFlowContext()).approverUuid);
        assertTrue(b.isValid());
    }

    @Test
    void updatedFlowTakesTheNewApproverAndRevalidatesItsCollectionOnceNoInvalidFlowIsLeft() throws Exception {
        Project project = new Project();
        String bob = project.virtualID();
        String carol = project.virtualID();
        String c = createCollection(project, List.of(CREATE_VM_TYPE), flow("a", "ProjectOperator", bob), flow("b", "ProjectOperator", bob))
                .getInventory().getUuid();
        // Both flows and the collection start out invalid.
        invalidate(c, flowOf(c, "a").getUuid(), flowOf(c, "b").getUuid());

        APIUpdateIAM2TicketFlowMsg msg = new APIUpdateIAM2TicketFlowMsg();
        msg.setUuid(flowOf(c, "a").getUuid());
        msg.setName("a2");
        msg.setDescription("by carol");
        msg.setApproverUuid(carol);
        msg.setApproverTitle("NormalMember");
        ok(msg);
        IAM2TicketFlowVO a = flowOf(c, "a2");
        assertEquals("by carol", a.getDescription());
        assertEquals(carol, a.getApproverUuid());
        IAM2TicketFlowContext ctx = IAM2TicketFlowContext.fromJSON(a.getFlowContext());
        assertEquals(carol, ctx.approverUuid);
        assertEquals("NormalMember", ctx.approverTitle);
        // Updating a revalidates only that flow. The collection stays Invalid because b is still
        // invalid.
        assertTrue(a.isValid());
        assertEquals(TicketFlowCollectionStatus.Invalid, collection(c).getStatus());

        msg = new APIUpdateIAM2TicketFlowMsg();
        msg.setUuid(flowOf(c, "b").getUuid());
        // Only the approver is set. Name, description and title stay null, so those parts of b
        // keep their values.
        msg.setApproverUuid(carol);
        ok(msg);
        // With no invalid flow left, the collection is Valid again.
        assertEquals(TicketFlowCollectionStatus.Valid, collection(c).getStatus());
    }

    @Test
    void deletedFlowHandsItsChildrenAndWaitingTicketsToItsParent() throws Exception {
        Project project = new Project();
        String alice = project.virtualID();
        String bob = project.virtualID();
        String carol = project.virtualID();
        String c = createCollection(project, List.of(CREATE_VM_TYPE), flow("a", "ProjectOperator", bob),
                flow("b", "ProjectOperator", carol), flow("c", "SystemAdmin", ADMIN)).getInventory().getUuid();
        String ticket = createTicket(project, alice, c, createVmRequest("vm", 1));
        // Two approvals move the ticket past the head flow. Deleting b below then leaves the
        // ticket pointing at a, which is b's parent.
        assertTrue(changeStatus(ticket, TicketStatusEvent.approve, project.session(bob)).isSuccess());
        assertTrue(changeStatus(ticket, TicketStatusEvent.approve, project.session(carol)).isSuccess());
        String a = flowOf(c, "a").getUuid();
        String b = flowOf(c, "b").getUuid();
        // Only b is invalid, so the collection is Invalid until b is removed.
        invalidate(c, b);

        APIDeleteIAM2TicketFlowMsg msg = new APIDeleteIAM2TicketFlowMsg();
        msg.setUuid(b);
        ok(msg);

        // c is relinked to a, so the chain stays linear without b.
        assertEquals(List.of("a", "c"), chain(c));
        assertEquals(a, ticket(ticket).getCurrentFlowUuid());
        // the invalid flow is gone, so the collection is valid again
        assertEquals(TicketFlowCollectionStatus.Valid, collection(c).getStatus());

        msg = new APIDeleteIAM2TicketFlowMsg();
        msg.setUuid(a);
        ok(msg);
        assertEquals(List.of("c"), chain(c));
        // a is the head and has no parent, so deleting it leaves the ticket with no current flow.
        assertNull(ticket(ticket).getCurrentFlowUuid());
    }
}
