/*
 * Implements the IAM2 side of the ticket module: it builds IAM2 tickets, flows and flow
 * collections, fills ticket sessions from a ticket's project and virtual ID, and seeds a default
 * admin-only collection when the database is initialised. It also keeps flow validity in step with
 * approvers. When a virtual ID is deleted, staled, removed from a project or loses a project-admin
 * attribute, the flows it approves are marked invalid, their collections Invalid, and open tickets
 * in those collections rejected through the cloud bus. When approvers come back, their flows and
 * collections are marked valid again. Changes to collections and their ticket types move open
 * tickets onto a collection by sending one ResetTicketMsg per ticket, one after another.
 */
package org.fenlario.ticket.iam2;

import com.google.common.collect.Lists;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.persistence.Tuple;

import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.core.Platform;
import org.fenlario.core.asyncbatch.While;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.core.cloudbus.EventCallback;
import org.fenlario.core.cloudbus.EventFacadeImpl;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.db.Q;
import org.fenlario.core.db.SQLBatch;
import org.fenlario.core.db.SQLBatchWithReturn;
import org.fenlario.header.Component;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.core.NopeNoErrorCompletion;
import org.fenlario.header.core.NopeWhileDoneCompletion;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.core.WhileDoneCompletion;
import org.fenlario.header.errorcode.ErrorCodeList;
import org.fenlario.header.identity.AccountConstant;
import org.fenlario.header.identity.SessionInventory;
import org.fenlario.header.managementnode.PrepareDbInitialValueExtensionPoint;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.iam2.IAM2CanonicalEvents;
import org.fenlario.iam2.RemoveSystemVirtualIDAttributeExtension;
import org.fenlario.iam2.attribute.virtualid.IAM2ProjectAdmin;
import org.fenlario.iam2.entity.IAM2ProjectAccountRefVO;
import org.fenlario.iam2.entity.IAM2ProjectAccountRefVO_;
import org.fenlario.iam2.entity.IAM2VirtualIDAttributeInventory;
import org.fenlario.iam2.entity.State;
import org.fenlario.ticket.AddTicketTypeToFlowCollectionExtensionPoint;
import org.fenlario.ticket.CreateTicketFlowCollectionExtensionPoint;
import org.fenlario.ticket.DeleteTicketFlowCollectionExtensionPoint;
import org.fenlario.ticket.DeleteTicketFlowExtensionPoint;
import org.fenlario.ticket.TicketAccountSystemType;
import org.fenlario.ticket.TicketBase;
import org.fenlario.ticket.TicketCreateSessionFactory;
import org.fenlario.ticket.TicketFactory;
import org.fenlario.ticket.TicketFlow;
import org.fenlario.ticket.TicketFlowCollectionBase;
import org.fenlario.ticket.TicketFlowCollectionFactory;
import org.fenlario.ticket.TicketFlowFactory;
import org.fenlario.ticket.TicketManager;
import org.fenlario.ticket.UpdateIAM2TicketFlowCollectionExtensionPoint;
import org.fenlario.ticket.UpdateIAM2TicketFlowExtensionPoint;
import org.fenlario.ticket.api.APICreateTickFlowCollectionMsg;
import org.fenlario.ticket.api.APICreateTicketFlowMsg;
import org.fenlario.ticket.entity.TicketFlowCollectionInventory;
import org.fenlario.ticket.entity.TicketFlowCollectionState;
import org.fenlario.ticket.entity.TicketFlowCollectionStatus;
import org.fenlario.ticket.entity.TicketFlowCollectionVO;
import org.fenlario.ticket.entity.TicketFlowCollectionVO_;
import org.fenlario.ticket.entity.TicketFlowInventory;
import org.fenlario.ticket.entity.TicketFlowVO;
import org.fenlario.ticket.entity.TicketFlowVO_;
import org.fenlario.ticket.entity.TicketInventory;
import org.fenlario.ticket.entity.TicketStatus;
import org.fenlario.ticket.entity.TicketStatusEvent;
import org.fenlario.ticket.entity.TicketVO;
import org.fenlario.ticket.entity.TicketVO_;
import org.fenlario.ticket.iam2.api.APIAddIAM2TicketFlowMsg;
import org.fenlario.ticket.iam2.api.APICreateIAM2TickFlowCollectionMsg;
import org.fenlario.ticket.iam2.api.IAM2TicketFlowContext;
import org.fenlario.ticket.iam2.entity.IAM2TicketFlowCollectionInventory;
import org.fenlario.ticket.iam2.entity.IAM2TicketFlowCollectionVO;
import org.fenlario.ticket.iam2.entity.IAM2TicketFlowCollectionVO_;
import org.fenlario.ticket.iam2.entity.IAM2TicketFlowVO;
import org.fenlario.ticket.iam2.entity.IAM2TicketFlowVO_;
import org.fenlario.ticket.message.ChangeTicketStatusMsg;
import org.fenlario.ticket.message.ResetTicketMsg;
import org.fenlario.ticket.message.TicketDeletionMsg;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

