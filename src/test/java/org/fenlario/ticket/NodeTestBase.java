/*
 * Shared base for the node tests. @BeforeAll boots the platform and waits for it to go idle, and
 * every API then goes through ManagementNodeMain.call with a session set on the message. Project
 * writes an account, a project and the link between them straight to the database, and virtualID
 * adds Enabled virtual IDs that belong to it. Builders make flow structs, create-VM requests and
 * ticket messages. createCollection, createTicket and changeStatus send them, and ticket and
 * histories read rows back.
 */
package org.fenlario.ticket;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.fenlario.core.ManagementNodeMain;
import org.fenlario.core.Platform;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.db.Q;
import org.fenlario.header.identity.AccountConstant;
import org.fenlario.header.identity.AccountVO;
import org.fenlario.header.identity.SessionInventory;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.Message;
import org.fenlario.iam2.entity.IAM2ProjectAccountRefVO;
import org.fenlario.iam2.entity.IAM2ProjectVO;
import org.fenlario.iam2.entity.IAM2ProjectVirtualIDRefVO;
import org.fenlario.iam2.entity.IAM2VirtualIDVO;
import org.fenlario.iam2.entity.State;
import org.fenlario.ticket.api.APIChangeTicketStatusEvent;
import org.fenlario.ticket.api.APIChangeTicketStatusMsg;
import org.fenlario.ticket.api.APICreateTicketEvent;
import org.fenlario.ticket.api.APICreateTicketMsg;
import org.fenlario.ticket.api.APICreateTickFlowCollectionEvent;
import org.fenlario.ticket.entity.TicketRequest;
import org.fenlario.ticket.entity.TicketStatusEvent;
import org.fenlario.ticket.entity.TicketStatusHistoryVO;
import org.fenlario.ticket.entity.TicketStatusHistoryVO_;
import org.fenlario.ticket.entity.TicketVO;
import org.fenlario.ticket.iam2.api.APICreateIAM2TickFlowCollectionMsg;
import org.fenlario.ticket.type.CreateVmInstanceTicket;
import org.junit.jupiter.api.BeforeAll;

/**
 * Boots the node (the host stand-in with the plug-in) once per JVM and sends APIs through its API entry, as the start
 * does. Each test makes its own project, virtual IDs and collections under fresh uuids.
 */
public abstract class NodeTestBase {
    /**
     * Used as both the account and the user uuid of the admin session, and also as the approver
     * uuid of flows the admin must approve.
     */
    protected static final String ADMIN = AccountConstant.INITIAL_SYSTEM_ADMIN_UUID;

    @BeforeAll
    static void boot() throws Exception {
        // Waits for idle before any test starts reading rows.
        Platform.boot();
        Platform.waitForIdle();
    }

