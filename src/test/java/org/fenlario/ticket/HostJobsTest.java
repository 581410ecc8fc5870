/*
 * Tests how the ticket plug-in reacts to host operations: running the seeding again, deleting an
 * account or a virtual ID, changing virtual ID states, changing project membership, removing an
 * attribute and retiring a project. Each test builds fresh projects, virtual IDs, collections and
 * tickets through NodeTestBase. It then sends one host API as the system admin through host() and
 * reads the database back. The checks cover ticket status, collection status and per-flow
 * validity. The helpers build the host messages and turn flow rows into name-to-validity maps, so
 * each assertion compares a whole collection at once.
 */
package org.fenlario.ticket;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.fenlario.core.Platform;
import org.fenlario.core.db.Q;
import org.fenlario.header.managementnode.PrepareDbInitialValueExtensionPoint;
import org.fenlario.header.message.APIMessage;
import org.fenlario.iam2.attribute.virtualid.IAM2ProjectAdmin;
import org.fenlario.iam2.entity.IAM2VirtualIDAttributeVO;
import org.fenlario.iam2.entity.State;
import org.fenlario.portal.HostApiEvent;
import org.fenlario.portal.action.HostActionMessages.*;
import org.fenlario.ticket.entity.TicketFlowCollectionStatus;
import org.fenlario.ticket.entity.TicketFlowCollectionVO;
import org.fenlario.ticket.entity.TicketFlowCollectionVO_;
import org.fenlario.ticket.entity.TicketFlowVO_;
import org.fenlario.ticket.entity.TicketStatus;
import org.fenlario.ticket.entity.TicketStatusEvent;
import org.fenlario.ticket.entity.TicketTypeVO;
import org.fenlario.ticket.iam2.IAM2TicketManager;
import org.fenlario.ticket.iam2.api.APICreateIAM2TickFlowCollectionMsg.IAM2FlowStruct;
import org.fenlario.ticket.iam2.entity.IAM2TicketFlowVO;
import org.fenlario.ticket.type.TicketDescription;
import org.fenlario.ticket.type.TicketTypeHelper;
import org.junit.jupiter.api.Test;

/** J16-J20: the host calls the plug-in (seeding, account deletion, IAM2 events, attribute removal, retirement). */
class HostJobsTest extends NodeTestBase {
    /**
     * Sends the message under the admin session and returns the event's inventory map, which the
     * retirement test compares directly. A failed event fails the test, and the message shows the
     * event's error.
     */
    private static Map<String, Object> host(APIMessage msg) throws Exception {
        HostApiEvent evt = call(msg, admin());
        // The supplier builds the message only on failure, and String.valueOf prints "null" rather
        // than throwing when there is no error object.
        assertTrue(evt.isSuccess(), () -> String.valueOf(evt.getError()));
        return evt.getInventory();
    }

    /**
     * One message carries every given virtual ID, so a single host call can move bob and carol
     * together.
     */
    private static APIChangeIAM2VirtualIDsStateMsg state(State state, String... vids) {
        APIChangeIAM2VirtualIDsStateMsg msg = new APIChangeIAM2VirtualIDsStateMsg();
        msg.state = state;
        msg.virtualIDUuids = List.of(vids);
        return msg;
    }

    /**
     * With add true this builds an add-to-project message; with add false it builds a remove
     * message. Either way the message carries exactly one virtual ID.
     */
    private static APIMessage membership(boolean add, Project project, String vid) {
        if (add) {
            APIAddIAM2VirtualIDsToProjectMsg msg = new APIAddIAM2VirtualIDsToProjectMsg();
            msg.projectUuid = project.uuid;
            msg.virtualIDUuids = List.of(vid);
            return msg;
        }
        APIRemoveIAM2VirtualIDsFromProjectMsg msg = new APIRemoveIAM2VirtualIDsFromProjectMsg();
        msg.projectUuid = project.uuid;
        msg.virtualIDUuids = List.of(vid);
        return msg;
    }

    /**
     * Binds the new collection to the create-VM type only and returns its uuid. Later tickets are
     * created without naming a collection, and the status assertions below expect them to follow
     * this one.
     */
    private static String collection(Project project, IAM2FlowStruct... flows) throws Exception {
        return createCollection(project, List.of(CREATE_VM_TYPE), flows).getInventory().getUuid();
    }

    /**
     * Reads the row afresh and dereferences it at once, so it fits only collections the test
     * expects to still exist.
     */
    private static TicketFlowCollectionStatus status(String collectionUuid) {
        return dbf().findByUuid(collectionUuid, TicketFlowCollectionVO.class).getStatus();
    }

