/*
 * Dispatches each ticket message by type to a handler, applies status changes through a fixed
 * table while recording each one as a numbered history row, and archives and deletes the ticket.
 * Every handler builds a join point from a static part prepared once in the static initializer and
 * gives AsyncSafeAspect's around advice a closure holding its arguments. The reset, internal
 * status-change and API status-change bodies are submitted through thdf.syncSubmit, while the two
 * deletion bodies archive and delete inline. The self field holds the ticket row and is replaced
 * by the reloaded entity after each status change. When a change lands on FinalApproved, each of
 * the ticket's stored requests is run through TicketExecuteHelper.
 */
package org.fenlario.ticket;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.springframework.beans.factory.annotation.Autowire;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Configurable;
import org.fenlario.core.Platform;
import org.fenlario.core.aspect.AsyncSafeAspect;
import org.fenlario.core.asyncbatch.While;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.cloudbus.MessageSafe;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.db.Q;
import org.fenlario.core.db.SQLBatch;
import org.fenlario.core.thread.ThreadFacade;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.identity.AccountVO;
import org.fenlario.header.identity.SessionInventory;
import org.fenlario.header.message.Message;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.iam2.entity.IAM2VirtualIDVO;
import org.fenlario.ticket.api.APIChangeTicketStatusEvent;
import org.fenlario.ticket.api.APIChangeTicketStatusMsg;
import org.fenlario.ticket.api.APIDeleteTicketEvent;
import org.fenlario.ticket.api.APIDeleteTicketMsg;
import org.fenlario.ticket.api.APIUpdateTicketRequestEvent;
import org.fenlario.ticket.api.APIUpdateTicketRequestMsg;
import org.fenlario.ticket.entity.ArchiveTicketStatusHistoryVO;
import org.fenlario.ticket.entity.ArchiveTicketVO;
import org.fenlario.ticket.entity.TicketFlowVO;
import org.fenlario.ticket.entity.TicketFlowVO_;
import org.fenlario.ticket.entity.TicketInventory;
import org.fenlario.ticket.entity.TicketRequest;
import org.fenlario.ticket.entity.TicketStatus;
import org.fenlario.ticket.entity.TicketStatusEvent;
import org.fenlario.ticket.entity.TicketStatusHistoryVO;
import org.fenlario.ticket.entity.TicketStatusHistoryVO_;
import org.fenlario.ticket.entity.TicketVO;
import org.fenlario.ticket.history.OperationContextType;
import org.fenlario.ticket.history.RequestCompletedContext;
import org.fenlario.ticket.message.ChangeTicketStatusMsg;
import org.fenlario.ticket.message.ChangeTicketStatusReply;
import org.fenlario.ticket.message.ResetTicketMsg;
import org.fenlario.ticket.message.TicketDeletionMsg;
import org.fenlario.ticket.message.TicketDeletionReply;
import org.fenlario.ticket.sns.TicketStatusNotification;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

/**
 * The lifecycle of one ticket. A collection's flows form a chain by parentFlowUuid; currentFlowUuid
 * is the last flow that approved, null while none has. Handler bodies live in the static
 * *_aroundBody methods that the TicketBase$AjcClosure classes call.
 */
@Configurable(preConstruction = true, autowire = Autowire.BY_TYPE)
public abstract class TicketBase implements Ticket {
    static final CLogger logger = Utils.getLogger(TicketBase.class);

    @Autowired
    protected CloudBus bus;
    @Autowired
    protected DatabaseFacade dbf;
    @Autowired
    protected ThreadFacade thdf;

    /**
     * The ticket row this object acts on. change replaces it with the merged and reloaded entity,
     * so later reads in the same call see the stored state.
     */
    protected TicketVO self;

    /**
     * Join point descriptors, one per intercepted method. ajc$preClinit fills them from the static
     * initializer.
     */
    private static JoinPoint.StaticPart resetPart;
    private static JoinPoint.StaticPart changeStatusPart;
    private static JoinPoint.StaticPart deletionPart;
    private static JoinPoint.StaticPart apiDeletePart;
    private static JoinPoint.StaticPart updateRequestPart;
    private static JoinPoint.StaticPart apiChangeStatusPart;
    private static JoinPoint.StaticPart executeRequestPart;

