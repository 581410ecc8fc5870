/*
 * runs when the WhileDoneCompletion reports done for a ticket's requests: it logs any collected
 * errors, writes a status history row for the RequestCompleted operation and publishes a
 * TicketStatusNotification. done passes this and the ErrorCodeList to AsyncBackupAspect inside
 * TicketBase$6$AjcClosure1, whose run calls the static done_aroundBody0. All of the work then
 * reads the ticket, dbf and logger of the outer TicketBase through instance.base.
 */
package org.fenlario.ticket;

import java.util.List;

import org.fenlario.core.Platform;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileDoneCompletion;
import org.fenlario.header.errorcode.ErrorCodeList;
import org.fenlario.header.identity.AccountConstant;
import org.fenlario.header.identity.AccountVO;
import org.fenlario.ticket.entity.TicketStatusHistoryVO;
import org.fenlario.ticket.history.OperationContextType;
import org.fenlario.ticket.history.RequestCompletedContext;
import org.fenlario.ticket.sns.TicketStatusNotification;

class TicketBase$6 extends WhileDoneCompletion {
    final TicketBase base;
    private final List errors;
    private final TicketOperator operator;
    private final RequestCompletedContext context;

    TicketBase$6(TicketBase base, AsyncBackup inner, AsyncBackup[] outers,
            List errors, TicketOperator operator, RequestCompletedContext context) {
        super(inner, outers);
        this.base = base;
        this.errors = errors;
        this.operator = operator;
        this.context = context;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void done(ErrorCodeList errorCodeList) {
        // the body runs through the async-backup aspect
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = errorCodeList;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$7$dc7c6882(this, new TicketBase$6$AjcClosure1(args));
    }

    static final void done_aroundBody0(TicketBase$6 instance, ErrorCodeList errorCodeList) {
        TicketBase base = instance.base;
        // only a warning: a non-empty error list does not stop the history row or the notification
        // below.
        if (!instance.errors.isEmpty()) {
            TicketBase.logger.warn(String.format("error when execute requests of ticket[uuid:%s, name:%s], %s", base.self.getUuid(), base.self.getName(), instance.errors));
        }
        // read once so the history row and the notification carry the same flow name.
        String flowName = base.getCurrentFlowName();

        TicketStatusHistoryVO vo = new TicketStatusHistoryVO();
        vo.setAccountUuid(base.self.getAccountUuid());
        vo.setUuid(Platform.getUuid());
        // from and to status are both the current status, because this row records an operation,
        // not a transition.
        vo.setFromStatus(base.self.getStatus());
        vo.setToStatus(base.self.getStatus());
        vo.setTicketUuid(base.self.getUuid());
        vo.setOperatorType(AccountVO.class.getSimpleName());
        // a null operator falls back to the initial system admin uuid.
        vo.setOperatorUuid(instance.operator == null ? AccountConstant.INITIAL_SYSTEM_ADMIN_UUID : instance.operator.operatorUuid);
        vo.setOperationContextType(OperationContextType.RequestCompleted.toString());
        // the context, holding every RequestResult collected so far, is stored as JSON.
        vo.setOperationContext(instance.context.toJSON());
        vo.setFlowName(flowName);
        // persisted before the notification is built; if persist throws, no notification is
        // published.
        base.dbf.persist(vo);

        TicketStatusNotification.Message data = new TicketStatusNotification.Message();
        data.accountSystemType = base.self.getAccountSystemType();
        data.ticket = base.self.toInventory();
        data.operatorType = AccountVO.class.getSimpleName();
        data.operatorUuid = AccountConstant.INITIAL_SYSTEM_ADMIN_UUID;
        data.operationType = OperationContextType.RequestCompleted.toString();
        data.flowName = flowName;
        new TicketStatusNotification().publish(data);
    }
}
