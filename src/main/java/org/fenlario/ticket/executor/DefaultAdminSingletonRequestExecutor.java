/*
 * Singleton request executor whose sessions act as the initial system admin account while carrying
 * the ticket's IAM2 virtual ID as the user; the rest of its behaviour comes from
 * DefaultSingletonRequestExecutor. Its constructor runs Spring's after-returning injection when
 * the join point test passes.
 */
package org.fenlario.ticket.executor;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.springframework.beans.factory.annotation.Configurable;
import org.springframework.beans.factory.aspectj.AbstractDependencyInjectionAspect;
import org.springframework.beans.factory.aspectj.AnnotationBeanConfigurerAspect;
import org.fenlario.header.identity.AccountConstant;
import org.fenlario.header.identity.SessionInventory;
import org.fenlario.ticket.entity.TicketInventory;
import org.fenlario.ticket.iam2.IAM2TicketContext;

public class DefaultAdminSingletonRequestExecutor extends DefaultSingletonRequestExecutor {
    private static JoinPoint.StaticPart initPart;

    static {
        initJoinPointParts();
    }

    /**
     * Only the after-returning injection path is checked here, using the initialization join point
     * of this class.
     */
    public DefaultAdminSingletonRequestExecutor() {
        JoinPoint point = Factory.makeJP(initPart, this, this);
        // spring dependency injection for @Configurable objects
        if (!AnnotationBeanConfigurerAspect.ajc$if$bb0(getClass().getAnnotation(Configurable.class))
                && AbstractDependencyInjectionAspect.ajc$if$6f1(point)) {
            AnnotationBeanConfigurerAspect.aspectOf()
                    .ajc$afterReturning$org_springframework_beans_factory_aspectj_AbstractDependencyInjectionAspect$2$1ea6722c(this);
        }
    }

    @Override
    public SessionInventory createSessionFromTicket(TicketInventory ticketInventory) {
        // Builds a fresh session holding only the two uuids. The ticket must carry an
        // IAM2TicketContext, since its virtual ID becomes the user uuid.
        SessionInventory sessionInventory = new SessionInventory();
        sessionInventory.setAccountUuid(AccountConstant.INITIAL_SYSTEM_ADMIN_UUID);
        IAM2TicketContext ctx = ticketInventory.getAccountSystemContextAs(IAM2TicketContext.class);
        sessionInventory.setUserUuid(ctx.getVirtualIDUuid());
        return sessionInventory;
    }

    /**
     * Builds the single static descriptor for this class's constructor initialization, used by the
     * constructor's Factory.makeJP call.
     */
    private static void initJoinPointParts() {
        Factory factory = new Factory("DefaultAdminSingletonRequestExecutor.java",
                DefaultAdminSingletonRequestExecutor.class);
        initPart = factory.makeSJP("initialization",
                factory.makeConstructorSig("1", "org.fenlario.ticket.executor.DefaultAdminSingletonRequestExecutor", "",
                        "", ""), 8);
    }
}
