/*
 * Routes ticket-related bus messages and creates tickets, ticket flows and flow collections.
 * handleMessage sends a message aimed at an existing ticket, flow collection or flow to the object
 * a plugin factory builds for that row. It handles the three creation APIs itself, and answers
 * RepublishTicketMsg by resetting each matching ticket that is not FinalApproved. The three
 * factory maps are filled in start from the plugin registry and only read afterwards, so any
 * dispatch that needs a factory depends on start having run. prepareDbInitialValue inserts or
 * overwrites the predefined ticket types inside one SQL batch.
 */
package org.fenlario.ticket;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.core.Platform;
import org.fenlario.core.asyncbatch.While;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.core.cloudbus.MessageSafe;
import org.fenlario.core.componentloader.PluginRegistry;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.db.Q;
import org.fenlario.core.db.SQLBatch;
import org.fenlario.core.db.SQLBatchWithReturn;
import org.fenlario.core.thread.SyncTask;
import org.fenlario.core.thread.ThreadFacade;
import org.fenlario.header.AbstractService;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.core.NopeCompletion;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.core.WhileDoneCompletion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.ErrorCodeList;
import org.fenlario.header.exception.CloudRuntimeException;
import org.fenlario.header.managementnode.PrepareDbInitialValueExtensionPoint;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.Message;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.ticket.api.APICreateTickFlowCollectionEvent;
import org.fenlario.ticket.api.APICreateTickFlowCollectionMsg;
import org.fenlario.ticket.api.APICreateTicketEvent;
import org.fenlario.ticket.api.APICreateTicketFlowMsg;
import org.fenlario.ticket.api.APICreateTicketMsg;
import org.fenlario.ticket.api.TicketFlowCollectionMessage;
import org.fenlario.ticket.api.TicketFlowMessage;
import org.fenlario.ticket.api.TicketMessage;
import org.fenlario.ticket.entity.TicketFlowCollectionInventory;
import org.fenlario.ticket.entity.TicketFlowCollectionState;
import org.fenlario.ticket.entity.TicketFlowCollectionStatus;
import org.fenlario.ticket.entity.TicketFlowCollectionVO;
import org.fenlario.ticket.entity.TicketFlowInventory;
import org.fenlario.ticket.entity.TicketFlowVO;
import org.fenlario.ticket.entity.TicketFlowVO_;
import org.fenlario.ticket.entity.TicketStatus;
import org.fenlario.ticket.entity.TicketStatusEvent;
import org.fenlario.ticket.entity.TicketTypeTicketFlowCollectionRefVO;
import org.fenlario.ticket.entity.TicketTypeVO;
import org.fenlario.ticket.entity.TicketVO;
import org.fenlario.ticket.entity.TicketVO_;
import org.fenlario.ticket.iam2.api.APIAddIAM2TicketFlowEvent;
import org.fenlario.ticket.message.RepublishTicketMsg;
import org.fenlario.ticket.message.RepublishTicketReply;
import org.fenlario.ticket.message.ResetTicketMsg;
import org.fenlario.ticket.type.TicketInfo;
import org.fenlario.ticket.type.TicketTypeHelper;
import org.fenlario.utils.Utils;
import org.fenlario.utils.gson.JSONObjectUtil;
import org.fenlario.utils.logging.CLogger;

/**
 * Registered on the bus as a service under SERVICE_ID, and also run as a hook while the database's
 * initial values are prepared.
 */
public class TicketManagerImpl extends AbstractService implements TicketManager, PrepareDbInitialValueExtensionPoint {
    static final CLogger logger = Utils.getLogger(TicketManagerImpl.class);

    @Autowired
    CloudBus bus;
    @Autowired
    private DatabaseFacade dbf;
    @Autowired
    private PluginRegistry pluginRgty;
    @Autowired
    private ThreadFacade thdf;

    /**
     * Each of these three maps is keyed by the value its factories return from
     * getTicketAccountSystemType. populateExtensions is the only writer, and it refuses a second
     * factory for a key that is already present.
     */
    private Map<String, TicketFlowCollectionFactory> ticketFlowCollectionFactories = new HashMap<>();
    private Map<String, TicketFactory> ticketFactories = new HashMap<>();
    private Map<String, TicketFlowFactory> ticketFlowFactories = new HashMap<>();


