/*
 * Static JPA metamodel for the ArchiveTicketVO entity. Each static field is a typed handle to the
 * entity attribute of the same name, filled in by the persistence provider at startup and usable
 * in Criteria queries in place of attribute name strings.
 */
package org.fenlario.ticket.entity;

import java.sql.Timestamp;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ArchiveTicketVO.class)
public class ArchiveTicketVO_ {
    public static SingularAttribute<ArchiveTicketVO, String> uuid;
    public static SingularAttribute<ArchiveTicketVO, String> ticketUuid;
    public static SingularAttribute<ArchiveTicketVO, String> name;
    public static SingularAttribute<ArchiveTicketVO, String> description;
    /**
     * Carries the TicketStatus enum type, so Criteria comparisons on status take TicketStatus
     * values.
     */
    public static SingularAttribute<ArchiveTicketVO, TicketStatus> status;
    public static SingularAttribute<ArchiveTicketVO, String> requests;
    public static SingularAttribute<ArchiveTicketVO, String> currentFlowUuid;
    public static SingularAttribute<ArchiveTicketVO, String> accountSystemType;
    public static SingularAttribute<ArchiveTicketVO, String> accountSystemContext;
    public static SingularAttribute<ArchiveTicketVO, String> flowCollectionUuid;
    public static SingularAttribute<ArchiveTicketVO, Timestamp> createDate;
    public static SingularAttribute<ArchiveTicketVO, Timestamp> lastOpDate;
}
