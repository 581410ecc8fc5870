/*
 * Static metamodel for TicketVO that adds typed handles for each stored column to those inherited
 * from ResourceVO_, so Criteria queries avoid string field names. The JPA provider assigns these
 * fields at startup. The transient accountUuid has no handle because it is not persisted.
 */
package org.fenlario.ticket.entity;

import java.sql.Timestamp;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenlario.header.vo.ResourceVO_;

@StaticMetamodel(TicketVO.class)
public class TicketVO_ extends ResourceVO_ {
    public static SingularAttribute<TicketVO, String> name;
    public static SingularAttribute<TicketVO, String> description;
    /**
     * Typed as TicketStatus, so Criteria predicates compare against enum constants and the
     * provider converts them to the stored names.
     */
    public static SingularAttribute<TicketVO, TicketStatus> status;
    public static SingularAttribute<TicketVO, String> requests;
    public static SingularAttribute<TicketVO, String> currentFlowUuid;
    public static SingularAttribute<TicketVO, String> accountSystemType;
    public static SingularAttribute<TicketVO, String> accountSystemContext;
    public static SingularAttribute<TicketVO, String> flowCollectionUuid;
    public static SingularAttribute<TicketVO, String> ticketTypeUuid;
    public static SingularAttribute<TicketVO, Timestamp> createDate;
    public static SingularAttribute<TicketVO, Timestamp> lastOpDate;
}
