/*
 * Applies an update request to a ticket flow collection as a chain task queued under the owner's
 * sync name. runBody reloads the owner's cached row, then lets updateTicketFlowCollection overlay
 * the message's non-null fields. It writes only when something changed, and it always publishes an
 * event carrying the resulting inventory before releasing the chain.
 */
package org.fenlario.ticket;

import org.fenlario.core.thread.ChainTask;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.ticket.api.APIUpdateTicketFlowCollectionEvent;
import org.fenlario.ticket.api.APIUpdateTicketFlowCollectionMsg;
import org.fenlario.ticket.entity.TicketFlowCollectionVO;

class UpdateTicketFlowCollectionTask extends ChainTask {
    final TicketFlowCollectionBase owner;
    private final APIUpdateTicketFlowCollectionMsg msg;

    UpdateTicketFlowCollectionTask(TicketFlowCollectionBase owner, AsyncBackup asyncBackup, APIUpdateTicketFlowCollectionMsg msg) {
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
        return String.format("update-ticket-flow-collection-%s", owner.self.getUuid());
    }

    static final void runBody(UpdateTicketFlowCollectionTask task,SyncTaskChain chain) {
        // Reloading first means fields the message leaves null keep their stored values instead of
        // those of a stale cached copy.
        task.owner.self = task.owner.dbf.reload(task.owner.self);
        TicketFlowCollectionVO vo = task.owner.updateTicketFlowCollection(task.msg);
        // A null result means no field was given, so nothing is written and the event reports the
        // reloaded row.
        if (vo!=null) {
            task.owner.self = task.owner.dbf.updateAndRefresh(vo);
        }

        APIUpdateTicketFlowCollectionEvent evt = new APIUpdateTicketFlowCollectionEvent(task.msg.getId());
        evt.setInventory(task.owner.getSelfInventory());
        task.owner.bus.publish(evt);
        chain.next();
    }
}
