/*
 * Typed attribute handles for TicketFlowVO, used in criteria queries. The JPA provider fills them
 * when it starts. Each name must match a field in TicketFlowVO. uuid comes from ResourceVO_.
 */
package org.fenlario.ticket.entity;

import java.sql.Timestamp;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenlario.header.vo.ResourceVO_;

@StaticMetamodel(TicketFlowVO.class)
public class TicketFlowVO_ extends ResourceVO_ {
    public static SingularAttribute<TicketFlowVO, String> name;
    public static SingularAttribute<TicketFlowVO, String> description;

    public static SingularAttribute<TicketFlowVO, String> flowContext;
    public static SingularAttribute<TicketFlowVO, String> flowContextType;
    public static SingularAttribute<TicketFlowVO, String> parentFlowUuid;
    public static SingularAttribute<TicketFlowVO, String> collectionUuid;
    public static SingularAttribute<TicketFlowVO, Timestamp> createDate;
    public static SingularAttribute<TicketFlowVO, Timestamp> lastOpDate;
}
