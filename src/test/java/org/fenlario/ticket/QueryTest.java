/*
 * Checks the seven query APIs against one scenario. A ticket is approved once on a two-flow
 * collection, and a second ticket on the same collection is deleted into the archive. Each query
 * is then sent with field=value conditions, and its rows are compared with what the scenario
 * wrote. query() attaches the conditions, sends the message as the admin and fails the test on an
 * error reply.
 */
package org.fenlario.ticket;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.query.APIQueryMessage;
import org.fenlario.header.query.APIQueryReply;
import org.fenlario.ticket.api.APIDeleteTicketMsg;
import org.fenlario.ticket.api.APIQueryArchiveTicketHistoryMsg;
import org.fenlario.ticket.api.APIQueryArchiveTicketHistoryReply;
import org.fenlario.ticket.api.APIQueryArchiveTicketMsg;
import org.fenlario.ticket.api.APIQueryArchiveTicketReply;
import org.fenlario.ticket.api.APIQueryTicketFlowCollectionMsg;
import org.fenlario.ticket.api.APIQueryTicketFlowCollectionReply;
import org.fenlario.ticket.api.APIQueryTicketFlowMsg;
import org.fenlario.ticket.api.APIQueryTicketFlowReply;
import org.fenlario.ticket.api.APIQueryTicketHistoryMsg;
import org.fenlario.ticket.api.APIQueryTicketHistoryReply;
import org.fenlario.ticket.api.APIQueryTicketMsg;
import org.fenlario.ticket.api.APIQueryTicketReply;
import org.fenlario.ticket.api.APIQueryTicketTypeMsg;
import org.fenlario.ticket.api.APIQueryTicketTypeReply;
import org.fenlario.ticket.entity.TicketFlowCollectionInventory;
import org.fenlario.ticket.entity.TicketFlowInventory;
import org.fenlario.ticket.entity.TicketInventory;
import org.fenlario.ticket.entity.TicketStatus;
import org.fenlario.ticket.entity.TicketStatusEvent;
import org.fenlario.ticket.entity.TicketTypeInventory;
import org.fenlario.ticket.iam2.entity.IAM2TicketFlowCollectionInventory;
import org.fenlario.ticket.iam2.entity.IAM2TicketFlowInventory;
import org.fenlario.ticket.type.TicketTypeHelper;
import org.junit.jupiter.api.Test;

/** J6: the seven queries, answered by the node from their field=value conditions. */
class QueryTest extends NodeTestBase {
    @SuppressWarnings("unchecked")
    private static <R extends APIQueryReply> R query(APIQueryMessage msg, String... conditions) throws Exception {
        msg.setConditions(List.of(conditions));
        R reply = call(msg, admin());
        assertTrue(reply.isSuccess(), () -> String.valueOf(reply.getError()));
        return reply;
    }

    @Test
    void everyQuerySelectsTheRowsItsConditionsName() throws Exception {
        Project project = new Project();
        String alice = project.virtualID();
        String bob = project.virtualID();
        // Bob approves the first flow and the admin the second, so one approval by bob leaves the
        // ticket IntermediateApproved.
        String c = createCollection(project, List.of(CREATE_VM_TYPE), flow("check", "ProjectOperator", bob), flow("last", "SystemAdmin", ADMIN))
                .getInventory().getUuid();
        String approved = createTicket(project, alice, c, createVmRequest("vm", 1));
        assertTrue(changeStatus(approved, TicketStatusEvent.approve, project.session(bob)).isSuccess());
        String deleted = createTicket(project, alice, c, createVmRequest("vm", 1));
        APIDeleteTicketMsg delete = new APIDeleteTicketMsg();
        delete.setUuid(deleted);
        // The submitter deletes the second ticket, which moves it to the archive tables.
        assertTrue(((APIEvent) call(delete, project.session(alice))).isSuccess());

        // Only the approved ticket matches, because the deleted one is no longer in the live
        // table.
        List<TicketInventory> tickets = ((APIQueryTicketReply) query(new APIQueryTicketMsg(), "flowCollectionUuid=" + c)).getInventories();
        assertEquals(1, tickets.size());
        assertEquals(approved, tickets.get(0).getUuid());
        assertEquals(TicketStatus.IntermediateApproved, tickets.get(0).getStatus());
        // Sequence 1 is the creation row and 2 is bob's approval; sorting removes any dependence
        // on reply order.
        assertEquals(List.of(1, 2), ((APIQueryTicketHistoryReply) query(new APIQueryTicketHistoryMsg(), "ticketUuid=" + approved))
                .getInventories().stream().map(h -> h.getSequence()).sorted().collect(Collectors.toList()));

        // no condition: every row
        List<TicketTypeInventory> types = ((APIQueryTicketTypeReply) query(new APIQueryTicketTypeMsg())).getInventories();
        assertEquals(TicketTypeHelper.getPredefinedTicketTypeMap().keySet(), types.stream().map(TicketTypeInventory::getUuid).collect(Collectors.toSet()));

        TicketFlowCollectionInventory collection = ((APIQueryTicketFlowCollectionReply) query(new APIQueryTicketFlowCollectionMsg(), "uuid=" + c))
                .getInventories().get(0);
        assertEquals(List.of(CREATE_VM_TYPE), collection.getTicketTypeUuids());
        // The cast to the IAM2 inventory is needed to reach the project uuid.
        assertEquals(project.uuid, ((IAM2TicketFlowCollectionInventory) collection).getProjectUuid());
        assertEquals(Set.of("check", "last"), collection.getFlows().stream().map(TicketFlowInventory::getName).collect(Collectors.toSet()));
        List<TicketFlowInventory> flows = ((APIQueryTicketFlowReply) query(new APIQueryTicketFlowMsg(), "collectionUuid=" + c)).getInventories();
        assertEquals(Set.of("check", "last"), flows.stream().map(TicketFlowInventory::getName).collect(Collectors.toSet()));
        // The valid flag and the approver are joined into one string per flow so both can be
        // compared as a set.
        assertEquals(Set.of("true " + bob, "true " + ADMIN), flows.stream().map(f -> (IAM2TicketFlowInventory) f)
                .map(f -> f.isValid() + " " + f.getApproverUuid()).collect(Collectors.toSet()));

        assertEquals(deleted, ((APIQueryArchiveTicketReply) query(new APIQueryArchiveTicketMsg(), "ticketUuid=" + deleted)).getInventories().get(0).getTicketUuid());
        // The deleted ticket was never approved, so its archive holds only the creation row.
        assertEquals(1, ((APIQueryArchiveTicketHistoryReply) query(new APIQueryArchiveTicketHistoryMsg(), "ticketUuid=" + deleted)).getInventories().size());
    }
}
