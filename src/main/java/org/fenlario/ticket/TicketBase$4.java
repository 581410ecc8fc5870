/*
 * SQL batch that applies an update-request API message to a ticket and records it. scripts
 * replaces the stored requests JSON with the message's list and changes the description only when
 * one is given. It then merges the ticket and persists a status history row whose from and to
 * status are equal, with a context holding both the old and the new request lists. Finally the
 * merged ticket's inventory is put on the API event. The constructor and the static initializer
 * set up a constructor join point for Spring's bean configurer aspect.
 */
package org.fenlario.ticket;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.springframework.beans.factory.annotation.Configurable;
import org.springframework.beans.factory.aspectj.AbstractDependencyInjectionAspect;
import org.springframework.beans.factory.aspectj.AnnotationBeanConfigurerAspect;
import org.fenlario.core.Platform;
import org.fenlario.core.db.SQLBatch;
import org.fenlario.ticket.api.APIUpdateTicketRequestEvent;
import org.fenlario.ticket.api.APIUpdateTicketRequestMsg;
import org.fenlario.ticket.entity.TicketRequest;
import org.fenlario.ticket.entity.TicketStatusHistoryVO;
import org.fenlario.ticket.history.OperationContextType;
import org.fenlario.ticket.history.RequestUpdatedContext;
import org.fenlario.utils.gson.JSONObjectUtil;

class TicketBase$4 extends SQLBatch {
    final TicketBase base;
    private final APIUpdateTicketRequestMsg msg;
    private final TicketOperator operator;
    private final APIUpdateTicketRequestEvent evt;
    /**
     * Static join point for this class's constructor; it is filled by ajc$preClinit in the static
     * initializer, so it is ready before the first instance is built.
     */
    private static JoinPoint.StaticPart initPart;

    TicketBase$4(TicketBase base, APIUpdateTicketRequestMsg msg, TicketOperator operator, APIUpdateTicketRequestEvent event) {
        super();
        this.base = base;
        this.msg = msg;
        this.operator = operator;
        this.evt = event;
        JoinPoint point = Factory.makeJP(initPart, this, this, new Object[]{base, msg, operator, event});
        // The configurer's afterReturning advice runs only when both aspect guards pass, one
        // checking the class's @Configurable annotation and one checking the join point.
        if (!AnnotationBeanConfigurerAspect.ajc$if$bb0(getClass().getAnnotation(Configurable.class)) && AbstractDependencyInjectionAspect.ajc$if$6f1(point)) {
            AnnotationBeanConfigurerAspect.aspectOf().ajc$afterReturning$org_springframework_beans_factory_aspectj_AbstractDependencyInjectionAspect$2$1ea6722c(this);
        }
    }

    protected void scripts() {
        // The old requests have to be read before setRequests overwrites them, or the history
        // would record the new list as the old one.
        List<TicketRequest> origin = (List<TicketRequest>) JSONObjectUtil.toCollection(base.self.getRequests(), ArrayList.class, TicketRequest.class);
        base.self.setRequests(JSONObjectUtil.toJsonString(msg.getRequests()));
        // A null description keeps the current one; an empty string would still replace it.
        if (msg.getDescription() != null) {
            base.self.setDescription(msg.getDescription());
        }
        // self becomes the merged entity, so the history row and the inventory below read the
        // merged state.
        base.self = merge(base.self);

        TicketStatusHistoryVO vo = new TicketStatusHistoryVO();
        vo.setAccountUuid(base.self.getAccountUuid());
        vo.setUuid(Platform.getUuid());
        // From and to status are the same, which logs a request edit that leaves the status
        // unchanged.
        vo.setFromStatus(base.self.getStatus());
        vo.setToStatus(base.self.getStatus());
        vo.setTicketUuid(base.self.getUuid());
        vo.setOperatorType(operator.operatorType);
        vo.setOperatorUuid(operator.operatorUuid);
        vo.setOperationContextType(OperationContextType.RequestUpdated.toString());
        // The context stores the old list and the new one so the change can be compared later.
        vo.setOperationContext(new RequestUpdatedContext(origin, msg.getRequests()).toJSON());
        persist(vo);

        evt.setInventory(base.self.toInventory());
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("TicketBase.java", TicketBase$4.class);
        // Describes the four-argument constructor by its parameter type names and placeholder
        // argument names for the join point.
        initPart = factory.makeSJP("initialization", factory.makeConstructorSig("0", "org.fenlario.ticket.TicketBase$4", "org.fenlario.ticket.TicketBase:org.fenlario.ticket.api.APIUpdateTicketRequestMsg:org.fenlario.ticket.TicketOperator:org.fenlario.ticket.api.APIUpdateTicketRequestEvent", "arg0:arg1:arg2:arg3", ""), 240);
    }

    static {
        ajc$preClinit();
    }
}
