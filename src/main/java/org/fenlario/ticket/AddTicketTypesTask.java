/*
 * Adds ticket types to a ticket flow collection as a chain task queued under the owner's sync
 * name. The owning TicketFlowCollectionBase builds the task from the API message, which also
 * serves as its AsyncBackup, and submits it. run passes control to runBody, which writes one ref
 * row per type uuid, reloads the owner's cached collection, notifies extensions, publishes the
 * reply event and releases the chain.
 */
package org.fenlario.ticket;

import org.fenlario.core.thread.ChainTask;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.ticket.api.APIAddTicketTypesToTicketFlowCollectionEvent;
import org.fenlario.ticket.api.APIAddTicketTypesToTicketFlowCollectionMsg;
import org.fenlario.ticket.entity.TicketFlowCollectionInventory;
import org.fenlario.ticket.entity.TicketTypeTicketFlowCollectionRefVO;

class AddTicketTypesTask extends ChainTask {
    final TicketFlowCollectionBase owner;
    private final APIAddTicketTypesToTicketFlowCollectionMsg msg;

    AddTicketTypesTask(TicketFlowCollectionBase owner, AsyncBackup asyncBackup, APIAddTicketTypesToTicketFlowCollectionMsg msg) {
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
        // For a collection with uuid abc the name is add-ticket-type-to-flow-collection-abc.
        return String.format("add-ticket-type-to-flow-collection-%s", owner.self.getUuid());
    }

    static final void runBody(AddTicketTypesTask task,SyncTaskChain chain) {
        APIAddTicketTypesToTicketFlowCollectionEvent evt = new APIAddTicketTypesToTicketFlowCollectionEvent(task.msg.getId());
        // An empty uuid list writes no rows, but the reload, the extension calls and the event
        // still happen.
        for (String ticketTypeUuid: task.msg.getTicketTypeUuids()) {
            TicketTypeTicketFlowCollectionRefVO ref = new TicketTypeTicketFlowCollectionRefVO();
            ref.setTicketFlowCollectionUuid(task.msg.getTicketFlowCollectionUuid());
            ref.setTicketTypeUuid(ticketTypeUuid);
            task.owner.dbf.persist(ref);
        }
        // Reloading replaces the cached object with the stored row, so extensions receive an
        // inventory built after the new refs were persisted.
        task.owner.self = task.owner.dbf.reload(task.owner.self);
        for(AddTicketTypeToFlowCollectionExtensionPoint ext : task.owner.pluginRgty.getExtensionList(AddTicketTypeToFlowCollectionExtensionPoint.class)) {
            ext.afterAddTicketTypeToFlowCollection(TicketFlowCollectionInventory.valueOf(task.owner.self));
        }
        task.owner.bus.publish(evt);
        // Releasing the chain must come last; without it, later tasks queued for this collection
        // would keep waiting.
        chain.next();
    }
}
