/*
 * Static JPA metamodel for TicketFlowCollectionVO, filled by the persistence provider at startup.
 * Attributes declared in ResourceVO_ are inherited, so only this entity's own fields are listed.
 */
package org.fenlario.ticket.entity;

import java.sql.Timestamp;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenlario.header.vo.ResourceVO_;

@StaticMetamodel(TicketFlowCollectionVO.class)
public class TicketFlowCollectionVO_ extends ResourceVO_ {
    public static SingularAttribute<TicketFlowCollectionVO, String> name;
    public static SingularAttribute<TicketFlowCollectionVO, String> description;
    /**
     * Boolean wrapper for the primitive isDefault column, as metamodel attributes require.
     */
    public static SingularAttribute<TicketFlowCollectionVO, Boolean> isDefault;

    public static SingularAttribute<TicketFlowCollectionVO, TicketFlowCollectionStatus> status;
    public static SingularAttribute<TicketFlowCollectionVO, TicketFlowCollectionState> state;

    public static SingularAttribute<TicketFlowCollectionVO, Timestamp> createDate;
    public static SingularAttribute<TicketFlowCollectionVO, Timestamp> lastOpDate;
}