    /**
     * Throws rather than returning null, so a collection whose type has no registered factory
     * fails inside the caller's message handling.
     */
    private TicketFlowCollectionFactory getTicketFlowCollectionFactory(String type) {
        TicketFlowCollectionFactory f = ticketFlowCollectionFactories.get(type);
        if (f == null) {
            throw new CloudRuntimeException(String.format("cannot find TicketFlowCollectionFactory with type[%s]", type));
        }
        return f;
    }

    @Override
    @MessageSafe
    public void handleMessage(Message msg) {
        // Order matters: a message is matched against the per-resource interfaces first. An API
        // message that also implements one of them therefore goes to the ticket, collection or
        // flow object, not to handleApiMessage. Any other non-API message goes to
        // handleLocalMessage.
        if (msg instanceof TicketMessage) {
            passThrough((TicketMessage) msg);
        } else if (msg instanceof TicketFlowCollectionMessage) {
            passThrough((TicketFlowCollectionMessage) msg);
        } else if (msg instanceof TicketFlowMessage) {
            passThrough((TicketFlowMessage) msg);
        } else if (msg instanceof APIMessage) {
            handleApiMessage((APIMessage) msg);
        } else {
            handleLocalMessage(msg);
        }
    }

    private void passThrough(TicketFlowMessage msg) {
        // The flow row is looked up by the uuid the message carries; a missing row throws instead
        // of the message being dropped.
        TicketFlowVO vo = dbf.findByUuid(msg.getTickFlowUuid(), TicketFlowVO.class);
        if (vo == null) {
            throw new CloudRuntimeException(String.format("cannot find ticket flow[uuid:%s], it may have been deleted", msg.getTickFlowUuid()));
        }

        // The factory is chosen by the row's flow context type, and the flow object it builds
        // takes over the message.
        getTicketFlowFactory(vo.getFlowContextType()).getTicketFlow(vo).handleMessage((Message) msg);
    }

    /**
     * Package-private and final; throws on an unknown type instead of returning null.
     */
    final TicketFlowFactory getTicketFlowFactory(String type) {
        TicketFlowFactory f = ticketFlowFactories.get(type);
        if (f == null) {
            throw new CloudRuntimeException(String.format("cannot find TicketFactory with type[%s]", type));
        }
        return f;
    }


    final TicketFactory getTicketFactory(String type) {
        TicketFactory f = ticketFactories.get(type);
        if (f == null) {
            throw new CloudRuntimeException(String.format("cannot find TicketFactory with type[%s]", type));
        }
        return f;
    }

    private void passThrough(TicketFlowCollectionMessage msg) {
        TicketFlowCollectionVO vo = dbf.findByUuid(msg.getTicketFlowCollectionUuid(), TicketFlowCollectionVO.class);
        if (vo == null) {
            throw new CloudRuntimeException(String.format("cannot find ticket flow collection[uuid:%s], it may have been deleted", msg.getTicketFlowCollectionUuid()));
        }

        // Collections pick their factory by the row's type column.
        getTicketFlowCollectionFactory(vo.getType()).getTicketFlowCollection(vo).handleMessage((Message) msg);
    }

    private void passThrough(TicketMessage msg) {
        TicketVO vo = dbf.findByUuid(msg.getTicketUuid(), TicketVO.class);
        if (vo == null) {
            throw new CloudRuntimeException(String.format("cannot find ticket[uuid:%s], it may have been deleted", msg.getTicketUuid()));
        }

        // Tickets pick their factory by account system type, the same key used when a ticket is
        // created.
        getTicketFactory(vo.getAccountSystemType()).getTicket(vo).handleMessage((Message) msg);
    }

    private void handleLocalMessage(Message msg) {
        if (msg instanceof RepublishTicketMsg) {
            handle((RepublishTicketMsg) msg);
        } else {
            bus.dealWithUnknownMessage(msg);
        }
    }

    /**
     * Errors collected by While are discarded. resetTicket calls done whether or not the reset
     * succeeded, and the caller only learns that the whole list has been walked.
     */
    private void resetTickets(List<String> uuids, NoErrorCompletion completion) {
        new While<>(uuids).each((item, done) -> {
            resetTicket(item, done);
        }).run(new WhileDoneCompletion(completion) {
            @Override
            public void done(ErrorCodeList errorCodeList) {
                completion.done();
            }
        });
    }

    private void resetTicket(String uuid, WhileCompletion whileCompletion) {
        ResetTicketMsg msg = new ResetTicketMsg();
        msg.setUuid(uuid);

        // The target service id is derived from the ticket uuid rather than being this local
        // instance.
        bus.makeTargetServiceIdByResourceUuid(msg, SERVICE_ID, uuid);
        bus.send(msg, new CloudBusCallBack(whileCompletion) {
            @Override
            public void run(MessageReply reply) {
                // A failed reset is only logged at debug level and does not stop the loop.
                if (!reply.isSuccess()) {
                    logger.debug(String.format("failed to reset ticket[uuid:%s]", uuid));
                }

                whileCompletion.done();
            }
        });
    }