    /**
     * Looked up from the component loader on every call rather than kept in a field.
     */
    protected static DatabaseFacade dbf() {
        return Platform.getComponentLoader().getComponent(DatabaseFacade.class);
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Message> T call(APIMessage msg, SessionInventory session) throws Exception {
        msg.setSession(session);
        return (T) ManagementNodeMain.call(msg);
    }

    /** Sends an API that must be refused; returns its error's details. */
    protected static String refusal(APIMessage msg, SessionInventory session) throws Exception {
        // Fails the test if the API succeeded, and returns the details so callers can check for a
        // substring.
        APIEvent evt = call(msg, session);
        assertFalse(evt.isSuccess());
        return evt.getError().getDetails();
    }

    /**
     * Only the account and user uuids are set; the session's other fields keep their defaults.
     */
    protected static SessionInventory session(String accountUuid, String userUuid) {
        SessionInventory s = new SessionInventory();
        s.setAccountUuid(accountUuid);
        s.setUserUuid(userUuid);
        return s;
    }

    protected static SessionInventory admin() {
        return session(ADMIN, ADMIN);
    }

    /** A project with its own account; the session of one of its virtual IDs. */
    protected static class Project {
        /**
         * Field initializers run before the constructor body, so both uuids are ready when the
         * rows are written.
         */
        public final String uuid = Platform.getUuid();
        public final String accountUuid = Platform.getUuid();

        /**
         * The account, project and link rows are persisted directly in that order, so no host API
         * or host event is involved.
         */
        Project() {
            AccountVO account = new AccountVO();
            account.setUuid(accountUuid);
            account.setName("account-" + uuid);
            dbf().persist(account);
            IAM2ProjectVO project = new IAM2ProjectVO();
            project.setUuid(uuid);
            project.setName("project-" + uuid);
            dbf().persist(project);
            IAM2ProjectAccountRefVO ref = new IAM2ProjectAccountRefVO();
            ref.setProjectUuid(uuid);
            ref.setAccountUuid(accountUuid);
            dbf().persist(ref);
        }

        /**
         * Each call creates a new Enabled virtual ID named after its own uuid and links it to this
         * project only. Membership in another project must be added through the host API, as
         * HostJobsTest does.
         */
        public String virtualID() {
            IAM2VirtualIDVO vid = new IAM2VirtualIDVO();
            vid.setUuid(Platform.getUuid());
            vid.setName("vid-" + vid.getUuid());
            vid.setState(State.Enabled);
            dbf().persist(vid);
            IAM2ProjectVirtualIDRefVO ref = new IAM2ProjectVirtualIDRefVO();
            ref.setProjectUuid(uuid);
            ref.setVirtualIDUuid(vid.getUuid());
            dbf().persist(ref);
            return vid.getUuid();
        }

        /**
         * Pairs the project's account with the virtual ID as the user, the session shape that
         * ticket APIs take from a submitter.
         */
        public SessionInventory session(String virtualIDUuid) {
            return NodeTestBase.session(accountUuid, virtualIDUuid);
        }
    }

    /**
     * The title is a plain string such as "ProjectOperator", "ProjectAdmin" or "SystemAdmin",
     * matched to the approver uuid.
     */
    protected static APICreateIAM2TickFlowCollectionMsg.IAM2FlowStruct flow(String name, String title, String approverUuid) {
        APICreateIAM2TickFlowCollectionMsg.IAM2FlowStruct f = new APICreateIAM2TickFlowCollectionMsg.IAM2FlowStruct();
        f.name = name;
        f.approverTitle = title;
        f.approverUuid = approverUuid;
        return f;
    }

    /** Creates a collection of the project for the create-VM ticket type with the given chain of flows. */
    protected static APICreateTickFlowCollectionEvent createCollection(Project project, List<String> ticketTypeUuids,
            APICreateIAM2TickFlowCollectionMsg.IAM2FlowStruct... flows) throws Exception {
        // Always sent under the admin session, whatever the project.
        APICreateIAM2TickFlowCollectionMsg msg = new APICreateIAM2TickFlowCollectionMsg();
        msg.setName("collection-" + project.uuid);
        msg.setProjectUuid(project.uuid);
        msg.setTicketTypeUuids(ticketTypeUuids);
        // List.of is immutable, so the flows are copied into an ArrayList before being handed to
        // the message.
        msg.setFlows(new ArrayList<>(List.of(flows)));
        return call(msg, admin());
    }

    /**
     * executeTimes says how many times the request runs; with 2 the lifecycle test expects VMs
     * named web-1 and web-2. The image uuid is freshly generated and matches no stored row.
     */
    protected static TicketRequest createVmRequest(String vmName, int executeTimes) {
        TicketRequest r = new TicketRequest();
        r.requestName = "create " + vmName;
        r.apiName = "org.fenlario.header.vm.APICreateVmInstanceMsg";
        r.executeTimes = executeTimes;
        r.apiBody = Map.of("name", vmName, "imageUuid", Platform.getUuid());
        return r;
    }

    protected static APICreateTicketMsg ticketMsg(Project project, String submitter, String collectionUuid, TicketRequest... requests) {
        APICreateTicketMsg msg = new APICreateTicketMsg();
        msg.setName("ticket of " + submitter);
        msg.setDescription("wanted");
        msg.setAccountSystemType("iam2");
        // The iam2 context names the project and the submitting virtual ID. A null collection uuid
        // leaves the choice of collection to the plug-in.
        msg.setAccountSystemContext(Map.of("projectUuid", project.uuid, "virtualIDUuid", submitter));
        msg.setFlowCollectionUuid(collectionUuid);
        msg.setRequests(new ArrayList<>(List.of(requests)));
        return msg;
    }

    protected static String createTicket(Project project, String submitter, String collectionUuid, TicketRequest... requests) throws Exception {
        APICreateTicketEvent evt = call(ticketMsg(project, submitter, collectionUuid, requests), project.session(submitter));
        // A refused creation is thrown as an AssertionError carrying the error, so the test stops
        // at creation instead of failing later on a null uuid.
        if (!evt.isSuccess()) {
            throw new AssertionError(evt.getError());
        }
        return evt.getInventory().getUuid();
    }

    protected static APIChangeTicketStatusEvent changeStatus(String ticketUuid, TicketStatusEvent event, SessionInventory session) throws Exception {
        APIChangeTicketStatusMsg msg = new APIChangeTicketStatusMsg();
        msg.setUuid(ticketUuid);
        msg.setStatusEvent(event);
        // The comment is just the event's name.
        msg.setComment(event.toString());
        return call(msg, session);
    }

    /**
     * Tests assert null here after a deletion, so an absent uuid is expected to give null.
     */
    protected static TicketVO ticket(String uuid) {
        return dbf().findByUuid(uuid, TicketVO.class);
    }

    /**
     * The rows come back in no stated order; callers that need order sort by sequence.
     */
    protected static List<TicketStatusHistoryVO> histories(String ticketUuid) {
        return Q.New(TicketStatusHistoryVO.class).eq(TicketStatusHistoryVO_.ticketUuid, ticketUuid).list();
    }

    /**
     * The only ticket type used by the collections and requests built here.
     */
    protected static final String CREATE_VM_TYPE = CreateVmInstanceTicket.CREATE_VM_INSTANCE_TICKET_UUID;
}
