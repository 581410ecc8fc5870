/*
 * Drives a ticket after its creation: approvals flow by flow, who may reject, cancel or reopen,
 * transitions the status table refuses, and a collection set Invalid. It also covers running
 * requests on final approval, updating requests, deletion into the archive and internal bus
 * messages. Two builds the common fixture. ok and refused wrap changeStatus with checks on the
 * returned status, the stored status and the history row count. rows and completed read history by
 * context type, and send posts internal messages on the CloudBus and waits for them.
 */
package org.fenlario.ticket;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.fenlario.core.Platform;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.core.db.Q;
import org.fenlario.header.identity.APIUpdateQuotaMsg;
import org.fenlario.header.identity.SessionInventory;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.message.NeedReplyMessage;
import org.fenlario.header.vm.APICreateVmInstanceEvent;
import org.fenlario.header.vm.APICreateVmInstanceMsg;
import org.fenlario.header.vm.APIDestroyVmInstanceMsg;
import org.fenlario.ticket.api.APIChangeTicketStatusEvent;
import org.fenlario.ticket.api.APIDeleteTicketMsg;
import org.fenlario.ticket.api.APIUpdateTicketRequestEvent;
import org.fenlario.ticket.api.APIUpdateTicketRequestMsg;
import org.fenlario.ticket.entity.ArchiveTicketStatusHistoryVO;
import org.fenlario.ticket.entity.ArchiveTicketStatusHistoryVO_;
import org.fenlario.ticket.entity.ArchiveTicketVO;
import org.fenlario.ticket.entity.ArchiveTicketVO_;
import org.fenlario.ticket.entity.TicketFlowCollectionStatus;
import org.fenlario.ticket.entity.TicketFlowCollectionVO;
import org.fenlario.ticket.entity.TicketRequest;
import org.fenlario.ticket.entity.TicketStatus;
import org.fenlario.ticket.entity.TicketStatusEvent;
import org.fenlario.ticket.entity.TicketStatusHistoryVO;
import org.fenlario.ticket.history.OperationContextType;
import org.fenlario.ticket.history.RequestCompletedContext;
import org.fenlario.ticket.history.RequestUpdatedContext;
import org.fenlario.ticket.iam2.IAM2TicketManager;
import org.fenlario.ticket.message.ChangeTicketStatusMsg;
import org.fenlario.ticket.message.ResetTicketMsg;
import org.fenlario.ticket.message.TicketDeletionMsg;
import org.fenlario.utils.gson.JSONObjectUtil;
import org.junit.jupiter.api.Test;

/** J2-J5 and J22: a ticket's lifecycle after its creation, and the rules it rests on. */
class TicketLifecycleTest extends NodeTestBase {
    /** A project with submitter alice and a collection whose flows are bob's (ProjectOperator), then the admin's. */
    private static class Two {
        /**
         * Field initializers run in order, so the project exists before alice and bob are made,
         * and the constructor body then uses all three.
         */
        final Project project = new Project();
        final String alice = project.virtualID();
        final String bob = project.virtualID();
        final String collection;
        final String ticket;

        /**
         * The collection has two flows: check by bob, then sign by the admin, and alice submits
         * one create-VM ticket on it.
         */
        Two() throws Exception {
            collection = createCollection(project, List.of(CREATE_VM_TYPE), flow("check", "ProjectOperator", bob),
                    flow("sign", "SystemAdmin", ADMIN)).getInventory().getUuid();
            ticket = createTicket(project, alice, collection, createVmRequest("vm", 1));
        }

        SessionInventory as(String vid) {
            return project.session(vid);
        }
    }

    /**
     * Both the event's inventory and the stored row must show the expected status.
     */
    private static void ok(String ticket, TicketStatusEvent event, SessionInventory session, TicketStatus expected) throws Exception {
        APIChangeTicketStatusEvent evt = changeStatus(ticket, event, session);
        assertTrue(evt.isSuccess(), () -> String.valueOf(evt.getError()));
        assertEquals(expected, evt.getInventory().getStatus());
        assertEquals(expected, ticket(ticket).getStatus());
    }