    static {
        // Runs when the class is initialized, so every static part is set before any handler
        // passes one to Factory.makeJP.
        ajc$preClinit();
    }

    public TicketBase(TicketVO self) {
        this.self = self;
    }

    /**
     * Does nothing here. handleMessage calls it before dispatch, so an override sees every
     * message, including ones that end up as unknown.
     */
    protected void checkIfOperationAllowed(Message msg) {
    }

    /**
     * Used by change for approve and reject, where the session must belong to the next flow's
     * approver.
     */
    protected abstract TicketOperator getTicketOperatorForNextFlow();

    /**
     * Used by change for open, cancel and reopen, and passed along when a request update is
     * handled.
     */
    protected abstract TicketOperator getTicketOperatorFromTicketSubmitter();

    protected abstract String getTicketFlowCollectionFromTicketSubmitter();

    @Override
    @MessageSafe
    public void handleMessage(Message msg) {
        checkIfOperationAllowed(msg);
        // Dispatch is by concrete message type; a message matching none of these goes to
        // bus.dealWithUnknownMessage.
        if (msg instanceof APIChangeTicketStatusMsg) {
            handle((APIChangeTicketStatusMsg) msg);
        } else if (msg instanceof APIUpdateTicketRequestMsg) {
            handle((APIUpdateTicketRequestMsg) msg);
        } else if (msg instanceof APIDeleteTicketMsg) {
            handle((APIDeleteTicketMsg) msg);
        } else if (msg instanceof ResetTicketMsg) {
            handle((ResetTicketMsg) msg);
        } else if (msg instanceof ChangeTicketStatusMsg) {
            handle((ChangeTicketStatusMsg) msg);
        } else if (msg instanceof TicketDeletionMsg) {
            handle((TicketDeletionMsg) msg);
        } else {
            bus.dealWithUnknownMessage(msg);
        }
    }

    private void handle(ResetTicketMsg msg) {
        // Every handler takes the same two steps: build a join point for its own static part with
        // msg as the argument, then hand the around advice a closure holding this, msg and that
        // join point.
        JoinPoint point = Factory.makeJP(resetPart, this, this, msg);
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(
                new TicketBase$AjcClosure1(new Object[]{this, msg, point}), point);
    }

    private void handle(ChangeTicketStatusMsg msg) {
        JoinPoint point = Factory.makeJP(changeStatusPart, this, this, msg);
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(
                new TicketBase$AjcClosure3(new Object[]{this, msg, point}), point);
    }

    private void handle(TicketDeletionMsg msg) {
        JoinPoint point = Factory.makeJP(deletionPart, this, this, msg);
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(
                new TicketBase$AjcClosure5(new Object[]{this, msg, point}), point);
    }

    /**
     * Protected, unlike the other handlers, so a subclass can override the API deletion path.
     */
    protected void handle(APIDeleteTicketMsg msg) {
        JoinPoint point = Factory.makeJP(apiDeletePart, this, this, msg);
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(
                new TicketBase$AjcClosure7(new Object[]{this, msg, point}), point);
    }

    private void handle(APIUpdateTicketRequestMsg msg) {
        JoinPoint point = Factory.makeJP(updateRequestPart, this, this, msg);
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(
                new TicketBase$AjcClosure9(new Object[]{this, msg, point}), point);
    }

    private void handle(APIChangeTicketStatusMsg msg) {
        JoinPoint point = Factory.makeJP(apiChangeStatusPart, this, this, msg);
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(
                new TicketBase$AjcClosure11(new Object[]{this, msg, point}), point);
    }

    /**
     * The bodies are static, so they reach fields and methods through base rather than this.
     */
    static final void handle_aroundBody0(TicketBase base, ResetTicketMsg msg, JoinPoint point) {
        base.thdf.syncSubmit(new TicketBase$1(base, msg));
    }

    static final void handle_aroundBody2(TicketBase base, ChangeTicketStatusMsg msg, JoinPoint point) {
        base.thdf.syncSubmit(new TicketBase$2(base, msg, new ChangeTicketStatusReply()));
    }

    /**
     * Internal deletion replies to the sender, while the API deletion below publishes an event
     * keyed by the message id. Both archive first, so they send only after archiveAndDelete
     * returns.
     */
    static final void handle_aroundBody4(TicketBase base, TicketDeletionMsg msg, JoinPoint point) {
        base.archiveAndDelete();
        base.bus.reply(msg, new TicketDeletionReply());
    }

