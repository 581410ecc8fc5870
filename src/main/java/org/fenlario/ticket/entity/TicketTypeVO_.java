/*
 * Static metamodel for TicketTypeVO that adds name, description, type and requests to the
 * attributes inherited from ResourceVO_; the JPA provider sets these fields for typed Criteria
 * queries.
 */
package org.fenlario.ticket.entity;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenlario.header.vo.ResourceVO_;

@StaticMetamodel(TicketTypeVO.class)
public class TicketTypeVO_ extends ResourceVO_{
    public static SingularAttribute<TicketTypeVO, String> name;
    public static SingularAttribute<TicketTypeVO, String> description;
    public static SingularAttribute<TicketTypeVO, String> type;
    public static SingularAttribute<TicketTypeVO, String> requests;
}