    /** The event is refused with a message containing the given text; the status and the history are left as they were. */
    private static void refused(String ticket, TicketStatusEvent event, SessionInventory session, String text) throws Exception {
        // Taken before the call so the checks afterwards can prove that a refusal changed neither
        // the status nor the history.
        TicketStatus before = ticket(ticket).getStatus();
        int rows = histories(ticket).size();
        APIChangeTicketStatusEvent evt = changeStatus(ticket, event, session);
        assertFalse(evt.isSuccess(), event + " was not refused");
        assertTrue(evt.getError().getDetails().contains(text), evt.getError().getDetails());
        assertEquals(before, ticket(ticket).getStatus());
        assertEquals(rows, histories(ticket).size());
    }

    /**
     * histories is unordered, so rows are filtered by the context type's string form and then
     * sorted by sequence.
     */
    private static List<TicketStatusHistoryVO> rows(String ticket, OperationContextType type) {
        return histories(ticket).stream().filter(h -> type.toString().equals(h.getOperationContextType()))
                .sorted(Comparator.comparingInt(TicketStatusHistoryVO::getSequence)).collect(Collectors.toList());
    }

    private static RequestCompletedContext completed(String ticket) {
        // Exactly one RequestCompleted row is required before its JSON context is parsed.
        List<TicketStatusHistoryVO> done = rows(ticket, OperationContextType.RequestCompleted);
        assertEquals(1, done.size());
        return JSONObjectUtil.toObject(done.get(0).getOperationContext(), RequestCompletedContext.class);
    }

    /**
     * apiName is the class's full name, and the request runs once.
     */
    private static TicketRequest request(String name, Class<?> api, Map<String, Object> body) {
        TicketRequest r = new TicketRequest();
        r.requestName = name;
        r.apiName = api.getName();
        r.executeTimes = 1;
        r.apiBody = body;
        return r;
    }

    /** Sends an internal message to the ticket's service on the bus and waits for its reply and the work it started. */
    private static MessageReply send(NeedReplyMessage msg, String ticket) throws Exception {
        CloudBus bus = Platform.getComponentLoader().getComponent(CloudBus.class);
        // Addresses the message to the "ticket" service for this ticket's uuid.
        bus.makeTargetServiceIdByResourceUuid(msg, "ticket", ticket);
        CompletableFuture<MessageReply> reply = new CompletableFuture<>();
        bus.send(msg, new CloudBusCallBack(null) {
            @Override
            public void run(MessageReply r) {
                reply.complete(r);
            }
        });
        // Waits at most 30 seconds; a missing reply fails the test with a TimeoutException.
        MessageReply r = reply.get(30, TimeUnit.SECONDS);
        Platform.waitForIdle();
        return r;
    }

    @Test
    void approvalsMoveFlowByFlowToFinalApprovedWithOneHistoryRowEach() throws Exception {
        // Alice is refused, bob's approval gives IntermediateApproved, bob is refused again on the
        // admin's flow, and the admin's approval gives FinalApproved.
        Two t = new Two();
        refused(t.ticket, TicketStatusEvent.approve, t.as(t.alice), "is not the operator");
        ok(t.ticket, TicketStatusEvent.approve, t.as(t.bob), TicketStatus.IntermediateApproved);
        // the next flow is the admin's: bob may not approve it
        refused(t.ticket, TicketStatusEvent.approve, t.as(t.bob), "is not the operator");
        ok(t.ticket, TicketStatusEvent.approve, admin(), TicketStatus.FinalApproved);

        List<TicketStatusHistoryVO> steps = rows(t.ticket, OperationContextType.StatusChanged);
        // Each row is reduced to sequence, from>to status, flow name and operator. Row 1 is the
        // creation, Pending to Pending with no flow, by alice.
        assertEquals(List.of("1 Pending>Pending null " + t.alice, "2 Pending>IntermediateApproved check " + t.bob,
                        "3 IntermediateApproved>FinalApproved sign " + ADMIN),
                steps.stream().map(h -> h.getSequence() + " " + h.getFromStatus() + ">" + h.getToStatus() + " " + h.getFlowName()
                        + " " + h.getOperatorUuid()).collect(Collectors.toList()));
        // Final approval writes exactly one RequestCompleted row.
        assertEquals(1, rows(t.ticket, OperationContextType.RequestCompleted).size());
    }

