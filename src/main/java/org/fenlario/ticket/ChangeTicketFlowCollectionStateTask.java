/*
 * Switches a ticket flow collection between Enabled and Disabled as a chain task queued under the
 * owner's sync name. runBody maps the message's state event onto a state and writes it through
 * updateAndRefresh. It stores the refreshed VO back on the owner so later tasks see it, then
 * publishes an event carrying the new inventory before releasing the chain.
 */
package org.fenlario.ticket;

import org.fenlario.core.thread.ChainTask;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.ticket.api.APIChangeTicketFlowCollectionStateEvent;
import org.fenlario.ticket.api.APIChangeTicketFlowCollectionStateMsg;
import org.fenlario.ticket.entity.TicketFlowCollectionState;
import org.fenlario.ticket.entity.TicketFlowCollectionStateEvent;

class ChangeTicketFlowCollectionStateTask extends ChainTask {
    final TicketFlowCollectionBase owner;
    private final APIChangeTicketFlowCollectionStateMsg msg;

    ChangeTicketFlowCollectionStateTask(TicketFlowCollectionBase owner, AsyncBackup asyncBackup, APIChangeTicketFlowCollectionStateMsg msg) {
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
        return String.format("change-ticket-flow-collection-%s-state",owner.self.getUuid());
    }

    static final void runBody(ChangeTicketFlowCollectionStateTask task,SyncTaskChain chain) {
        APIChangeTicketFlowCollectionStateEvent evt = new APIChangeTicketFlowCollectionStateEvent(task.msg.getId());

        // Only the exact string of the enable event yields Enabled; every other value, such as
        // disable, falls through to Disabled.
        if (task.msg.getStateEvent().equals(TicketFlowCollectionStateEvent.enable.toString())) {
            task.owner.self.setState(TicketFlowCollectionState.Enabled);
        } else {
            task.owner.self.setState(TicketFlowCollectionState.Disabled);
        }

        // Reassigning self keeps the owner's cached copy in step with the stored row, which
        // getSelfInventory reads on the next line.
        task.owner.self = task.owner.dbf.updateAndRefresh(task.owner.self);
        evt.setInventory(task.owner.getSelfInventory());
        task.owner.bus.publish(evt);
        chain.next();
    }
}
