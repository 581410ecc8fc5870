/*
 * Database batch that, for each virtual ID uuid in a list, marks every ticket flow it approves as
 * valid and then sets each collection of those flows to Valid if no invalid flow remains in it.
 * Nested workflow steps reach the manager through the manager field of their outer instance. At
 * construction the batch may also be handed to Spring's bean-configurer aspect, which lets
 * @Configurable dependency injection apply to it.
 */
package org.fenlario.ticket.iam2;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.springframework.beans.factory.annotation.Configurable;
import org.springframework.beans.factory.aspectj.AbstractDependencyInjectionAspect;
import org.springframework.beans.factory.aspectj.AnnotationBeanConfigurerAspect;
import org.fenlario.core.db.SQLBatch;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.ticket.entity.TicketFlowCollectionStatus;
import org.fenlario.ticket.entity.TicketFlowCollectionVO_;
import org.fenlario.ticket.entity.TicketFlowVO_;
import org.fenlario.ticket.iam2.entity.IAM2TicketFlowCollectionVO;
import org.fenlario.ticket.iam2.entity.IAM2TicketFlowVO;
import org.fenlario.ticket.iam2.entity.IAM2TicketFlowVO_;

class IAM2TicketManager$11 extends SQLBatch {
    final IAM2TicketManager manager;
    /**
     * Approver virtual ID uuids. Each one is processed independently, and an empty list makes
     * scripts do nothing.
     */
    private final List virtualIDUuids;
    private static JoinPoint.StaticPart initPart;

    static {
        ajc$preClinit();
    }

    IAM2TicketManager$11(final IAM2TicketManager manager, final List virtualIDUuids) {
        this.manager = manager;
        this.virtualIDUuids = virtualIDUuids;
        // Depending on two aspect checks, one on the class's @Configurable annotation and one on
        // this join point, the bean-configurer aspect's after-returning advice runs on this
        // instance.
        final JoinPoint point = Factory.makeJP(IAM2TicketManager$11.initPart, this, this, manager, virtualIDUuids);
        if (!AnnotationBeanConfigurerAspect.ajc$if$bb0(this.getClass().getAnnotation(Configurable.class)) && AbstractDependencyInjectionAspect.ajc$if$6f1(point)) {
            AnnotationBeanConfigurerAspect.aspectOf().ajc$afterReturning$org_springframework_beans_factory_aspectj_AbstractDependencyInjectionAspect$2$1ea6722c(this);
        }
    }

    // re-validates the flows of each approver and marks a collection valid once all of its flows are valid
    @Override
    protected void scripts() {
        this.virtualIDUuids.forEach(vid -> {
            // Flows are marked valid before the collections are read and checked, so allFlowsValid
            // already counts this approver's flows as valid. In the reverse order they would still
            // count as invalid and keep their collections from becoming Valid.
            this.sql(IAM2TicketFlowVO.class).eq(IAM2TicketFlowVO_.approverUuid, vid).set(IAM2TicketFlowVO_.valid, true).update();
            final List<String> collectionUuids = this.q(IAM2TicketFlowVO.class).select(TicketFlowVO_.collectionUuid).eq(IAM2TicketFlowVO_.approverUuid, vid).listValues();
            // An approver with no flows adds nothing, and this return only exits the lambda, so
            // forEach carries on with the next uuid.
            if (collectionUuids.isEmpty()) {
                return;
            }
            else {
                // listValues returns one entry per flow, so a collection holding two of this
                // approver's flows appears twice and is checked and set to Valid twice, with the
                // same result.
                collectionUuids.stream().filter(collectionUuid -> this.allFlowsValid(collectionUuid)).forEach(collectionUuid -> this.sql(IAM2TicketFlowCollectionVO.class).eq(ResourceVO_.uuid, collectionUuid).set(TicketFlowCollectionVO_.status, TicketFlowCollectionStatus.Valid).update());
                return;
            }
        });
    }

    private boolean allFlowsValid(final String collectionUuid) {
        // Returns true when no flow in the collection has valid set to false. A collection with no
        // flows at all also returns true.
        return !this.q(IAM2TicketFlowVO.class).eq(TicketFlowVO_.collectionUuid, collectionUuid).eq(IAM2TicketFlowVO_.valid, false).isExists();
    }

    private static void ajc$preClinit() {
        final Factory factory = new Factory("IAM2TicketManager.java", IAM2TicketManager$11.class);
        // Builds the static constructor join point that the constructor passes to the aspect
        // checks.
        initPart = factory.makeSJP("initialization", factory.makeConstructorSig("0", "org.fenlario.ticket.iam2.IAM2TicketManager$11", "org.fenlario.ticket.iam2.IAM2TicketManager:java.util.List", "arg0:arg1", ""), 378);
    }
}