    static final void handle_aroundBody6(TicketBase base, APIDeleteTicketMsg msg, JoinPoint point) {
        base.archiveAndDelete();
        base.bus.publish(new APIDeleteTicketEvent(msg.getId()));
    }

    static final void handle_aroundBody8(TicketBase base, APIUpdateTicketRequestMsg msg, JoinPoint point) {
        // evt is given to the executor first and published only after execute returns, with
        // whatever state it holds at that point.
        APIUpdateTicketRequestEvent evt = new APIUpdateTicketRequestEvent(msg.getId());
        new TicketBase$4(base, msg, base.getTicketOperatorFromTicketSubmitter(), evt).execute();
        base.bus.publish(evt);
    }

    static final void handle_aroundBody10(TicketBase base, APIChangeTicketStatusMsg msg, JoinPoint point) {
        base.thdf.syncSubmit(new TicketBase$7(base, msg, new APIChangeTicketStatusEvent(msg.getId())));
    }

    /**
     * Runs one request r with an executor chosen by the request's apiName. The inventory, context
     * and errors list are the ones created once in executeRequests.
     */
    static final void lambda$0_aroundBody12(TicketBase base, TicketInventory inventory, RequestCompletedContext context,
            List errors, TicketRequest r, WhileCompletion com, JoinPoint point) {
        TicketExecuteHelper.newTicketExecutor(r.apiName).executeTicket(inventory, r,
                new TicketBase$5(base, com, new AsyncBackup[0], context, com, errors));
    }

    /**
     * The ticket and each of its history rows are copied to the archive tables, then removed, in
     * one batch.
     */
    private void archiveAndDelete() {
        new SQLBatch() {
            @Override
            protected void scripts() {
                // The copies are persisted before the hard deletes in the same batch, so this read
                // still finds every history row of the ticket.
                List<TicketStatusHistoryVO> histories = q(TicketStatusHistoryVO.class).eq(TicketStatusHistoryVO_.ticketUuid, self.getUuid()).list();
                for (TicketStatusHistoryVO h : histories) {
                    persist(new ArchiveTicketStatusHistoryVO(h));
                }
                persist(new ArchiveTicketVO(self));
                sql(TicketStatusHistoryVO.class).eq(TicketStatusHistoryVO_.ticketUuid, self.getUuid()).hardDelete();
                sql(TicketVO.class).eq(ResourceVO_.uuid, self.getUuid()).hardDelete();
            }
        }.execute();
    }

    /**
     * The requests run for the approving session's account, which $6 names as the operator that
     * completed them (null where the change has no session).
     */
    private void executeRequests(SessionInventory session) {
        TicketOperator operator = null;
        if (session != null) {
            operator = new TicketOperator();
            operator.operatorType = AccountVO.class.getSimpleName();
            operator.operatorUuid = session.getAccountUuid();
        }
        // One context and one errors list are shared by all requests in the loop and are also
        // handed to the final callback.
        RequestCompletedContext context = new RequestCompletedContext();
        List errors = new ArrayList();
        // Taken once before any request runs, so every request sees the ticket as it stood when it
        // reached FinalApproved.
        TicketInventory inventory = self.toInventory();
        // Requests are parsed from the ticket's JSON requests column, and each element becomes one
        // iteration of While.each.
        new While<>(TicketRequest.fromJSON(self.getRequests())).each((r, com) -> {
            JoinPoint point = Factory.makeJP(executeRequestPart, this, this, new Object[]{inventory, context, errors, r, com});
            AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(
                    new TicketBase$AjcClosure13(new Object[]{this, inventory, context, errors, r, com, point}), point);
        }).run(new TicketBase$6(this, null, new AsyncBackup[0], errors, operator, context));
    }

    /**
     * Each call returns a fresh builder, so options set for one change never carry over to
     * another.
     */
    TicketBase$3 changeStatus() {
        return new TicketBase$3(this);
    }