    @Test
    void rejectCancelAndReopenTakeTheRightSessions() throws Exception {
        Two t = new Two();
        ok(t.ticket, TicketStatusEvent.approve, t.as(t.bob), TicketStatus.IntermediateApproved);
        // reject belongs to the next flow's approver, here the admin
        refused(t.ticket, TicketStatusEvent.reject, t.as(t.bob), "is not the operator");
        ok(t.ticket, TicketStatusEvent.reject, admin(), TicketStatus.Rejected);
        // reopen and cancel belong to the submitter
        refused(t.ticket, TicketStatusEvent.reopen, t.as(t.bob), "is not the operator");
        ok(t.ticket, TicketStatusEvent.reopen, t.as(t.alice), TicketStatus.Pending);
        // Reopen clears the current flow, so the chain starts over at its first flow.
        assertNull(ticket(t.ticket).getCurrentFlowUuid());
        refused(t.ticket, TicketStatusEvent.cancel, t.as(t.bob), "is not the operator");
        ok(t.ticket, TicketStatusEvent.cancel, t.as(t.alice), TicketStatus.Cancelled);
        ok(t.ticket, TicketStatusEvent.reopen, t.as(t.alice), TicketStatus.Pending);
        // after the reopen the chain starts again at bob's flow
        ok(t.ticket, TicketStatusEvent.approve, t.as(t.bob), TicketStatus.IntermediateApproved);
        assertEquals(7, rows(t.ticket, OperationContextType.StatusChanged).size());
    }

    @Test
    void theStatusTableRefusesTransitionsItDoesNotHave() throws Exception {
        // The refused moves are reopen on Pending, open on IntermediateApproved, approve and
        // reject on Rejected, and then every event on FinalApproved.
        Two t = new Two();
        String notAllowed = "cannot take the event";
        refused(t.ticket, TicketStatusEvent.reopen, t.as(t.alice), notAllowed);
        ok(t.ticket, TicketStatusEvent.approve, t.as(t.bob), TicketStatus.IntermediateApproved);
        refused(t.ticket, TicketStatusEvent.open, t.as(t.alice), notAllowed);
        ok(t.ticket, TicketStatusEvent.reject, admin(), TicketStatus.Rejected);
        refused(t.ticket, TicketStatusEvent.approve, admin(), notAllowed);
        refused(t.ticket, TicketStatusEvent.reject, admin(), notAllowed);

        Two done = new Two();
        ok(done.ticket, TicketStatusEvent.approve, done.as(done.bob), TicketStatus.IntermediateApproved);
        ok(done.ticket, TicketStatusEvent.approve, admin(), TicketStatus.FinalApproved);
        for (TicketStatusEvent e : TicketStatusEvent.values()) {
            // Approve and reject go as the admin and the others as alice, the sessions the
            // operator check would accept. The refusal must therefore come from the status table.
            refused(done.ticket, e, e == TicketStatusEvent.approve || e == TicketStatusEvent.reject ? admin() : done.as(done.alice), notAllowed);
        }
    }

    @Test
    void statusChangesOnAnInvalidCollectionAreRefused() throws Exception {
        // the refusal on a disabled collection is FlowCollectionTest's (J10)
        Two u = new Two();
        // The status is written straight to the database, with no host event.
        TicketFlowCollectionVO c = dbf().findByUuid(u.collection, TicketFlowCollectionVO.class);
        c.setStatus(TicketFlowCollectionStatus.Invalid);
        dbf().update(c);
        // Even the submitter's cancel is refused once the collection is Invalid.
        refused(u.ticket, TicketStatusEvent.cancel, u.as(u.alice), "is invalid");
    }

    @Test
    void finalApprovalCreatesTheVmsNamedByTheirNumber() throws Exception {
        // A single-flow collection makes bob's approval final. executeTimes 2 must create two VMs
        // whose names add -1 and -2 to the base name.
        Project project = new Project();
        String alice = project.virtualID();
        String bob = project.virtualID();
        String collection = createCollection(project, List.of(CREATE_VM_TYPE), flow("check", "ProjectOperator", bob)).getInventory().getUuid();
        String ticket = createTicket(project, alice, collection, createVmRequest("web", 2));
        ok(ticket, TicketStatusEvent.approve, project.session(bob), TicketStatus.FinalApproved);

        RequestCompletedContext.RequestResult result = completed(ticket).requestResults.get(0);
        assertEquals(2, result.successTimes);
        assertEquals(0, result.failureTimes);
        // Names are sorted because the order of creation is not asserted.
        assertEquals(List.of("web-1", "web-2"), ((List<Map<String, Object>>) result.inventories).stream()
                .map(vm -> vm.get("name")).sorted().collect(Collectors.toList()));
        // the completing operator is the approving session's account, not bob's virtual ID
        assertEquals(project.accountUuid, rows(ticket, OperationContextType.RequestCompleted).get(0).getOperatorUuid());
    }

