/*
 * Typed attribute handles for TicketStatusHistoryVO, used in criteria queries. The JPA provider
 * fills them when it starts. sequence uses Integer because the metamodel needs a boxed type for
 * the int field. fromStatus and toStatus are typed as TicketStatus. The transient accountUuid has
 * no handle, since it is not a persistent attribute.
 */
package org.fenlario.ticket.entity;

import java.sql.Timestamp;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(TicketStatusHistoryVO.class)
public class TicketStatusHistoryVO_ {
    /**
     * Declared here because this class extends no base metamodel.
     */
    public static SingularAttribute<TicketStatusHistoryVO, String> uuid;
    public static SingularAttribute<TicketStatusHistoryVO, Integer> sequence;
    public static SingularAttribute<TicketStatusHistoryVO, String> ticketUuid;
    public static SingularAttribute<TicketStatusHistoryVO, TicketStatus> fromStatus;
    public static SingularAttribute<TicketStatusHistoryVO, TicketStatus> toStatus;
    public static SingularAttribute<TicketStatusHistoryVO, String> comment;
    public static SingularAttribute<TicketStatusHistoryVO, String> operationContextType;
    public static SingularAttribute<TicketStatusHistoryVO, String> operationContext;
    public static SingularAttribute<TicketStatusHistoryVO, String> operatorType;
    public static SingularAttribute<TicketStatusHistoryVO, String> operatorUuid;
    public static SingularAttribute<TicketStatusHistoryVO, String> flowName;

    public static SingularAttribute<TicketStatusHistoryVO, Timestamp> createDate;
    public static SingularAttribute<TicketStatusHistoryVO, Timestamp> lastOpDate;
}
