/*
 * Typed attribute handles for TicketOperatorVO, used in criteria queries. Unlike TicketFlowVO_,
 * this class extends no base metamodel, so it declares uuid itself. Each name must match a field
 * of TicketOperatorVO.
 */
package org.fenlario.ticket.entity;

import java.sql.Timestamp;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(TicketOperatorVO.class)
public class TicketOperatorVO_ {
    public static SingularAttribute<TicketOperatorVO, String> uuid;
    public static SingularAttribute<TicketOperatorVO, String> name;
    public static SingularAttribute<TicketOperatorVO, String> operatorAccountUuid;
    public static SingularAttribute<TicketOperatorVO, String> operatorType;
    public static SingularAttribute<TicketOperatorVO, String> operatorContext;

    public static SingularAttribute<TicketOperatorVO, Timestamp> createDate;
    public static SingularAttribute<TicketOperatorVO, Timestamp> lastOpDate;
}