    private void handle(RepublishTicketMsg msg) {
        // Picks tickets that are not FinalApproved, whose type is in the message's list and that
        // use the given flow collection. For types [t1, t2] and collection c, this matches a
        // Pending ticket of type t1 on c but skips a FinalApproved one.
        List<String> ticketUuids = Q.New(TicketVO.class)
                .select(TicketVO_.uuid)
                .notEq(TicketVO_.status, TicketStatus.FinalApproved)
                .in(TicketVO_.ticketTypeUuid, msg.getTicketTypeUuids())
                .eq(TicketVO_.flowCollectionUuid, msg.getTicketFlowCollectionUuid())
                .listValues();

        resetTickets(ticketUuids, new NoErrorCompletion(msg) {
            @Override
            public void done() {
                // The reply carries no error even if some resets failed.
                bus.reply(msg, new RepublishTicketReply());
            }
        });
    }

    private void handleApiMessage(APIMessage msg) {
        if (msg instanceof APICreateTickFlowCollectionMsg) {
            handle((APICreateTickFlowCollectionMsg) msg);
        } else if (msg instanceof APICreateTicketMsg) {
            handle((APICreateTicketMsg) msg);
        } else if (msg instanceof APICreateTicketFlowMsg) {
            handle((APICreateTicketFlowMsg) msg);
        } else {
            bus.dealWithUnknownMessage(msg);
        }
    }

    private void handle(APICreateTicketFlowMsg msg) {
        // Runs in one SQL batch, so relinking the existing flows and creating the new one commit
        // together.
        TicketFlowInventory inv = new SQLBatchWithReturn<TicketFlowInventory>() {
            @Override
            protected TicketFlowInventory scripts() {
                // The flows of a collection form a chain through parentFlowUuid, and the head of
                // the chain has a null parent.
                TicketFlowVO vo = new TicketFlowVO();
                vo.setUuid(Platform.getUuid());
                vo.setName(msg.getName());
                vo.setDescription(msg.getDescription());
                vo.setParentFlowUuid(msg.getParentFlowUuid());
                vo.setFlowContextType(msg.getFlowType());
                vo.setCollectionUuid(msg.getCollectionUuid());

                // the flow that followed the insertion point now follows the new flow
                if (msg.getParentFlowUuid() != null) {
                    // Insertion after a parent. Take chain A then B, where B's parent is A, and a
                    // new flow N with parent A: B is relinked to N, giving A, N, B. vo has not
                    // been saved at this point, so the update cannot touch the new row.
                    sql(TicketFlowVO.class).eq(TicketFlowVO_.collectionUuid, msg.getCollectionUuid())
                            .eq(TicketFlowVO_.parentFlowUuid, msg.getParentFlowUuid())
                            .set(TicketFlowVO_.parentFlowUuid, vo.getUuid())
                            .update();
                } else {
                    // No parent means insertion at the head: the current head, whose parent is
                    // null, is relinked to the new flow. For example, chain A, B becomes N, A, B.
                    sql(TicketFlowVO.class).eq(TicketFlowVO_.collectionUuid, msg.getCollectionUuid())
                            .set(TicketFlowVO_.parentFlowUuid, vo.getUuid())
                            .isNull(TicketFlowVO_.parentFlowUuid)
                            .update();
                }

                // The factory for the flow type builds the flow and its inventory from the still
                // unsaved VO and the message.
                TicketFlowFactory f = getTicketFlowFactory(msg.getFlowType());
                return f.createTicketFlow(vo, msg);
            }
        }.execute();

        // The inventory returned from the batch is published as the API event for this message id.
        APIAddIAM2TicketFlowEvent evt = new APIAddIAM2TicketFlowEvent(msg.getId());
        evt.setInventory(inv);
        bus.publish(evt);
    }

