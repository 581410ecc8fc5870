/*
 * Declares the JPA static metamodel attributes for the approver UUID and valid flag of
 * IAM2TicketFlowVO, for use in typed queries.
 */
package org.fenlario.ticket.iam2.entity;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenlario.ticket.entity.TicketFlowVO_;

@StaticMetamodel(IAM2TicketFlowVO.class)
public class IAM2TicketFlowVO_ extends TicketFlowVO_ {
	public static volatile SingularAttribute<IAM2TicketFlowVO, String> approverUuid;
	public static volatile SingularAttribute<IAM2TicketFlowVO, Boolean> valid;
}