    @Test
    void requestsOfOtherTypesRunThroughTheApiEntryAndFailuresAreCounted() throws Exception {
        // A VM is created first as the admin. The destroy ticket names it and a random uuid, and
        // the ticket is expected to land on the default admin-only collection. The existing VM
        // counts 1/0 with no errors and the missing one 0/1 with one error. A quota update for the
        // project's account is then expected to succeed.
        Project project = new Project();
        String alice = project.virtualID();
        APICreateVmInstanceMsg vm = new APICreateVmInstanceMsg();
        vm.setName("old");
        String vmUuid = ((APICreateVmInstanceEvent) call(vm, admin())).getInventory().getUuid();

        // a destroy ticket on the default (admin-approved) collection: one VM exists, the other does not
        String destroy = createTicket(project, alice, null,
                request("existing", APIDestroyVmInstanceMsg.class, Map.of("uuid", vmUuid)),
                request("missing", APIDestroyVmInstanceMsg.class, Map.of("uuid", Platform.getUuid())));
        assertEquals(IAM2TicketManager.ADMIN_ONLY_FLOW_UUID, ticket(destroy).getFlowCollectionUuid());
        ok(destroy, TicketStatusEvent.approve, admin(), TicketStatus.FinalApproved);
        List<String> outcomes = completed(destroy).requestResults.stream()
                .map(r -> r.requestName + " " + r.successTimes + "/" + r.failureTimes + " " + r.errors.size()).sorted().collect(Collectors.toList());
        assertEquals(List.of("existing 1/0 0", "missing 0/1 1"), outcomes);

        // an admin-only type runs with the admin executor
        String quota = createTicket(project, alice, null, request("quota", APIUpdateQuotaMsg.class,
                Map.of("identityUuid", project.accountUuid, "name", "vm.num", "value", 20)));
        ok(quota, TicketStatusEvent.approve, admin(), TicketStatus.FinalApproved);
        RequestCompletedContext.RequestResult result = completed(quota).requestResults.get(0);
        assertEquals(1, result.successTimes);
        assertEquals(project.accountUuid, ((Map<?, ?>) result.inventories.get(0)).get("identityUuid"));
    }

    @Test
    void updatingTheRequestsKeepsTheOldAndNewInAHistoryRow() throws Exception {
        // The submitter replaces the request with one of three executions and a new description,
        // which writes one RequestUpdated row holding both the old and the new request lists.
        Two t = new Two();
        APIUpdateTicketRequestMsg msg = new APIUpdateTicketRequestMsg();
        msg.setUuid(t.ticket);
        msg.setRequests(new ArrayList<>(List.of(createVmRequest("db", 3))));
        msg.setDescription("three now");
        APIUpdateTicketRequestEvent evt = call(msg, t.as(t.alice));
        assertTrue(evt.isSuccess(), () -> String.valueOf(evt.getError()));

        assertEquals("three now", ticket(t.ticket).getDescription());
        assertEquals(3, TicketRequest.fromJSON(ticket(t.ticket).getRequests()).get(0).executeTimes);
        List<TicketStatusHistoryVO> updated = rows(t.ticket, OperationContextType.RequestUpdated);
        assertEquals(1, updated.size());
        RequestUpdatedContext ctx = JSONObjectUtil.toObject(updated.get(0).getOperationContext(), RequestUpdatedContext.class);
        // The context is parsed into plain maps and lists, so request names are read by key.
        assertEquals("create vm", ((Map<?, ?>) ((List<?>) ctx.originalRequests).get(0)).get("requestName"));
        assertEquals("create db", ((Map<?, ?>) ((List<?>) ctx.updatedRequests).get(0)).get("requestName"));

        // without a description only the requests change
        msg.setDescription(null);
        msg.setRequests(new ArrayList<>(List.of(createVmRequest("cache", 1))));
        assertTrue(((APIEvent) call(msg, t.as(t.alice))).isSuccess());
        assertEquals("three now", ticket(t.ticket).getDescription());
        assertEquals(2, rows(t.ticket, OperationContextType.RequestUpdated).size());
    }

