/*
 * Drives ticket creation through the API and checks both the stored result and the ways creation
 * is refused. The success case reads back the ticket's status, its collection and its single
 * status-history row. The refusal cases build a message that breaks exactly one rule and match a
 * fragment of the error text, so rewording those messages breaks these tests.
 */
package org.fenlario.ticket;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.fenlario.core.db.Q;
import org.fenlario.header.message.APIEvent;
import org.fenlario.ticket.api.APIChangeTicketFlowCollectionStateMsg;
import org.fenlario.ticket.api.APICreateTicketMsg;
import org.fenlario.ticket.entity.TicketRequest;
import org.fenlario.ticket.entity.TicketStatus;
import org.fenlario.ticket.entity.TicketStatusHistoryVO;
import org.fenlario.ticket.entity.TicketVO;
import org.fenlario.ticket.entity.TicketVO_;
import org.fenlario.ticket.history.OperationContextType;
import org.fenlario.ticket.iam2.IAM2TicketManager;
import org.junit.jupiter.api.Test;

/** J1: create a ticket, and the ways TicketApiInterceptor refuses one. */
class CreateTicketTest extends NodeTestBase {
    @Test
    void ticketOnTheDefaultCollectionIsPersistedPendingWithAHistoryRow() throws Exception {
        Project project = new Project();
        String alice = project.virtualID();

        // no collection of the project serves the type: the default admin-only collection is chosen
        String uuid = createTicket(project, alice, null, createVmRequest("vm", 1));

        // A new ticket starts in Pending.
        assertEquals(TicketStatus.Pending, ticket(uuid).getStatus());
        assertEquals(IAM2TicketManager.ADMIN_ONLY_FLOW_UUID, ticket(uuid).getFlowCollectionUuid());
        // Creation writes exactly one history row: the status change into Pending, with alice, the
        // creator, as operator.
        List<TicketStatusHistoryVO> histories = histories(uuid);
        assertEquals(1, histories.size());
        assertEquals(OperationContextType.StatusChanged.toString(), histories.get(0).getOperationContextType());
        assertEquals(alice, histories.get(0).getOperatorUuid());
    }

    @Test
    void refusedOnAnotherProjectsCollectionStoringNothing() throws Exception {
        Project project = new Project();
        Project other = new Project();
        String alice = project.virtualID();
        // The collection is valid in itself, with an approver from its own project. It is wrong
        // here only because it belongs to another project.
        String othersCollection = createCollection(other, List.of(CREATE_VM_TYPE), flow("check", "ProjectOperator", other.virtualID()))
                .getInventory().getUuid();
        assertTrue(refusal(ticketMsg(project, alice, othersCollection, createVmRequest("vm", 1)), project.session(alice))
                .contains("it not belong the project[uuid:" + project.uuid));
        // No ticket row points at that collection, so the refusal happens before anything is
        // stored.
        assertFalse(Q.New(TicketVO.class).eq(TicketVO_.flowCollectionUuid, othersCollection).isExists());
    }

    @Test
    void refusedForAnUnknownAccountSystemType() throws Exception {
        Project project = new Project();
        String alice = project.virtualID();
        APICreateTicketMsg msg = ticketMsg(project, alice, null, createVmRequest("vm", 1));
        // This message differs from a valid one only in its account system type, so "ldap" alone
        // causes the refusal.
        msg.setAccountSystemType("ldap");
        assertTrue(refusal(msg, project.session(alice)).contains("accountSystemType[ldap]"));
    }

    @Test
    void refusedWhenTheRequestsMatchNoTicketType() throws Exception {
        Project project = new Project();
        String alice = project.virtualID();
        TicketRequest destroy = new TicketRequest();
        destroy.apiName = "org.fenlario.header.vm.APIDestroyVmInstanceMsg";
        destroy.executeTimes = 1;
        destroy.apiBody = Map.of("uuid", "x");
        // a create and a destroy belong to two ticket types
        APICreateTicketMsg msg = ticketMsg(project, alice, null, createVmRequest("vm", 1), destroy);
        // With the two requests matching no single type, the message is refused and the reason is
        // named in the error.
        assertTrue(refusal(msg, project.session(alice)).contains("not matched ticket type"));
    }

    @Test
    void refusedOnADisabledCollection() throws Exception {
        Project project = new Project();
        String alice = project.virtualID();
        String bob = project.virtualID();
        String collection = createCollection(project, List.of(CREATE_VM_TYPE), flow("check", "ProjectOperator", bob)).getInventory().getUuid();
        // The collection is disabled through the API as admin. The success check guards against
        // the refusal below passing for some other reason.
        APIChangeTicketFlowCollectionStateMsg disable = new APIChangeTicketFlowCollectionStateMsg();
        disable.setUuid(collection);
        disable.setStateEvent("disable");
        assertTrue(((APIEvent) call(disable, admin())).isSuccess());

        // Naming a disabled collection explicitly is refused, even though the collection serves
        // the type and belongs to the project.
        assertTrue(refusal(ticketMsg(project, alice, collection, createVmRequest("vm", 1)), project.session(alice)).contains("is disable"));
    }
}
