/*
 * Marks one approver's ticket flows invalid, together with the collections that hold them, and
 * returns the uuids of tickets on those collections that are not FinalApproved. The constructor
 * stores the approver uuid, the optional project uuid and the owning manager, and then hands the
 * instance to the Spring configurer aspect. scripts() does the querying and updating in three
 * steps: find the collections, invalidate, then list the tickets. The static block builds initPart
 * before any instance can be constructed.
 */
package org.fenlario.ticket.iam2;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.springframework.beans.factory.annotation.Configurable;
import org.springframework.beans.factory.aspectj.AbstractDependencyInjectionAspect;
import org.springframework.beans.factory.aspectj.AnnotationBeanConfigurerAspect;
import org.fenlario.core.db.SQLBatchWithReturn;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.ticket.entity.TicketFlowCollectionStatus;
import org.fenlario.ticket.entity.TicketFlowCollectionVO;
import org.fenlario.ticket.entity.TicketFlowCollectionVO_;
import org.fenlario.ticket.entity.TicketFlowVO_;
import org.fenlario.ticket.entity.TicketStatus;
import org.fenlario.ticket.entity.TicketVO;
import org.fenlario.ticket.entity.TicketVO_;
import org.fenlario.ticket.iam2.entity.IAM2TicketFlowVO;
import org.fenlario.ticket.iam2.entity.IAM2TicketFlowVO_;

class IAM2TicketManager$5 extends SQLBatchWithReturn<List<String>> {
    private final String vid;
    private final String projectUuid;
    final IAM2TicketManager manager;
    /**
     * Describes this class's constructor. ajc$preClinit fills it once, and each constructor call
     * passes it to Factory.makeJP.
     */
    private static JoinPoint.StaticPart initPart;

    static {
        ajc$preClinit();
    }

    IAM2TicketManager$5(IAM2TicketManager manager, String projectUuid, String vid) {
        this.manager = manager;
        this.projectUuid = projectUuid;
        this.vid = vid;
        // let the Spring bean configurer aspect inject dependencies into this instance
        JoinPoint point = Factory.makeJP(initPart, this, this, new Object[]{manager, projectUuid, vid});
        // The fields are assigned before this point, so the injection advice runs on an instance
        // that already holds vid, projectUuid and manager.
        if (!AnnotationBeanConfigurerAspect.ajc$if$bb0(getClass().getAnnotation(Configurable.class))
                && AbstractDependencyInjectionAspect.ajc$if$6f1(point)) {
            AnnotationBeanConfigurerAspect.aspectOf()
                    .ajc$afterReturning$org_springframework_beans_factory_aspectj_AbstractDependencyInjectionAspect$2$1ea6722c(this);
        }
    }

    @Override
    protected List<String> scripts() {
        List<String> collectionUuids;
        // A null project searches every collection where vid approves. With a project, only
        // matching collections are kept: vid v1 with flows in c1 (project p1) and c2 (project p2),
        // and projUuid p1, yields [c1].
        if (this.projectUuid == null) {
            collectionUuids = q(IAM2TicketFlowVO.class).select(TicketFlowVO_.collectionUuid).eq(IAM2TicketFlowVO_.approverUuid, this.vid).listValues();
        } else {
            collectionUuids = sql("select flow.collectionUuid from IAM2TicketFlowVO flow, IAM2TicketFlowCollectionVO collection where flow.approverUuid = :vid and flow.collectionUuid = collection.uuid and collection.projectUuid = :projUuid").param("vid", this.vid).param("projUuid", this.projectUuid).list();
        }
        // When nothing matches, the method returns null rather than an empty list and issues no
        // update, so callers must check for null.
        if (collectionUuids.isEmpty()) {
            return null;
        }
        // This marks the flows of this approver in the collections found above invalid.
        sql(IAM2TicketFlowVO.class).set(IAM2TicketFlowVO_.valid, false).eq(IAM2TicketFlowVO_.approverUuid, this.vid).in(TicketFlowVO_.collectionUuid, collectionUuids).update();
        // The whole collection is set to Invalid, not just the approver's flows in it.
        sql(TicketFlowCollectionVO.class).in(ResourceVO_.uuid, collectionUuids).set(TicketFlowCollectionVO_.status, TicketFlowCollectionStatus.Invalid).update();
        // Tickets already FinalApproved are left out. Only tickets still in progress on an
        // invalidated collection are returned. A collection uuid repeated in collectionUuids does
        // not matter inside in().
        return q(TicketVO.class).select(ResourceVO_.uuid).notEq(TicketVO_.status, TicketStatus.FinalApproved).in(TicketVO_.flowCollectionUuid, collectionUuids).listValues();
    }

    /**
     * Runs from the static block, building initPart from this class and its (IAM2TicketManager,
     * String, String) constructor signature.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("IAM2TicketManager.java", IAM2TicketManager$5.class);
        initPart = factory.makeSJP("initialization",
                factory.makeConstructorSig("0", "org.fenlario.ticket.iam2.IAM2TicketManager$5",
                "org.fenlario.ticket.iam2.IAM2TicketManager:java.lang.String:java.lang.String", "arg0:arg1:arg2", ""),
                222);
    }
}
