package org.fenlario.ticket.entity;

import java.sql.Timestamp;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * Static JPA metamodel of ticket columns for criteria queries. Attributes are matched to entity
 * fields by name, so they must follow any rename.
 */
@StaticMetamodel(TicketVO.class)
public class ArchiveTicketVO_ {
    public static SingularAttribute<TicketVO, String> uuid;
    public static SingularAttribute<TicketVO, String> ticketUuid;
    public static SingularAttribute<TicketVO, String> name;
    public static SingularAttribute<TicketVO, String> description;
    public static SingularAttribute<TicketVO, TicketStatus> status;
    public static SingularAttribute<TicketVO, String> requests;
    public static SingularAttribute<TicketVO, String> currentFlowUuid;
    public static SingularAttribute<TicketVO, String> accountSystemType;
    public static SingularAttribute<TicketVO, String> accountSystemContext;
    public static SingularAttribute<TicketVO, String> flowCollectionUuid;
    public static SingularAttribute<TicketVO, Timestamp> createDate;
    public static SingularAttribute<TicketVO, Timestamp> lastOpDate;
}