    /** Flow name -> valid, of a collection. */
    private static Map<String, Boolean> validity(String collectionUuid) {
        // Collectors.toMap throws on a duplicate key, so flow names within one collection must
        // differ. An empty map means no flow rows remain for that collection uuid.
        List<IAM2TicketFlowVO> flows = Q.New(IAM2TicketFlowVO.class).eq(TicketFlowVO_.collectionUuid, collectionUuid).list();
        return flows.stream().collect(Collectors.toMap(IAM2TicketFlowVO::getName, IAM2TicketFlowVO::isValid));
    }

    /**
     * Each call makes one create-VM request with executeTimes 1 and no collection uuid, sent under
     * the project account's session for the submitter.
     */
    private static String ticket(Project project, String submitter) throws Exception {
        return createTicket(project, submitter, null, createVmRequest("vm", 1));
    }

    /**
     * The same check runs on the state left by boot and again after every registered seeding
     * extension has been called a second time. Both runs must give the same type set and the same
     * Valid default collection with its single valid admin flow.
     */
    @Test
    void seedingMadeTheTypesAndTheDefaultCollectionAndRunsAgainKeepingOneOfEach() {
        Runnable check = () -> {
            Map<String, ?> predefined = TicketTypeHelper.getPredefinedTicketTypeMap();
            // The number of predefined types must equal the number of TicketDescription subtypes
            // found by reflection, one type per description class.
            assertEquals(Platform.getReflections().getSubTypesOf(TicketDescription.class).size(), predefined.size());
            List<TicketTypeVO> types = Q.New(TicketTypeVO.class).list();
            // Comparing uuid sets also fails if the types table holds rows beyond the predefined
            // ones.
            assertEquals(predefined.keySet(), types.stream().map(TicketTypeVO::getUuid).collect(Collectors.toSet()));
            TicketFlowCollectionVO admin = dbf().findByUuid(IAM2TicketManager.ADMIN_ONLY_FLOW_UUID, TicketFlowCollectionVO.class);
            assertTrue(admin.isDefault());
            assertEquals(TicketFlowCollectionStatus.Valid, admin.getStatus());
            List<IAM2TicketFlowVO> flows = Q.New(IAM2TicketFlowVO.class).eq(TicketFlowVO_.collectionUuid, admin.getUuid()).list();
            assertEquals(1, flows.size());
            assertEquals(ADMIN, flows.get(0).getApproverUuid());
            assertTrue(flows.get(0).isValid());
        };
        check.run();
        // Calls every extension of this point, including any that other components register, not
        // only the ticket plug-in's.
        Platform.getComponentLoader().getPluginRegistry().getExtensionList(PrepareDbInitialValueExtensionPoint.class)
                .forEach(PrepareDbInitialValueExtensionPoint::prepareDbInitialValue);
        check.run();
        // Counts by name because check looks up only the fixed uuid and would miss a second copy
        // stored under a new uuid.
        assertEquals(1, Q.New(TicketFlowCollectionVO.class).eq(TicketFlowCollectionVO_.name, "iam2-admin-approve-only-flows").list().size());
    }

    /**
     * Two projects each get one collection and one ticket. Deleting gone's account must remove its
     * ticket, its collection and that collection's flow rows, while everything of kept stays, so
     * the cleanup is scoped to the account's projects.
     */
    @Test
    void deletingAnAccountDeletesItsTicketsAndTheCollectionsOfItsProjects() throws Exception {
        Project gone = new Project();
        Project kept = new Project();
        String goneCollection = collection(gone, flow("check", "ProjectOperator", gone.virtualID()));
        String keptCollection = collection(kept, flow("check", "ProjectOperator", kept.virtualID()));
        String goneTicket = ticket(gone, gone.virtualID());
        String keptTicket = ticket(kept, kept.virtualID());

        APIDeleteAccountMsg msg = new APIDeleteAccountMsg();
        msg.uuid = gone.accountUuid;
        host(msg);

        assertNull(ticket(goneTicket));
        assertNull(dbf().findByUuid(goneCollection, TicketFlowCollectionVO.class));
        // An empty map shows the flow rows went too, not only the collection row.
        assertTrue(validity(goneCollection).isEmpty());
        assertNotNull(ticket(keptTicket));
        assertNotNull(dbf().findByUuid(keptCollection, TicketFlowCollectionVO.class));
    }

