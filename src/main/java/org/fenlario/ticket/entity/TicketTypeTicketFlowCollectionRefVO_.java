/*
 * Static metamodel for the link entity, giving typed handles to its two key columns for Criteria
 * queries; the JPA provider assigns these fields when it starts.
 */
package org.fenlario.ticket.entity;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(TicketTypeTicketFlowCollectionRefVO.class)
public class TicketTypeTicketFlowCollectionRefVO_ {
    public static volatile SingularAttribute<TicketTypeTicketFlowCollectionRefVO, String> ticketTypeUuid;
    public static volatile SingularAttribute<TicketTypeTicketFlowCollectionRefVO, String> ticketFlowCollectionUuid;

}
