/*
 * Static JPA metamodel for ArchiveTicketStatusHistoryVO, giving typed attribute handles for
 * Criteria queries. The persistence provider fills each static field when the persistence unit
 * starts, so the fields are null before then. Each field name matches the entity field it stands
 * for.
 */
package org.fenlario.ticket.entity;

import java.sql.Timestamp;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ArchiveTicketStatusHistoryVO.class)
public class ArchiveTicketStatusHistoryVO_ {
    public static SingularAttribute<ArchiveTicketStatusHistoryVO, String> uuid;
    /**
     * Typed Integer rather than int because metamodel attributes use the wrapper type of a
     * primitive field.
     */
    public static SingularAttribute<ArchiveTicketStatusHistoryVO, Integer> sequence;
    public static SingularAttribute<ArchiveTicketStatusHistoryVO, String> historyUuid;
    public static SingularAttribute<ArchiveTicketStatusHistoryVO, String> ticketUuid;
    public static SingularAttribute<ArchiveTicketStatusHistoryVO, TicketStatus> fromStatus;
    public static SingularAttribute<ArchiveTicketStatusHistoryVO, TicketStatus> toStatus;
    public static SingularAttribute<ArchiveTicketStatusHistoryVO, String> comment;
    public static SingularAttribute<ArchiveTicketStatusHistoryVO, String> operationContextType;
    public static SingularAttribute<ArchiveTicketStatusHistoryVO, String> operationContext;
    public static SingularAttribute<ArchiveTicketStatusHistoryVO, String> operatorType;
    public static SingularAttribute<ArchiveTicketStatusHistoryVO, String> operatorUuid;
    public static SingularAttribute<ArchiveTicketStatusHistoryVO, String> flowName;
    public static SingularAttribute<ArchiveTicketStatusHistoryVO, Timestamp> createDate;
    public static SingularAttribute<ArchiveTicketStatusHistoryVO, Timestamp> lastOpDate;
}