    /**
     * The flow of the ticket's collection whose parent is the current flow: the head while none has
     * approved.
     */
    protected TicketFlowVO getNextFlow() {
        // find returns null when no flow has this parent, and change treats that as an event the
        // ticket cannot take.
        return Q.New(TicketFlowVO.class).eq(TicketFlowVO_.collectionUuid, self.getFlowCollectionUuid())
                .eq(TicketFlowVO_.parentFlowUuid, self.getCurrentFlowUuid()).find();
    }

    /**
     * Null while no flow has approved; otherwise the current flow's name, looked up by its uuid.
     */
    protected String getCurrentFlowName() {
        return self.getCurrentFlowUuid() == null ? null : Q.New(TicketFlowVO.class).select(TicketFlowVO_.name)
                .eq(ResourceVO_.uuid, self.getCurrentFlowUuid()).findValue();
    }

    /**
     * Matches an account operator against the session's account uuid and an IAM2 virtual ID
     * operator against its user uuid. A null session, a null operator uuid or any other operator
     * type never matches.
     */
    private static boolean isOperator(TicketOperator operator, SessionInventory session) {
        if (session == null || operator.operatorUuid == null) {
            return false;
        }
        if (AccountVO.class.getSimpleName().equals(operator.operatorType)) {
            return operator.operatorUuid.equals(session.getAccountUuid());
        }
        return IAM2VirtualIDVO.class.getSimpleName().equals(operator.operatorType) && operator.operatorUuid.equals(session.getUserUuid());
    }

    /**
     * The status table: approve moves to the next flow, IntermediateApproved while another follows
     * it, FinalApproved after the last one; reject also takes a Cancelled ticket (a project's
     * retire rejects every ticket not in a final state); approve and reject need the next flow's
     * approver, the other events the submitter. The ticket and its history row are written in one
     * batch.
     */
    void change(TicketBase$3 spec, TicketStatusEvent event, Completion completion) {
        TicketStatus from = self.getStatus();
        TicketStatus to = null;
        TicketFlowVO flow = null;
        // open keeps a Pending ticket Pending; its only effects are the history row and the
        // notification.
        if (event == TicketStatusEvent.open && from == TicketStatus.Pending) {
            to = TicketStatus.Pending;
        } else if ((event == TicketStatusEvent.approve || event == TicketStatusEvent.reject)
                && (from == TicketStatus.Pending || from == TicketStatus.IntermediateApproved
                || event == TicketStatusEvent.reject && from == TicketStatus.Cancelled)) {
            // Example: flow A is the head (parent null) and B has parent A. A Pending ticket has
            // no current flow, so the next flow is A; B exists under A, so approve gives
            // IntermediateApproved and current becomes A. The next approve finds B, and since no
            // flow has B as parent it gives FinalApproved.
            flow = getNextFlow();
            if (flow != null) {
                to = event == TicketStatusEvent.reject ? TicketStatus.Rejected
                        : Q.New(TicketFlowVO.class).eq(TicketFlowVO_.collectionUuid, self.getFlowCollectionUuid())
                        .eq(TicketFlowVO_.parentFlowUuid, flow.getUuid()).isExists() ? TicketStatus.IntermediateApproved : TicketStatus.FinalApproved;
            }
        } else if (event == TicketStatusEvent.cancel && from != TicketStatus.FinalApproved) {
            to = TicketStatus.Cancelled;
        } else if (event == TicketStatusEvent.reopen && (from == TicketStatus.Rejected || from == TicketStatus.Cancelled)) {
            to = TicketStatus.Pending;
        }
        // Any event and status pair not matched above, and an approve or reject with no next flow,
        // ends here with an error before anything is changed.
        if (to == null) {
            completion.fail(Platform.operr("the ticket[uuid:%s, name:%s] in status[%s] cannot take the event[%s]",
                    self.getUuid(), self.getName(), from, event));
            return;
        }

        // The operator is also written into the history row and the notification, so it is
        // resolved even when the session check is skipped.
        TicketOperator operator = flow != null ? getTicketOperatorForNextFlow() : getTicketOperatorFromTicketSubmitter();
        if (!spec.skipSessionCheck && !isOperator(operator, spec.session)) {
            completion.fail(Platform.operr("the session is not the operator[type:%s, uuid:%s] that can %s the ticket[uuid:%s, name:%s]",
                    operator.operatorType, operator.operatorUuid, event, self.getUuid(), self.getName()));
            return;
        }

        // Only approve advances the current flow and only reopen clears it. After reopen the next
        // approve starts again at the head, while reject and cancel leave the position as it was.
        self.setStatus(to);
        if (event == TicketStatusEvent.approve) {
            self.setCurrentFlowUuid(flow.getUuid());
        } else if (event == TicketStatusEvent.reopen) {
            self.setCurrentFlowUuid(null);
        }
        // For approve and reject this is the next flow's name. For other events it is the current
        // flow's name read after the update above, so it is null after reopen.
        String flowName = flow != null ? flow.getName() : getCurrentFlowName();

        TicketStatusHistoryVO vo = new TicketStatusHistoryVO();
        vo.setUuid(Platform.getUuid());
        vo.setAccountUuid(self.getAccountUuid());
        vo.setTicketUuid(self.getUuid());
        vo.setFromStatus(from);
        vo.setToStatus(to);
        vo.setComment(spec.comment);
        vo.setOperatorType(operator.operatorType);
        vo.setOperatorUuid(operator.operatorUuid);
        vo.setOperationContextType(OperationContextType.StatusChanged.toString());
        vo.setFlowName(flowName);
        new SQLBatch() {
            @Override
            protected void scripts() {
                // The merged entity is reloaded and kept in self, so the notification below is
                // built from the stored row.
                self = reload(merge(self));
                // The sequence is one more than this ticket's highest so far: no rows give 1, and
                // rows numbered 1 to 3 give 4. It is computed in the same batch as the insert.
                List<Integer> sequences = q(TicketStatusHistoryVO.class).select(TicketStatusHistoryVO_.sequence)
                        .eq(TicketStatusHistoryVO_.ticketUuid, self.getUuid()).listValues();
                vo.setSequence(sequences.stream().mapToInt(Integer::intValue).max().orElse(0) + 1);
                persist(vo);
            }
        }.execute();

        // Published after the batch with the reloaded ticket; status carries the target status.
        TicketStatusNotification.Message data = new TicketStatusNotification.Message();
        data.ticket = self.toInventory();
        data.status = to;
        data.accountSystemType = self.getAccountSystemType();
        data.operatorType = operator.operatorType;
        data.operatorUuid = operator.operatorUuid;
        data.operationType = OperationContextType.StatusChanged.toString();
        data.flowName = flowName;
        new TicketStatusNotification().publish(data);

        // The caller's completion is already done when the requests start, and executeRequests is
        // never given it.
        completion.success();
        // The session is null here only when the check was skipped, because isOperator refuses a
        // null session.
        if (to == TicketStatus.FinalApproved) {
            executeRequests(spec.session);
        }
    }

