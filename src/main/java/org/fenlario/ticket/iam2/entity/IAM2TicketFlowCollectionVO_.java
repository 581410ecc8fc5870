/*
 * Declares the JPA static metamodel attribute for the project UUID, used in typed queries such as
 * the interceptor's project filter.
 */
package org.fenlario.ticket.iam2.entity;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenlario.ticket.entity.TicketFlowCollectionVO_;

@StaticMetamodel(IAM2TicketFlowCollectionVO.class)
public class IAM2TicketFlowCollectionVO_ extends TicketFlowCollectionVO_ {
    public static volatile SingularAttribute<IAM2TicketFlowCollectionVO, String> projectUuid;
}