    @Test
    void deletionBySubmitterOrAdminArchivesTheTicketAndItsHistory() throws Exception {
        // Bob is refused as not the owner. Alice's delete removes the ticket and its history rows,
        // and leaves one archive row still IntermediateApproved plus two archived history rows,
        // for the creation and bob's approval. An admin may delete too.
        Two t = new Two();
        ok(t.ticket, TicketStatusEvent.approve, t.as(t.bob), TicketStatus.IntermediateApproved);
        APIDeleteTicketMsg delete = new APIDeleteTicketMsg();
        delete.setUuid(t.ticket);
        APIEvent refused = call(delete, t.as(t.bob));
        assertFalse(refused.isSuccess());
        assertTrue(refused.getError().getDetails().contains("is not the owner"));
        assertNotNull(ticket(t.ticket));

        assertTrue(((APIEvent) call(delete, t.as(t.alice))).isSuccess());
        assertNull(ticket(t.ticket));
        assertTrue(histories(t.ticket).isEmpty());
        List<ArchiveTicketVO> archived = Q.New(ArchiveTicketVO.class).eq(ArchiveTicketVO_.ticketUuid, t.ticket).list();
        assertEquals(1, archived.size());
        assertEquals(TicketStatus.IntermediateApproved, archived.get(0).getStatus());
        assertEquals(2, Q.New(ArchiveTicketStatusHistoryVO.class).eq(ArchiveTicketStatusHistoryVO_.ticketUuid, t.ticket).list().size());

        Two u = new Two();
        // The same message is reused; call sets the admin session on it.
        delete.setUuid(u.ticket);
        assertTrue(((APIEvent) call(delete, admin())).isSuccess());
        assertNull(ticket(u.ticket));
    }

    @Test
    void internalMessagesResetRejectAndDeleteATicket() throws Exception {
        // Reset onto the admin-only collection must return the ticket to Pending with no current
        // flow. A reject with no session is refused until skipSessionCheck is set. Reset without a
        // collection restores alice's collection but leaves the ticket Rejected, and
        // TicketDeletionMsg archives the ticket.
        Two t = new Two();
        ok(t.ticket, TicketStatusEvent.approve, t.as(t.bob), TicketStatus.IntermediateApproved);
        ResetTicketMsg reset = new ResetTicketMsg();
        reset.setUuid(t.ticket);
        reset.setCollectionUuid(IAM2TicketManager.ADMIN_ONLY_FLOW_UUID);
        assertTrue(send(reset, t.ticket).isSuccess());
        assertEquals(TicketStatus.Pending, ticket(t.ticket).getStatus());
        assertNull(ticket(t.ticket).getCurrentFlowUuid());
        assertEquals(IAM2TicketManager.ADMIN_ONLY_FLOW_UUID, ticket(t.ticket).getFlowCollectionUuid());

        // no session: refused unless the check is skipped
        ChangeTicketStatusMsg reject = new ChangeTicketStatusMsg();
        reject.setUuid(t.ticket);
        reject.setStatusEvent(TicketStatusEvent.reject);
        assertFalse(send(reject, t.ticket).isSuccess());
        reject.setSkipSessionCheck(true);
        assertTrue(send(reject, t.ticket).isSuccess());
        assertEquals(TicketStatus.Rejected, ticket(t.ticket).getStatus());

        // without a collection the submitter's is taken; a rejected ticket stays rejected
        reset.setCollectionUuid(null);
        assertTrue(send(reset, t.ticket).isSuccess());
        assertEquals(TicketStatus.Rejected, ticket(t.ticket).getStatus());
        assertEquals(t.collection, ticket(t.ticket).getFlowCollectionUuid());

        TicketDeletionMsg deletion = new TicketDeletionMsg();
        deletion.setUuid(t.ticket);
        assertTrue(send(deletion, t.ticket).isSuccess());
        assertNull(ticket(t.ticket));
        assertTrue(Q.New(ArchiveTicketVO.class).eq(ArchiveTicketVO_.ticketUuid, t.ticket).isExists());
    }
}
