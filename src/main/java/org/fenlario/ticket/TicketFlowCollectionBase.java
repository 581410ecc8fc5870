/*
 * Handles the messages addressed to one ticket flow collection, whose database row is cached in
 * self. handleMessage separates API messages from local ones. Deletion requests are carried out
 * inline, while state changes and ticket type additions and removals are wrapped in chain tasks
 * submitted to the thread facade. Those tasks reach back into this object for its bus, database
 * facade, plugin registry, cached row and sync name. The add, state and update tasks replace self
 * with the reloaded or refreshed row after writing, so a task queued behind them under
 * syncThreadName starts from the latest state.
 */
package org.fenlario.ticket;

import org.springframework.beans.factory.annotation.Autowire;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Configurable;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.cloudbus.MessageSafe;
import org.fenlario.core.componentloader.PluginRegistry;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.db.SQLBatch;
import org.fenlario.core.thread.ThreadFacade;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.Message;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.ticket.api.APIAddTicketTypesToTicketFlowCollectionMsg;
import org.fenlario.ticket.api.APIChangeTicketFlowCollectionStateMsg;
import org.fenlario.ticket.api.APIDeleteTicketFlowCollectionEvent;
import org.fenlario.ticket.api.APIDeleteTicketFlowCollectionMsg;
import org.fenlario.ticket.api.APIRemoveTicketTypesFromTicketFlowCollectionMsg;
import org.fenlario.ticket.api.APIUpdateTicketFlowCollectionMsg;
import org.fenlario.ticket.entity.TicketFlowCollectionInventory;
import org.fenlario.ticket.entity.TicketFlowCollectionVO;
import org.fenlario.ticket.entity.TicketFlowVO;
import org.fenlario.ticket.entity.TicketFlowVO_;
import org.fenlario.ticket.entity.TicketTypeTicketFlowCollectionRefVO;
import org.fenlario.ticket.entity.TicketTypeTicketFlowCollectionRefVO_;
import org.fenlario.ticket.iam2.api.APIUpdateIAM2TicketFlowCollectionMsg;
import org.fenlario.ticket.message.TicketCollectionDeletionMsg;
import org.fenlario.ticket.message.TicketCollectionDeletionReply;

/**
 * With preConstruction set, Spring injects the autowired services by type even when the object is
 * created with new, before the constructor body runs.
 */
@Configurable(preConstruction = true, autowire = Autowire.BY_TYPE)
public class TicketFlowCollectionBase implements TicketFlowCollection {
    @Autowired
    protected CloudBus bus;
    @Autowired
    protected DatabaseFacade dbf;
    @Autowired
    protected PluginRegistry pluginRgty;
    @Autowired
    private ThreadFacade thdf;
    /**
     * Built from the collection uuid, so uuid abc gives Ticket-flow-collection-abc; each task of
     * this collection returns it as its sync signature, putting them all in one queue.
     */
    protected String syncThreadName;
    /**
     * Shared with the task classes in this package, which read it and reassign it after their
     * writes.
     */
    protected TicketFlowCollectionVO self;

    public TicketFlowCollectionBase(TicketFlowCollectionVO self) {
        syncThreadName = "Ticket-flow-collection-" + self.getUuid();
        this.self = self;
    }

    public TicketFlowCollectionBase() {
    }

    @MessageSafe
    @Override
    public void handleMessage(Message msg) {
        if (msg instanceof APIMessage) {
            handleApiMessage(msg);
        } else {
            handleLocalMessage(msg);
        }
    }

    @Override
    public void deleteHook() {
        // The three deletions run together as one SQLBatch: the collection's flows first, then the
        // collection row, and finally the type refs, which use hardDelete rather than delete.
        new SQLBatch() {
            @Override
            protected void scripts() {
                sql(TicketFlowVO.class).eq(TicketFlowVO_.collectionUuid, self.getUuid()).delete();
                sql(TicketFlowCollectionVO.class).eq(ResourceVO_.uuid, self.getUuid()).delete();
                sql(TicketTypeTicketFlowCollectionRefVO.class).eq(TicketTypeTicketFlowCollectionRefVO_.ticketFlowCollectionUuid, self.getUuid()).hardDelete();
            }
        }.execute();
    }