/**
 * Each overridden hook is a separate entry point called by the ticket and IAM2 modules; the three
 * event subscriptions exist only after start has run.
 */
public class IAM2TicketManager implements Component, TicketFlowCollectionFactory, TicketCreateSessionFactory,
        TicketFactory, PrepareDbInitialValueExtensionPoint, TicketFlowFactory,
        DeleteTicketFlowExtensionPoint, UpdateIAM2TicketFlowExtensionPoint, UpdateIAM2TicketFlowCollectionExtensionPoint,
        CreateTicketFlowCollectionExtensionPoint, DeleteTicketFlowCollectionExtensionPoint,
        RemoveSystemVirtualIDAttributeExtension, AddTicketTypeToFlowCollectionExtensionPoint {
    static final CLogger logger = Utils.getLogger(IAM2TicketManager.class);

    /**
     * Used only in start, to subscribe to IAM2 virtual ID events.
     */
    @Autowired
    private EventFacadeImpl evtf;
    /**
     * Carries ChangeTicketStatusMsg, TicketDeletionMsg and ResetTicketMsg, each routed to the
     * ticket service node chosen by the ticket uuid.
     */
    @Autowired
    private CloudBus bus;
    /**
     * Used only for the native insert in prepareDbInitialValue.
     */
    @Autowired
    private DatabaseFacade dbf;

    /**
     * Stored as the type of collections and as the flowContextType of flows created here, and
     * returned as this factory's account system type.
     */
    public static final String type = "iam2";
    /**
     * Fixed uuid of the seeded default collection; the IAM2TicketFlowVO backfill in
     * prepareDbInitialValue finds that collection's flows by this same uuid.
     */
    public static final String ADMIN_ONLY_FLOW_UUID = "872c04e82fee40509447b9ec90fc5aa1";
    public static final TicketAccountSystemType accountSystemType = new TicketAccountSystemType(type);

    @Override
    public String getTicketAccountSystemType() {
        return type;
    }

    @Override
    public TicketBase getTicket(TicketVO vo) {
        return new IAM2Ticket(vo);
    }

    @Override
    public SessionInventory createSession(TicketInventory ticket) {
        // The session is built directly rather than from a login: its account is the one linked to
        // the ticket's project and its user is the ticket's virtual ID.
        SessionInventory session = new SessionInventory();
        IAM2TicketContext ctx = ticket.getAccountSystemContextAs(IAM2TicketContext.class);
        // The account comes from the project-to-account reference of the project named in the
        // ticket's IAM2 context.
        session.setAccountUuid(Q.New(IAM2ProjectAccountRefVO.class)
                .select(IAM2ProjectAccountRefVO_.accountUuid)
                .eq(IAM2ProjectAccountRefVO_.projectUuid, ctx.getProjectUuid())
                .findValue());
        session.setUserUuid(ctx.getVirtualIDUuid());
        return session;
    }

    @Override
    public TicketFlowCollectionInventory createTicketFlowCollection(TicketFlowCollectionVO vo, APICreateTickFlowCollectionMsg msg) {
        // The cast requires the request to be the IAM2 create message; any other subtype throws
        // ClassCastException here.
        APICreateIAM2TickFlowCollectionMsg imsg = (APICreateIAM2TickFlowCollectionMsg) msg;

        // The collection and all of its flows are persisted in one batch, so they are written
        // together.
        IAM2TicketFlowCollectionVO ivo = new SQLBatchWithReturn<IAM2TicketFlowCollectionVO>(){
            // Holds the previous flow's uuid between lambda calls, chaining flows in message
            // order. For flows A, B, C: A gets a null parent, B gets A, C gets B.
            String parentFlowUuid;

            @Override
            protected IAM2TicketFlowCollectionVO scripts() {
                // The type is set on the caller's vo before it is copied, so both objects carry
                // the iam2 type.
                vo.setType(type);
                IAM2TicketFlowCollectionVO ivo = new IAM2TicketFlowCollectionVO(vo);
                ivo.setProjectUuid(imsg.getProjectUuid());
                persist(ivo);
                // Flushed before the flows are persisted, so the collection row is written before
                // rows that point at its uuid.
                flush();
                imsg.getFlows().forEach(flow -> {
                    // The approver is recorded twice, in the JSON flow context and in the
                    // approverUuid column of the IAM2 flow row; the validity queries in this class
                    // filter on the column.
                    IAM2TicketFlowContext ctx = new IAM2TicketFlowContext();
                    ctx.approverTitle = flow.approverTitle;
                    ctx.approverUuid = flow.approverUuid;
                    TicketFlowVO fvo = new TicketFlowVO();
                    fvo.setCollectionUuid(vo.getUuid());
                    fvo.setName(flow.name);
                    fvo.setDescription(flow.description);
                    fvo.setFlowContext(ctx.toJSON());
                    fvo.setFlowContextType(type);
                    fvo.setUuid(Platform.getUuid());
                    fvo.setParentFlowUuid(parentFlowUuid);
                    IAM2TicketFlowVO ifvo = new IAM2TicketFlowVO(fvo);
                    ifvo.setApproverUuid(flow.approverUuid);
                    // New flows start valid; only the invalidation paths in this class clear the
                    // flag.
                    ifvo.setValid(true);
                    persist(ifvo);
                    parentFlowUuid = ifvo.getUuid();
                });
                // Reloaded as the IAM2 subtype so the returned entity has the project uuid.
                return findByUuid(vo.getUuid(), IAM2TicketFlowCollectionVO.class);
            }
        }.execute();

        // Flows are read after the batch has finished and attached, so the returned inventory
        // lists them.
        List<TicketFlowVO> fvos = Q.New(IAM2TicketFlowVO.class)
                .eq(TicketFlowVO_.collectionUuid, ivo.getUuid())
                .list();
        ivo.setFlows(new HashSet<>(fvos));
        return IAM2TicketFlowCollectionInventory.valueOf(ivo);
    }

    @Override
    public TicketFlowCollectionBase getTicketFlowCollection(TicketFlowCollectionVO vo) {
        return new IAM2TicketFlowCollectionBase(vo);
    }

    @Override
    public void prepareDbInitialValue() {
        // Two independent steps run in one batch: seeding the default collection, then backfilling
        // IAM2 flow rows for it.
        new SQLBatch(){
            @Override
            protected void scripts() {
                // Seeding runs only when no flow collection of any type exists, so a single
                // existing collection of any type skips it.
                if (!q(TicketFlowCollectionVO.class).isExists()) {
                    TicketFlowCollectionVO cl = new TicketFlowCollectionVO();
                    cl.setName("iam2-admin-approve-only-flows");
                    cl.setUuid(ADMIN_ONLY_FLOW_UUID);
                    cl.setState(TicketFlowCollectionState.Enabled);
                    cl.setStatus(TicketFlowCollectionStatus.Valid);
                    cl.setType(type);
                    // Marked default; beforeDeleteTicketFlowCollection moves tickets onto the
                    // collection whose isDefault is true.
                    cl.setDefault(true);
                    persist(cl);

                    TicketFlowVO flow = new TicketFlowVO();
                    flow.setUuid(Platform.getUuid());
                    flow.setFlowContextType(type);
                    IAM2TicketFlowContext ctx = new IAM2TicketFlowContext();
                    // The single seeded flow has the system admin title, the initial system admin
                    // as approver, and no parent flow.
                    ctx.approverTitle = IAM2TicketApprover.SystemAdmin.toString();
                    flow.setFlowContext(ctx.toJSON());
                    flow.setName("iam2-admin-flow");
                    flow.setCollectionUuid(cl.getUuid());
                    IAM2TicketFlowVO iflow = new IAM2TicketFlowVO(flow);
                    iflow.setValid(true);
                    iflow.setApproverUuid(AccountConstant.INITIAL_SYSTEM_ADMIN_UUID);
                    // Flushed so that the q(IAM2TicketFlowVO) check below sees the row just
                    // written and skips the backfill.
                    persist(iflow);
                    flush();
                }

                // Runs only when the IAM2 flow table is empty: each base flow of the admin-only
                // collection gets a matching IAM2TicketFlowVO row through native SQL, valid and
                // approved by the initial system admin.
                if (!q(IAM2TicketFlowVO.class).isExists()) {
                    List<String> uuids = q(TicketFlowVO.class)
                            .select(ResourceVO_.uuid)
                            .eq(TicketFlowVO_.collectionUuid, ADMIN_ONLY_FLOW_UUID)
                            .list();
                    // No admin-only flows exist, so there is nothing to backfill; this is the last
                    // step in the batch.
                    if (uuids.isEmpty()) {
                        return;
                    }
                    uuids.forEach(uuid ->
                            dbf.getEntityManager().createNativeQuery(String.format("insert into IAM2TicketFlowVO (uuid," +
                            " valid, approverUuid) values ('%s', true, '%s')", uuid, AccountConstant.INITIAL_SYSTEM_ADMIN_UUID)).executeUpdate()
                    );
                }
            }
        }.execute();
    }

    /**
     * Sends a reject for each ticket in turn and calls completion once every reply has come back.
     * Failures are only logged by rejectTicket, so the error list is ignored.
     */
    void rejectTicketsWhenTicketFlowCollectionInvalid(List<String> uuids, NoErrorCompletion completion) {
        new While<>(uuids).each((uuid, whileCompletion) -> rejectTicket(completion, uuid, whileCompletion)).run(new WhileDoneCompletion(completion) {
            @Override
            public void done(ErrorCodeList errorCodeList) {
                completion.done();
            }
        });
    }

    /**
     * The reject is issued as the initial system admin with the session check skipped. completion
     * is only handed to CloudBusCallBack; the loop is advanced through whileCompletion, which is
     * called after a failed reply as well as a successful one.
     */
    void rejectTicket(NoErrorCompletion completion, String uuid, WhileCompletion whileCompletion) {
            ChangeTicketStatusMsg msg = new ChangeTicketStatusMsg();
            msg.setComment(Platform.i18n("approver is removed from project or deleted, flow collection changed to invalid, reject this ticket"));
            msg.setStatusEvent(TicketStatusEvent.reject);
            msg.setUuid(uuid);
            SessionInventory session = new SessionInventory();
            session.setAccountUuid(AccountConstant.INITIAL_SYSTEM_ADMIN_UUID);
            session.setUserUuid(AccountConstant.INITIAL_SYSTEM_ADMIN_UUID);
            msg.setSession(session);
            msg.setSkipSessionCheck(true);
            // Routes the message to the ticket service node that owns this ticket uuid.
            bus.makeTargetServiceIdByResourceUuid(msg, TicketManager.SERVICE_ID, uuid);
            bus.send(msg, new CloudBusCallBack(completion) {
                @Override
                public void run(MessageReply reply) {
                    if (!reply.isSuccess()) {
                        logger.warn(String.format("failed to reject ticket[uuid:%s], %s", uuid, reply.getError()));
                    }
                    whileCompletion.done();
                }
            });
    }

    /**
     * projectUuid null means every flow the virtual ID approves is invalidated. With a project
     * uuid, only flows in that project's IAM2 collections are invalidated. For example, vid V
     * approving flows in collection C1 of project P1 and C2 of P2, called with P1, touches only
     * C1.
     */
    void rejectTicketsWhenTicketFlowCollectionInvalid(String vid, String projectUuid, NoErrorCompletion completion) {
        // invalidate the flows approved by the virtual ID and collect the unfinished tickets of their collections
        List<String> ticketUuids = new SQLBatchWithReturn<List<String>>() {
            @Override
            protected List<String> scripts() {
                List<Tuple> tuples = q(IAM2TicketFlowVO.class)
                        .select(ResourceVO_.uuid, TicketFlowVO_.collectionUuid)
                        .eq(IAM2TicketFlowVO_.approverUuid, vid)
                        .listTuple();
                // A set, so a ticket is listed once even when the virtual ID approves several
                // flows in its collection.
                Set<String> ticketUuids = new HashSet<>();
                for (Tuple tuple : tuples) {
                    String ticketFlowUuid = (String) tuple.get(0);
                    String collectionUuid = (String) tuple.get(1);
                    // A collection that is not an IAM2 collection of the given project also fails
                    // this check, so its flow is skipped.
                    if (projectUuid != null && !q(IAM2TicketFlowCollectionVO.class)
                            .eq(ResourceVO_.uuid, collectionUuid)
                            .eq(IAM2TicketFlowCollectionVO_.projectUuid, projectUuid)
                            .isExists()) {
                        continue;
                    }
                    sql(IAM2TicketFlowVO.class)
                            .set(IAM2TicketFlowVO_.valid, false)
                            .eq(ResourceVO_.uuid, ticketFlowUuid)
                            .update();
                    // The base collection row is updated, so the Invalid status applies whatever
                    // the collection's subtype.
                    sql(TicketFlowCollectionVO.class)
                            .eq(ResourceVO_.uuid, collectionUuid)
                            .set(TicketFlowCollectionVO_.status, TicketFlowCollectionStatus.Invalid)
                            .update();
                    // Every ticket of the collection whose status is not FinalApproved is
                    // collected for rejection, whichever flow it is currently at.
                    ticketUuids.addAll(
                            q(TicketVO.class)
                                    .select(ResourceVO_.uuid)
                                    .notEq(TicketVO_.status, TicketStatus.FinalApproved)
                                    .eq(TicketVO_.flowCollectionUuid, collectionUuid)
                                    .listValues()
                    );
                }
                return Lists.newArrayList(ticketUuids);
            }
        }.execute();
        // With nothing to reject, completion is called at once so callers waiting on it are not
        // left hanging.
        if (ticketUuids == null || ticketUuids.isEmpty()) {
            completion.done();
            return;
        }
        rejectTicketsWhenTicketFlowCollectionInvalid(ticketUuids, completion);
    }

    void deleteTicketsOwnedByVirtualId(String vid, NoErrorCompletion completion) {
        // Ownership is found by text match: the pattern for vid abc is %abc%, since %% is format's
        // escape for a literal percent, so any ticket whose account context JSON contains the uuid
        // matches.
        List<String> ticketUuids = Q.New(TicketVO.class)
                .select(ResourceVO_.uuid)
                .like(TicketVO_.accountSystemContext, String.format("%%%s%%", vid))
                .listValues();
        if (ticketUuids.isEmpty()) {
            completion.done();
            return;
        }
        List<TicketDeletionMsg> msgs = ticketUuids.stream().map(uuid -> {
            TicketDeletionMsg msg = new TicketDeletionMsg();
            msg.setUuid(uuid);
            bus.makeTargetServiceIdByResourceUuid(msg, TicketManager.SERVICE_ID, uuid);
            return msg;
        }).collect(Collectors.toList());
        // Deletions are sent one at a time; completion is called once after the last reply,
        // whatever the outcomes.
        new While<>(msgs).each((msg, whileCompletion) -> deleteTicket(completion, msg, whileCompletion)).run(new WhileDoneCompletion(completion) {
            @Override
            public void done(ErrorCodeList errorCodeList) {
                completion.done();
            }
        });
    }

    void deleteTicket(NoErrorCompletion completion, TicketDeletionMsg msg, WhileCompletion whileCompletion) {
            // whileCompletion is called on failure too, so one failed deletion is only logged and
            // the remaining tickets are still processed.
            bus.send(msg, new CloudBusCallBack(completion) {
                @Override
                public void run(MessageReply reply) {
                    if (!reply.isSuccess()) {
                        logger.warn(String.format("failed to delete ticket[uuid:%s], %s", msg.getUuid(), reply.getError()));
                    }
                    whileCompletion.done();
                }
            });
    }

    @Override
    public boolean start() {
        // On deletion, the virtual ID's tickets are deleted and every flow it approves is
        // invalidated across all projects; the second call does not wait for the deletion messages
        // to be answered.
        evtf.on("/iam2/virtualID/delete", new EventCallback() {
            @Override
            protected void run(Map tokens, Object data) {
                IAM2CanonicalEvents.IAM2VirtualIDDeletedData d = (IAM2CanonicalEvents.IAM2VirtualIDDeletedData) data;
                deleteTicketsOwnedByVirtualId(d.getUuid(), new NopeNoErrorCompletion());
                rejectTicketsWhenTicketFlowCollectionInvalid(d.getUuid(), null, new NopeNoErrorCompletion());
            }
        });

        evtf.on("/iam2/virtualIDs/state/changed", new EventCallback() {
            @Override
            protected void run(Map tokens, Object data) {
                IAM2CanonicalEvents.IAM2VirtualIDStateChangedData d = (IAM2CanonicalEvents.IAM2VirtualIDStateChangedData) data;
                // Entering Staled from another state invalidates; leaving Staled re-enables. A
                // change between two non-Staled states, such as Enabled to Disabled, does neither.
                if (!d.getFrom().equals(State.Staled) && d.getTo().equals(State.Staled)) {
                    for (String vid : d.getVirtualIDUuids()) {
                        rejectTicketsWhenTicketFlowCollectionInvalid(vid, null, new NopeNoErrorCompletion());
                    }
                    return;
                }
                if (d.getFrom().equals(State.Staled) && !d.getTo().equals(State.Staled)) {
                    enableTicketFlowCollections(d.getVirtualIDUuids());
                    return;
                }
            }
        });

        evtf.on("/iam2/virtualIDs/project", new EventCallback() {
            @Override
            protected void run(Map tokens, Object data) {
                IAM2CanonicalEvents.IAM2VirtualIDsProjectData d = (IAM2CanonicalEvents.IAM2VirtualIDsProjectData) data;
                // Removal invalidates flows only in the named project, while adding re-validates
                // every invalid flow the virtual IDs approve, regardless of project.
                if (d.isRemove()) {
                    d.getVirtualIDs().forEach(vid -> {
                        rejectTicketsWhenTicketFlowCollectionInvalid(vid, d.getProjectUuid(), new NopeNoErrorCompletion());
                    });
                } else {
                    enableTicketFlowCollections(d.getVirtualIDs());
                }
            }
        });
        return true;
    }

    /**
     * Null or empty input returns before any batch is opened.
     */
    private void enableTicketFlowCollections(List<String> virtualIDUuids) {
        if (virtualIDUuids == null || virtualIDUuids.isEmpty()) {
            return;
        }
        new SQLBatch(){
            @Override
            protected void scripts() {
                // re-validate the flows of the given approvers, then every collection left without invalid flows
                List<String> collectionUuids = q(IAM2TicketFlowVO.class)
                        .select(TicketFlowVO_.collectionUuid)
                        .in(IAM2TicketFlowVO_.approverUuid, virtualIDUuids)
                        .eq(IAM2TicketFlowVO_.valid, false)
                        .listValues();
                if (collectionUuids.isEmpty()) {
                    return;
                }
                // Every flow of these approvers is set valid, including flows that already were.
                sql(IAM2TicketFlowVO.class)
                        .in(IAM2TicketFlowVO_.approverUuid, virtualIDUuids)
                        .set(IAM2TicketFlowVO_.valid, true)
                        .update();
                // The HashSet removes duplicates when one collection held several flows of these
                // approvers. A collection becomes Valid only when no invalid flow remains: if C
                // holds invalid flows from V1 and V2 and only V1 returns, C stays Invalid.
                for (String collectionUuid : new HashSet<>(collectionUuids)) {
                    if (!q(IAM2TicketFlowVO.class).eq(TicketFlowVO_.collectionUuid, collectionUuid)
                            .eq(IAM2TicketFlowVO_.valid, false).isExists()) {
                        sql(IAM2TicketFlowCollectionVO.class).eq(ResourceVO_.uuid, collectionUuid)
                                .set(TicketFlowCollectionVO_.status, TicketFlowCollectionStatus.Valid)
                                .update();
                    }
                }
            }
        }.execute();
    }

    @Override
    public boolean stop() {
        return true;
    }

    @Override
    public TicketFlow getTicketFlow(TicketFlowVO vo) {
        return new IAM2TicketFlowBase(vo);
    }

    @Override
    public TicketFlowInventory createTicketFlow(TicketFlowVO vo, APICreateTicketFlowMsg msg) {
        // The cast requires the IAM2 add-flow message; other subtypes throw ClassCastException.
        APIAddIAM2TicketFlowMsg imsg = (APIAddIAM2TicketFlowMsg) msg;

        return new SQLBatchWithReturn<TicketFlowInventory>(){
            @Override
            protected TicketFlowInventory scripts() {
                IAM2TicketFlowVO ivo = new IAM2TicketFlowVO(vo);
                ivo.setApproverUuid(imsg.getApproverUuid());
                ivo.setValid(true);
                // The flow context is rebuilt from the message and overwrites whatever context the
                // incoming vo carried.
                IAM2TicketFlowContext context = new IAM2TicketFlowContext();
                context.approverUuid = imsg.getApproverUuid();
                context.approverTitle = imsg.getApproverTitle();
                ivo.setFlowContext(context.toJSON());
                ivo = persist(ivo);
                return TicketFlowInventory.valueOf(ivo);
            }
        }.execute();
    }

    @Override
    public void afterDeleteTicketFlow(String currentFlowUuid, String parentFlowUuid) {
        new SQLBatch(){
            @Override
            protected void scripts() {
                moveTicketToLastFlow();
                flowCollectionValidation();
            }

            private void moveTicketToLastFlow() {
                // The exists check only avoids an empty update. If parentFlowUuid is null, the
                // moved tickets are left with no current flow.
                if (!q(TicketVO.class).eq(TicketVO_.currentFlowUuid, currentFlowUuid).isExists()) {
                    return;
                }
                sql(TicketVO.class)
                        .eq(TicketVO_.currentFlowUuid, currentFlowUuid)
                        .set(TicketVO_.currentFlowUuid, parentFlowUuid)
                        .update();
            }

            private void flowCollectionValidation() {
                // The deleted flow's row is gone, so each Invalid collection is re-checked. It is
                // marked Valid only when no invalid flow remains in it.
                List<String> flowCollectionUuids = q(IAM2TicketFlowCollectionVO.class)
                        .select(ResourceVO_.uuid)
                        .eq(TicketFlowCollectionVO_.status, TicketFlowCollectionStatus.Invalid).listValues();
                for (String collectionUuid : flowCollectionUuids) {
                    if (!q(IAM2TicketFlowVO.class).eq(TicketFlowVO_.collectionUuid, collectionUuid)
                            .eq(IAM2TicketFlowVO_.valid, false).isExists()) {
                        sql(IAM2TicketFlowCollectionVO.class).eq(ResourceVO_.uuid, collectionUuid)
                                .set(TicketFlowCollectionVO_.status, TicketFlowCollectionStatus.Valid)
                                .update();
                    }
                }
            }
        }.execute();
    }

    @Override
    public void afterUpdateIAM2TicketFlow(TicketFlowInventory inv) {
        new SQLBatch(){
            @Override
            protected void scripts() {
                // The update runs only when the flow is currently invalid, so an already valid
                // flow is left untouched.
                if (q(IAM2TicketFlowVO.class).eq(ResourceVO_.uuid, inv.getUuid())
                        .eq(IAM2TicketFlowVO_.valid, false).isExists()) {
                    sql(IAM2TicketFlowVO.class).eq(ResourceVO_.uuid, inv.getUuid())
                            .set(IAM2TicketFlowVO_.valid, true)
                            .update();
                }
                if (!q(IAM2TicketFlowVO.class).eq(TicketFlowVO_.collectionUuid, inv.getCollectionUuid())
                        .eq(IAM2TicketFlowVO_.valid, false).isExists()) {
                    // Collections are updated through the IAM2 subtype, so the status is set only
                    // when the collection is an IAM2 collection.
                    sql(IAM2TicketFlowCollectionVO.class).eq(ResourceVO_.uuid, inv.getCollectionUuid())
                            .set(TicketFlowCollectionVO_.status, TicketFlowCollectionStatus.Valid)
                            .update();
                }
            }
        }.execute();
    }

    @Override
    public void afterUpdateIAM2TicketFlow(TicketFlowCollectionInventory inv) {
        List<String> uuids = Q.New(TicketVO.class)
                .select(ResourceVO_.uuid)
                .notEq(TicketVO_.status, TicketStatus.FinalApproved)
                .eq(TicketVO_.flowCollectionUuid, inv.getUuid())
                .listValues();
        if (uuids.isEmpty()) {
            return;
        }
        resetTicketsToCollection(uuids, inv.getUuid());
    }

    /**
     * The loop's result is discarded, so callers are not told when the resets finish or whether
     * any failed.
     */
    private void resetTicketsToCollection(List<String> uuids, String collectionUuid) {
        new While<>(uuids).each((uuid, whileCompletion) -> resetTicket(collectionUuid, uuid, whileCompletion)).run(new NopeWhileDoneCompletion());
    }

    /**
     * Reset requests are sent one at a time; the next is sent only after the previous reply
     * arrives.
     */
    void resetTicket(String collectionUuid, String uuid, WhileCompletion whileCompletion) {
            ResetTicketMsg msg = new ResetTicketMsg();
            msg.setUuid(uuid);
            msg.setCollectionUuid(collectionUuid);
            bus.makeTargetServiceIdByResourceUuid(msg, TicketManager.SERVICE_ID, uuid);
            // whileCompletion is called after failures too, so a failed reset is only logged and
            // does not stop the remaining tickets.
            bus.send(msg, new CloudBusCallBack(whileCompletion) {
                @Override
                public void run(MessageReply reply) {
                    if (!reply.isSuccess()) {
                        logger.warn(String.format("failed to reset ticket[uuid:%s], %s", uuid, reply.getError()));
                    }
                    whileCompletion.done();
                }
            });
    }

    @Override
    public void afterCreateTicketFlowCollection(TicketFlowCollectionInventory inv) {
        // Only project-bound IAM2 collections move tickets; a null project uuid, either because
        // the collection is not IAM2 or because it has no project, ends here.
        String projectUuid = Q.New(IAM2TicketFlowCollectionVO.class)
                .select(IAM2TicketFlowCollectionVO_.projectUuid)
                .eq(ResourceVO_.uuid, inv.getUuid())
                .findValue();
        if (projectUuid == null) {
            return;
        }
        if (inv.getTicketTypeUuids().isEmpty()) {
            return;
        }
        // Open tickets of the collection's ticket types are matched to the project by substring:
        // the pattern for project uuid p is %p%, searched in the account context JSON.
        List<String> uuids = Q.New(TicketVO.class)
                .select(ResourceVO_.uuid)
                .in(TicketVO_.ticketTypeUuid, inv.getTicketTypeUuids())
                .notEq(TicketVO_.status, TicketStatus.FinalApproved)
                .like(TicketVO_.accountSystemContext, String.format("%%%s%%", projectUuid))
                .listValues();
        if (uuids.isEmpty()) {
            return;
        }
        resetTicketsToCollection(uuids, inv.getUuid());
    }

    @Override
    public void beforeDeleteTicketFlowCollection(TicketFlowCollectionInventory inv) {
        // The lookup and queries run in one batch; a null result marks a collection that is not an
        // IAM2 collection.
        Bundle bundle = new SQLBatchWithReturn<Bundle>() {
            @Override
            protected Bundle scripts() {
                if (!q(IAM2TicketFlowCollectionVO.class).eq(ResourceVO_.uuid, inv.getUuid()).isExists()) {
                    return null;
                }
                // Tickets go to whichever collection is marked default; findValue yields a single
                // uuid from the matching rows.
                String defaultCollectionUuid = q(TicketFlowCollectionVO.class)
                        .select(ResourceVO_.uuid)
                        .eq(TicketFlowCollectionVO_.isDefault, true)
                        .findValue();
                // Tickets of the collection that are not yet FinalApproved are the ones moved to
                // the default collection before it is deleted.
                List<String> ticketUuids =  q(TicketVO.class)
                        .select(ResourceVO_.uuid)
                        .eq(TicketVO_.flowCollectionUuid, inv.getUuid())
                        .notEq(TicketVO_.status, TicketStatus.FinalApproved)
                        .listValues();
                Bundle bundle = new Bundle();
                bundle.collectionUuid = defaultCollectionUuid;
                bundle.ticketUuids = ticketUuids;
                return bundle;
            }
        }.execute();
        if (bundle == null || bundle.ticketUuids.isEmpty()) {
            return;
        }
        resetTicketsToCollection(bundle.ticketUuids, bundle.collectionUuid);
    }

    @Override
    public void beforeRemoveAttribute(IAM2VirtualIDAttributeInventory inv) {
        // Only removal of a project-admin attribute, under any of its legacy names, triggers
        // invalidation.
        if (!IAM2ProjectAdmin.legacyNames.contains(inv.getName())) {
            return;
        }
        List<String> ticketUuids = new SQLBatchWithReturn<List<String>>(){
            @Override
            protected List<String> scripts() {
                List<Tuple> tuples = q(IAM2TicketFlowVO.class)
                        .select(ResourceVO_.uuid, TicketFlowVO_.collectionUuid)
                        .eq(IAM2TicketFlowVO_.approverUuid, inv.getVirtualIDUuid())
                        .listTuple();
                Set<String> ticketUuids = new HashSet<>();
                for (Tuple tuple : tuples) {
                    String ticketFlowUuid = (String) tuple.get(0);
                    // Flows that some other flow names as parent are skipped, so only flows with
                    // no child are invalidated. For chain A to B to C, where the virtual ID
                    // approves A and C, only C is marked invalid.
                    if (q(TicketFlowVO.class)
                            .eq(TicketFlowVO_.parentFlowUuid, ticketFlowUuid)
                            .isExists()) {
                        continue;
                    }
                    sql(IAM2TicketFlowVO.class)
                            .set(IAM2TicketFlowVO_.valid, false)
                            .eq(ResourceVO_.uuid, ticketFlowUuid)
                            .update();
                    String collectionUuid = (String) tuple.get(1);
                    sql(TicketFlowCollectionVO.class)
                            .eq(ResourceVO_.uuid, collectionUuid)
                            .set(TicketFlowCollectionVO_.status, TicketFlowCollectionStatus.Invalid)
                            .update();
                    ticketUuids.addAll(
                            q(TicketVO.class)
                                    .select(ResourceVO_.uuid)
                                    .notEq(TicketVO_.status, TicketStatus.FinalApproved)
                                    .eq(TicketVO_.flowCollectionUuid, collectionUuid)
                                    .listValues()
                    );
                }
                return Lists.newArrayList(ticketUuids);
            }
        }.execute();
        // Rejection starts after the batch has returned the ticket uuids; the result of the
        // rejections is not waited on.
        this.rejectTicketsWhenTicketFlowCollectionInvalid(ticketUuids, new NopeNoErrorCompletion());
    }

    @Override
    public void afterAddTicketTypeToFlowCollection(TicketFlowCollectionInventory inv) {
        String projectUuid = Q.New(IAM2TicketFlowCollectionVO.class)
                .select(IAM2TicketFlowCollectionVO_.projectUuid)
                .eq(ResourceVO_.uuid, inv.getUuid())
                .findValue();
        if (projectUuid == null) {
            return;
        }
        if (inv.getTicketTypeUuids().isEmpty()) {
            return;
        }
        List<String> uuids = Q.New(TicketVO.class)
                .select(ResourceVO_.uuid)
                .in(TicketVO_.ticketTypeUuid, inv.getTicketTypeUuids())
                .notEq(TicketVO_.status, TicketStatus.FinalApproved)
                .notEq(TicketVO_.flowCollectionUuid, inv.getUuid())
                .like(TicketVO_.accountSystemContext, String.format("%%%s%%", projectUuid))
                .listValues();
        if (uuids.isEmpty()) {
            return;
        }
        resetTicketsToCollection(uuids, inv.getUuid());
    }

    /**
     * Carries the default collection uuid and the tickets to move out of the batch in
     * beforeDeleteTicketFlowCollection.
     */
    private static class Bundle {
        String collectionUuid;
        List<String> ticketUuids;
    }
}