    private void handle(APICreateTicketMsg msg) {
        APICreateTicketEvent evt = new APICreateTicketEvent(msg.getId());
        TicketVO vo = new SQLBatchWithReturn<TicketVO>() {
            @Override
            protected TicketVO scripts() {
                TicketVO vo = new TicketVO();
                // A caller-supplied resourceUuid is kept; otherwise a new uuid is generated.
                vo.setUuid(msg.getResourceUuid() == null ? Platform.getUuid() : msg.getResourceUuid());
                vo.setName(msg.getName());
                vo.setDescription(msg.getDescription());
                // The owner is the account of the calling session.
                vo.setAccountUuid(msg.getSession().getAccountUuid());
                // Requests and the account system context are stored as JSON strings.
                vo.setRequests(JSONObjectUtil.toJsonString(msg.getRequests()));
                vo.setFlowCollectionUuid(msg.getFlowCollectionUuid());
                // New tickets are saved as Pending; the open event is applied only after the
                // batch.
                vo.setStatus(TicketStatus.Pending);
                vo.setAccountSystemType(msg.getAccountSystemType());
                vo.setTicketTypeUuid(msg.getTicketTypeUuid());
                vo.setAccountSystemContext(JSONObjectUtil.toJsonString(msg.getAccountSystemContext()));
                // The ticket object checks the message before persist, so the check sees a VO that
                // is not yet in the database.
                getTicketFactory(vo.getAccountSystemType()).getTicket(vo).checkIfOperationAllowed(msg);
                persist(vo);
                // reload refreshes the VO from the saved row before it leaves the batch.
                reload(vo);
                return vo;
            }
        }.execute();

        // Status changes for one ticket are serialized: the signature holds the ticket uuid, and
        // sync level 1 lets only one task with that signature run at a time.
        thdf.syncSubmit(new SyncTask<Void>() {
            @Override
            public String getSyncSignature() {
                return String.format("ticket-change-status-%s", vo.getUuid());
            }

            @Override
            public Void call() {
                // The open event is started with a NopeCompletion, so its outcome is not awaited.
                // The API event is published straight after, built from vo as it stands at that
                // moment.
                getTicketFactory(vo.getAccountSystemType()).getTicket(vo).changeStatus()
                        .session(msg.getSession())
                        .comment(msg.getDescription())
                        .change(TicketStatusEvent.open, new NopeCompletion());

                evt.setInventory(vo.toInventory());
                bus.publish(evt);
                return null;
            }

            @Override
            public String getName() {
                return this.getSyncSignature();
            }

            @Override
            public int getSyncLevel() {
                return 1;
            }
        });
    }

    /**
     * Both outcomes publish the same event, carrying either the inventory or the error.
     */
    private void handle(APICreateTickFlowCollectionMsg msg) {
        APICreateTickFlowCollectionEvent evt = new APICreateTickFlowCollectionEvent(msg.getId());

        createTicketFlowCollection(msg, new ReturnValueCompletion<TicketFlowCollectionInventory>(msg) {
            @Override
            public void success(TicketFlowCollectionInventory inv) {
                evt.setInventory(inv);
                bus.publish(evt);
            }

            @Override
            public void fail(ErrorCode errorCode) {
                evt.setError(errorCode);
                bus.publish(evt);
            }
        });
    }

    private void createTicketFlowCollection(APICreateTickFlowCollectionMsg msg, ReturnValueCompletion<TicketFlowCollectionInventory> completion) {
        // New collections start as Enabled and Valid before the factory sees them.
        TicketFlowCollectionVO vo = new TicketFlowCollectionVO();
        // A caller-supplied resourceUuid is kept; otherwise a new uuid is generated.
        vo.setUuid(msg.getResourceUuid() == null ? Platform.getUuid() : msg.getResourceUuid());
        vo.setName(msg.getName());
        vo.setDefault(msg.getDefault());
        vo.setDescription(msg.getDescription());
        vo.setState(TicketFlowCollectionState.Enabled);
        vo.setStatus(TicketFlowCollectionStatus.Valid);

        // Unlike tickets, the collection factory is chosen by the message's collection type.
        TicketFlowCollectionFactory f = getTicketFlowCollectionFactory(msg.getCollectionType());
        TicketFlowCollectionInventory inv = f.createTicketFlowCollection(vo, msg);

        // A null list skips the reference rows, and an empty list writes none either.
        if (msg.getTicketTypeUuids() != null) {
            // add reference table
            for (String ticketTypeUuid : msg.getTicketTypeUuids()) {
                TicketTypeTicketFlowCollectionRefVO refVO = new TicketTypeTicketFlowCollectionRefVO();
                // Links use the uuid reported in the factory's inventory.
                refVO.setTicketFlowCollectionUuid(inv.getUuid());
                refVO.setTicketTypeUuid(ticketTypeUuid);
                dbf.persist(refVO);
            }
        }

        // refresh from DB
        vo = dbf.reload(vo);

        // Extensions run after the reference rows exist and receive an inventory built from the
        // reloaded VO, while the caller gets the factory's inventory.
        for (CreateTicketFlowCollectionExtensionPoint ext :
                pluginRgty.getExtensionList(CreateTicketFlowCollectionExtensionPoint.class)) {
            ext.afterCreateTicketFlowCollection(TicketFlowCollectionInventory.valueOf(vo));
        }

        completion.success(inv);
    }