    private void handleLocalMessage(Message msg) {
        // TicketCollectionDeletionMsg is the only local message handled; it deletes the same rows
        // as the API delete, without calling extensions, and answers with an empty reply.
        if (msg instanceof TicketCollectionDeletionMsg) {
            handle((TicketCollectionDeletionMsg) msg);
        } else {
            bus.dealWithUnknownMessage(msg);
        }
    }

    private void handle(TicketCollectionDeletionMsg msg) {
        deleteHook();
        TicketCollectionDeletionReply reply = new TicketCollectionDeletionReply();
        bus.reply(msg, reply);
    }

    private void handleApiMessage(Message msg) {
        // Each recognised API type goes to its own overload; any other message is handed to the
        // bus rather than dropped.
        if (msg instanceof APIChangeTicketFlowCollectionStateMsg) {
            handle((APIChangeTicketFlowCollectionStateMsg) msg);
        } else if (msg instanceof APIDeleteTicketFlowCollectionMsg) {
            handle((APIDeleteTicketFlowCollectionMsg) msg);
        } else if (msg instanceof APIUpdateIAM2TicketFlowCollectionMsg) {
            handle((APIUpdateIAM2TicketFlowCollectionMsg) msg);
        } else if (msg instanceof APIAddTicketTypesToTicketFlowCollectionMsg) {
            handle((APIAddTicketTypesToTicketFlowCollectionMsg) msg);
        } else if (msg instanceof APIRemoveTicketTypesFromTicketFlowCollectionMsg) {
            handle((APIRemoveTicketTypesFromTicketFlowCollectionMsg) msg);
        } else {
            bus.dealWithUnknownMessage(msg);
        }
    }

    private void handle(APIAddTicketTypesToTicketFlowCollectionMsg msg) {
        // The message is passed twice because it is both the request and the AsyncBackup that the
        // task gives its superclass.
        thdf.chainSubmit(new AddTicketTypesTask(this, msg, msg));
    }

    private void handle(APIRemoveTicketTypesFromTicketFlowCollectionMsg msg) {
        thdf.chainSubmit(new RemoveTicketTypesTask(this, msg, msg));
    }

    private void handle(APIUpdateTicketFlowCollectionMsg msg) {
        thdf.chainSubmit(new UpdateTicketFlowCollectionTask(this, msg, msg));
    }

    /**
     * Copies only the non-null name, description and default from the message onto self. It
     * returns self if any field was copied and null otherwise, so the caller can skip the database
     * write. For example, a message with just a description changes that field and returns self,
     * while an all-null message returns null. The change is in memory only.
     */
    protected TicketFlowCollectionVO updateTicketFlowCollection(APIUpdateTicketFlowCollectionMsg msg) {
        boolean updated = false;
        if (msg.getName()!=null) {
            self.setName(msg.getName());
            updated = true;
        }
        if (msg.getDescription()!=null) {
            self.setDescription(msg.getDescription());
            updated = true;
        }
        if (msg.getDefault()!=null) {
            self.setDefault(msg.getDefault());
            updated = true;
        }
        if (updated) {
            return self;
        }else {
            return null;
        }
    }


    private void handle(APIDeleteTicketFlowCollectionMsg msg) {
        APIDeleteTicketFlowCollectionEvent evt = new APIDeleteTicketFlowCollectionEvent(msg.getId());
        // Extensions run before deleteHook, so they receive an inventory of the collection while
        // its rows still exist.
        for(DeleteTicketFlowCollectionExtensionPoint ext : pluginRgty.getExtensionList(DeleteTicketFlowCollectionExtensionPoint.class)){
            ext.beforeDeleteTicketFlowCollection(self.toInventory());
        }
        // This operation runs inline, outside the collection's task queue, and publishes its event
        // with no error set.
        deleteHook();
        bus.publish(evt);
    }

    private void handle(APIChangeTicketFlowCollectionStateMsg msg) {
        thdf.chainSubmit(new ChangeTicketFlowCollectionStateTask(this, msg, msg));
    }

    /**
     * Builds the inventory from whatever self currently holds, so callers refresh self first.
     */
    protected TicketFlowCollectionInventory getSelfInventory() {
        return TicketFlowCollectionInventory.valueOf(self);
    }
}
