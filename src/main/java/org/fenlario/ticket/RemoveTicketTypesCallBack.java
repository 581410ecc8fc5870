/*
 * Completes an API removal of ticket types once the republish request sent by
 * RemoveTicketTypesTask is answered. It copies any failure onto the prepared event, publishes the
 * event through the owner's bus, and only then releases the sync chain that the task left held.
 */
package org.fenlario.ticket;

import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.message.MessageReply;
import org.fenlario.ticket.api.APIRemoveTicketTypesFromTicketFlowCollectionEvent;

class RemoveTicketTypesCallBack extends CloudBusCallBack {
    final RemoveTicketTypesTask task;
    private final APIRemoveTicketTypesFromTicketFlowCollectionEvent evt;
    private final SyncTaskChain chain;

    RemoveTicketTypesCallBack(RemoveTicketTypesTask task, AsyncBackup asyncBackup, APIRemoveTicketTypesFromTicketFlowCollectionEvent evt, SyncTaskChain chain) {
        super(asyncBackup);
        this.task = task;
        this.evt = evt;
        this.chain = chain;
    }

    @Override
    public void run(MessageReply reply) {
        runBody(this,reply);
    }

    static final void runBody(RemoveTicketTypesCallBack callback,MessageReply reply) {
        // A successful reply leaves the event without an error, so the requester sees success.
        if (!reply.isSuccess()) {
            callback.evt.setError(reply.getError());
        }
        callback.task.owner.bus.publish(callback.evt);
        callback.chain.next();
    }
}