    /**
     * Bob approves the first flow, and the admin approves the second. Deleting bob must delete the
     * ticket he submitted and reject alice's, whose collection turns Invalid. Only bob's flow is
     * invalidated; the admin's flow stays valid.
     */
    @Test
    void deletingAVirtualIDDeletesItsTicketsAndInvalidatesTheFlowsItApproves() throws Exception {
        Project project = new Project();
        String bob = project.virtualID();
        String collection = collection(project, flow("check", "ProjectOperator", bob), flow("admin", "SystemAdmin", ADMIN));
        String alicesTicket = ticket(project, project.virtualID());
        String bobsTicket = ticket(project, bob);

        APIDeleteIAM2VirtualIDMsg msg = new APIDeleteIAM2VirtualIDMsg();
        msg.uuid = bob;
        host(msg);

        assertNull(ticket(bobsTicket));
        assertEquals(TicketStatus.Rejected, ticket(alicesTicket).getStatus());
        assertEquals(TicketFlowCollectionStatus.Invalid, status(collection));
        assertEquals(Map.of("check", false, "admin", true), validity(collection));
    }

    /**
     * Disabled changes nothing. Staled invalidates both flows and rejects the open ticket, and a
     * second Staled for bob changes nothing. Enabling bob revalidates only his flow, while the
     * collection stays Invalid because carol is still staled. Enabling carol makes the collection
     * Valid, but the ticket stays Rejected.
     */
    @Test
    void onlyMovesIntoAndOutOfStaledCountAndACollectionStaysInvalidWhileAnotherApproverIsStaled() throws Exception {
        Project project = new Project();
        String bob = project.virtualID();
        String carol = project.virtualID();
        String collection = collection(project, flow("bob", "ProjectOperator", bob), flow("carol", "ProjectOperator", carol));
        String open = ticket(project, project.virtualID());

        // Disabled is not Staled, so the collection and the pending ticket are expected to stay as
        // they were.
        host(state(State.Disabled, bob, carol));
        assertEquals(TicketFlowCollectionStatus.Valid, status(collection));
        assertEquals(TicketStatus.Pending, ticket(open).getStatus());

        host(state(State.Staled, bob, carol));
        assertEquals(TicketFlowCollectionStatus.Invalid, status(collection));
        assertEquals(Map.of("bob", false, "carol", false), validity(collection));
        assertEquals(TicketStatus.Rejected, ticket(open).getStatus());

        // A repeated Staled for an already staled virtual ID must be a no-op.
        host(state(State.Staled, bob));
        assertEquals(Map.of("bob", false, "carol", false), validity(collection));

        host(state(State.Enabled, bob));
        assertEquals(Map.of("bob", true, "carol", false), validity(collection));
        // The collection is expected to stay Invalid while any of its flows is invalid.
        assertEquals(TicketFlowCollectionStatus.Invalid, status(collection));

        host(state(State.Enabled, carol));
        assertEquals(TicketFlowCollectionStatus.Valid, status(collection));
        // Revalidation does not bring back a ticket that was already rejected.
        assertEquals(TicketStatus.Rejected, ticket(open).getStatus());
    }

    /**
     * Bob belongs to both projects and approves one collection in each. Removing him from second
     * must invalidate only second's collection and reject its ticket, while first's stays Valid
     * and Pending. Adding him back revalidates second's collection and his flow.
     */
    @Test
    void leavingAProjectInvalidatesOnlyThatProjectsCollectionsAndRejoiningRevalidatesThem() throws Exception {
        Project first = new Project();
        Project second = new Project();
        String bob = first.virtualID();
        // Bob is created in first; this host call also makes him a member of second before the
        // collections are made.
        host(membership(true, second, bob));
        String firstCollection = collection(first, flow("bob", "ProjectOperator", bob));
        String secondCollection = collection(second, flow("bob", "ProjectOperator", bob));
        String firstTicket = ticket(first, first.virtualID());
        String secondTicket = ticket(second, second.virtualID());

        host(membership(false, second, bob));
        assertEquals(TicketFlowCollectionStatus.Invalid, status(secondCollection));
        assertEquals(TicketStatus.Rejected, ticket(secondTicket).getStatus());
        assertEquals(TicketFlowCollectionStatus.Valid, status(firstCollection));
        assertEquals(TicketStatus.Pending, ticket(firstTicket).getStatus());

        host(membership(true, second, bob));
        assertEquals(TicketFlowCollectionStatus.Valid, status(secondCollection));
        assertEquals(Map.of("bob", true), validity(secondCollection));
    }