    /**
     * Builds one static part for each intercepted method, recording its name, owning class,
     * parameter types and names, and void return to match the method that builds its join point.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("TicketBase.java", TicketBase.class);
        resetPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "handle", "org.fenlario.ticket.TicketBase",
                "org.fenlario.ticket.message.ResetTicketMsg", "msg", "", "void"), 1);
        changeStatusPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "handle", "org.fenlario.ticket.TicketBase",
                "org.fenlario.ticket.message.ChangeTicketStatusMsg", "msg", "", "void"), 1);
        deletionPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "handle", "org.fenlario.ticket.TicketBase",
                "org.fenlario.ticket.message.TicketDeletionMsg", "msg", "", "void"), 1);
        apiDeletePart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "handle", "org.fenlario.ticket.TicketBase",
                "org.fenlario.ticket.api.APIDeleteTicketMsg", "msg", "", "void"), 1);
        updateRequestPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "handle", "org.fenlario.ticket.TicketBase",
                "org.fenlario.ticket.api.APIUpdateTicketRequestMsg", "msg", "", "void"), 1);
        apiChangeStatusPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "handle", "org.fenlario.ticket.TicketBase",
                "org.fenlario.ticket.api.APIChangeTicketStatusMsg", "msg", "", "void"), 1);
        executeRequestPart = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$0", "org.fenlario.ticket.TicketBase",
                "org.fenlario.ticket.entity.TicketInventory:org.fenlario.ticket.history.RequestCompletedContext:java.util.List:org.fenlario.ticket.entity.TicketRequest:org.fenlario.header.core.WhileCompletion",
                "inventory:context:errors:r:com", "", "void"), 1);
    }
}