    @Override
    public String getId() {
        // Derived from SERVICE_ID, the same id that resetTicket targets by resource uuid.
        return bus.makeLocalServiceId(SERVICE_ID);
    }

    @Override
    public boolean start() {
        // Factories are registered before the service reports that it has started; a duplicate
        // type throws out of start.
        populateExtensions();
        return true;
    }

    private void populateExtensions() {
        pluginRgty.getExtensionList(TicketFlowCollectionFactory.class).forEach(f -> {
            // All three kinds of factory are keyed by getTicketAccountSystemType. A second factory
            // for a key already present throws, naming both classes.
            TicketFlowCollectionFactory old = ticketFlowCollectionFactories.get(f.getTicketAccountSystemType());
            if (old != null) {
                throw new CloudRuntimeException(String.format("duplicate TicketFlowCollectionFactory[%s,%s] for the type[%s]",
                        f.getClass(), old.getClass(), old.getTicketAccountSystemType()));
            }
            ticketFlowCollectionFactories.put(f.getTicketAccountSystemType(), f);
        });

        pluginRgty.getExtensionList(TicketFactory.class).forEach(f -> {
            // The same duplicate check as above, applied to ticket factories.
            TicketFactory old = ticketFactories.get(f.getTicketAccountSystemType());
            if (old != null) {
                throw new CloudRuntimeException(String.format("duplicate TicketFactory[%s,%s] for the type[%s]",
                        f.getClass(), old.getClass(), old.getTicketAccountSystemType()));
            }
            ticketFactories.put(f.getTicketAccountSystemType(), f);
        });

        pluginRgty.getExtensionList(TicketFlowFactory.class).forEach(f -> {
            // The same duplicate check, applied to flow factories.
            TicketFlowFactory old = ticketFlowFactories.get(f.getTicketAccountSystemType());
            if (old != null) {
                throw new CloudRuntimeException(String.format("duplicate TicketFlowFactory[%s,%s] for the type[%s]",
                        f.getClass(), old.getClass(), old.getTicketAccountSystemType()));
            }
            ticketFlowFactories.put(f.getTicketAccountSystemType(), f);
        });
    }

    @Override
    public boolean stop() {
        // Nothing to release; the factory maps are left as they are.
        return true;
    }

    @Override
    public void prepareDbInitialValue() {
        new SQLBatch() {
            @Override
            protected void scripts() {
                // Predefined ticket types keyed by uuid. Each is inserted if absent. Otherwise its
                // stored name, description, requests, type and admin flag are overwritten, so
                // edits to those fields in the database do not survive this hook.
                Map<String, TicketInfo> ticketTypes = TicketTypeHelper.getPredefinedTicketTypeMap();
                for (Map.Entry<String, TicketInfo> entry : ticketTypes.entrySet()) {
                    TicketInfo info = entry.getValue();
                    // Existence is checked by the map key, while the VO takes its uuid from the
                    // TicketInfo.
                    if (!q(TicketTypeVO.class).eq(ResourceVO_.uuid, entry.getKey()).isExists()) {
                        TicketTypeVO vo = new TicketTypeVO();
                        vo.setName(info.getName());
                        vo.setUuid(info.getUuid());
                        vo.setDescription(info.getDescription());
                        vo.setRequests(JSONObjectUtil.toJsonString(info.getRequests()));
                        vo.setType(info.getType());
                        vo.setAdminOnly(info.isAdminOnly());
                        persist(vo);
                    } else {
                        TicketTypeVO vo = findByUuid(entry.getKey(), TicketTypeVO.class);
                        vo.setName(info.getName());
                        vo.setUuid(info.getUuid());
                        vo.setDescription(info.getDescription());
                        vo.setRequests(JSONObjectUtil.toJsonString(info.getRequests()));
                        vo.setType(info.getType());
                        vo.setAdminOnly(info.isAdminOnly());
                        // merge writes the refreshed values back to the existing row inside the
                        // same batch.
                        merge(vo);
                    }
                }
            }
        }.execute();
    }
}
