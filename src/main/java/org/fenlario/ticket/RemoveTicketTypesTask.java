/*
 * Removes ticket types from a ticket flow collection as a chain task queued under the owner's sync
 * name. runBody hard-deletes the matching ref rows, then sends a RepublishTicketMsg to the
 * TicketManager service and hands the event and chain to a RemoveTicketTypesCallBack. This task
 * does not call chain.next itself, so the collection's queue stays held until that reply arrives
 * and the callback publishes the event.
 */
package org.fenlario.ticket;

import org.fenlario.core.db.SQL;
import org.fenlario.core.thread.ChainTask;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.ticket.api.APIRemoveTicketTypesFromTicketFlowCollectionEvent;
import org.fenlario.ticket.api.APIRemoveTicketTypesFromTicketFlowCollectionMsg;
import org.fenlario.ticket.entity.TicketTypeTicketFlowCollectionRefVO;
import org.fenlario.ticket.entity.TicketTypeTicketFlowCollectionRefVO_;
import org.fenlario.ticket.message.RepublishTicketMsg;

class RemoveTicketTypesTask extends ChainTask {
    final TicketFlowCollectionBase owner;
    private final APIRemoveTicketTypesFromTicketFlowCollectionMsg msg;

    RemoveTicketTypesTask(TicketFlowCollectionBase owner, AsyncBackup asyncBackup, APIRemoveTicketTypesFromTicketFlowCollectionMsg msg) {
        super(asyncBackup);
        this.owner = owner;
        this.msg = msg;
    }

    @Override
    public String getSyncSignature() {
        return owner.syncThreadName;
    }

    public void run(SyncTaskChain chain) {
        runBody(this,chain);
    }

    @Override
    public String getName() {
        // For a collection with uuid abc the name is remove-ticket-type-from-flow-collection-abc.
        return String.format("remove-ticket-type-from-flow-collection-%s", owner.self.getUuid());
    }

    static final void runBody(RemoveTicketTypesTask task,SyncTaskChain chain) {
        APIRemoveTicketTypesFromTicketFlowCollectionEvent evt = new APIRemoveTicketTypesFromTicketFlowCollectionEvent(task.msg.getId());
        // Both conditions apply. If types A and B are named for collection C, C's ref to type D
        // and other collections' refs to A are left in place.
        SQL.New(TicketTypeTicketFlowCollectionRefVO.class)
                .eq(TicketTypeTicketFlowCollectionRefVO_.ticketFlowCollectionUuid, task.msg.getTicketFlowCollectionUuid())
                .in(TicketTypeTicketFlowCollectionRefVO_.ticketTypeUuid, task.msg.getTicketTypeUuids()).hardDelete();

        RepublishTicketMsg rmsg = new RepublishTicketMsg();
        rmsg.setTicketTypeUuids(task.msg.getTicketTypeUuids());
        rmsg.setTicketFlowCollectionUuid(task.msg.getTicketFlowCollectionUuid());
        // The target service id must be set on the message before send, which delivers it by that
        // id.
        task.owner.bus.makeTargetServiceIdByResourceUuid(rmsg, TicketManager.SERVICE_ID, rmsg.getTicketFlowCollectionUuid());
        // The API message doubles as the callback's AsyncBackup; the event and chain travel with
        // the callback so the reply handler can finish the request.
        task.owner.bus.send(rmsg, new RemoveTicketTypesCallBack(task, task.msg, evt, chain));
    }
}