    /**
     * Dan approves as ProjectAdmin twice in first's collection (dan-1 and dan-3) and once in
     * second's, where erin's flow comes after his. Removing the Auditor attribute changes nothing.
     * Removing ProjectAdmin must invalidate only dan-3, reject first's ticket, and leave second's
     * collection and ticket untouched.
     */
    @Test
    void removingTheProjectAdminAttributeInvalidatesOnlyTheLastFlowsTheAdminApproves() throws Exception {
        Project first = new Project();
        Project second = new Project();
        String dan = first.virtualID();
        String erin = first.virtualID();
        host(membership(true, second, dan));
        host(membership(true, second, erin));
        String last = collection(first, flow("dan-1", "ProjectAdmin", dan), flow("erin", "ProjectOperator", erin), flow("dan-3", "ProjectAdmin", dan));
        String middle = collection(second, flow("dan", "ProjectAdmin", dan), flow("erin", "ProjectOperator", erin));
        String lastTicket = ticket(first, first.virtualID());
        String middleTicket = ticket(second, second.virtualID());
        // Both attributes are persisted straight to the database with first's uuid as their value,
        // so adding them sends no host API.
        for (String name : List.of(IAM2ProjectAdmin.NAME, "Auditor")) {
            IAM2VirtualIDAttributeVO attr = new IAM2VirtualIDAttributeVO();
            attr.setUuid(Platform.getUuid());
            attr.setVirtualIDUuid(dan);
            attr.setName(name);
            attr.setValue(first.uuid);
            dbf().persist(attr);
        }
        // One message is reused, and only its name changes between the two calls.
        APIRemoveIAM2VirtualIDAttributeMsg msg = new APIRemoveIAM2VirtualIDAttributeMsg();
        msg.virtualIDUuid = dan;

        // another attribute goes without touching the flows
        msg.name = "Auditor";
        host(msg);
        assertEquals(TicketFlowCollectionStatus.Valid, status(last));

        msg.name = IAM2ProjectAdmin.NAME;
        host(msg);
        // Dan-1 and erin stay valid; only dan-3, the final flow of first's chain, turns invalid.
        assertEquals(Map.of("dan-1", true, "erin", true, "dan-3", false), validity(last));
        assertEquals(TicketFlowCollectionStatus.Invalid, status(last));
        assertEquals(TicketStatus.Rejected, ticket(lastTicket).getStatus());
        assertEquals(Map.of("dan", true, "erin", true), validity(middle));
        assertEquals(TicketFlowCollectionStatus.Valid, status(middle));
        assertEquals(TicketStatus.Pending, ticket(middleTicket).getStatus());
    }

    /**
     * The project gets one open, one final-approved and one cancelled ticket, and another project
     * has one pending ticket. Retirement must report all three of the project's tickets as
     * "stopped". Afterwards the open and cancelled tickets become Rejected, the approved one keeps
     * FinalApproved, and the other project's ticket stays Pending.
     */
    @Test
    void retiringAProjectRejectsItsOpenTicketsAndLeavesFinalOnes() throws Exception {
        Project project = new Project();
        Project other = new Project();
        String alice = project.virtualID();
        String open = ticket(project, alice);
        String approved = ticket(project, alice);
        // The project has no collection of its own, and one admin approval is expected to finish
        // the ticket.
        assertEquals(TicketStatus.FinalApproved, changeStatus(approved, TicketStatusEvent.approve, admin()).getInventory().getStatus());
        String cancelled = ticket(project, alice);
        assertEquals(TicketStatus.Cancelled, changeStatus(cancelled, TicketStatusEvent.cancel, project.session(alice)).getInventory().getStatus());
        String othersTicket = ticket(other, other.virtualID());

        APIRetireIAM2ProjectMsg msg = new APIRetireIAM2ProjectMsg();
        msg.uuid = project.uuid;
        // Map.equals ignores order. The final-approved ticket is also listed as "stopped", even
        // though its status is left as it was.
        assertEquals(Map.of(open, "stopped", approved, "stopped", cancelled, "stopped"), host(msg));

        assertEquals(TicketStatus.Rejected, ticket(open).getStatus());
        // A cancelled ticket is not left alone: it is rejected like the open one.
        assertEquals(TicketStatus.Rejected, ticket(cancelled).getStatus());
        assertEquals(TicketStatus.FinalApproved, ticket(approved).getStatus());
        assertEquals(TicketStatus.Pending, ticket(othersTicket).getStatus());
    }
}
