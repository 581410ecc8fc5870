/*
 * Maps a link row that ties one ticket type to one ticket flow collection, keyed by both UUIDs
 * together through the nested CompositeID class. Each key column is a foreign key whose parent
 * delete cascades, so the link disappears when either the ticket type or the flow collection is
 * deleted. Each row also carries createDate and lastOpDate timestamps.
 */
package org.fenlario.ticket.entity;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.Table;

import org.fenlario.header.vo.ForeignKey;

@Entity
@Table
@IdClass(TicketTypeTicketFlowCollectionRefVO.CompositeID.class)
public class TicketTypeTicketFlowCollectionRefVO {
    @Id
    @Column
    @ForeignKey(parentEntityClass = TicketTypeVO.class, onDeleteAction = ForeignKey.ReferenceOption.CASCADE)
    private String ticketTypeUuid;

    @Id
    @Column
    @ForeignKey(parentEntityClass = TicketFlowCollectionVO.class, onDeleteAction = ForeignKey.ReferenceOption.CASCADE)
    private String ticketFlowCollectionUuid;

    @Column
    private Timestamp createDate;
    @Column
    private Timestamp lastOpDate;


    /**
     * JPA requires an id class to be Serializable; find-by-key lookups pass an instance holding
     * both UUIDs.
     */
    static class CompositeID implements Serializable {

        private String ticketTypeUuid;
        private String ticketFlowCollectionUuid;

        public String getTicketTypeUuid() {
            return ticketTypeUuid;
        }

        public void setTicketTypeUuid(String ticketTypeUuid) {
            this.ticketTypeUuid = ticketTypeUuid;
        }

        public String getTicketFlowCollectionUuid() {
            return ticketFlowCollectionUuid;
        }

        public void setTicketFlowCollectionUuid(String ticketFlowCollectionUuid) {
            this.ticketFlowCollectionUuid = ticketFlowCollectionUuid;
        }
    }

    public String getTicketTypeUuid() {
        return ticketTypeUuid;
    }

    public void setTicketTypeUuid(String ticketTypeUuid) {
        this.ticketTypeUuid = ticketTypeUuid;
    }

    public String getTicketFlowCollectionUuid() {
        return ticketFlowCollectionUuid;
    }

    public void setTicketFlowCollectionUuid(String ticketFlowCollectionUuid) {
        this.ticketFlowCollectionUuid = ticketFlowCollectionUuid;
    }

    public Timestamp getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Timestamp createDate) {
        this.createDate = createDate;
    }

    public Timestamp getLastOpDate() {
        return lastOpDate;
    }

    public void setLastOpDate(Timestamp lastOpDate) {
        this.lastOpDate = lastOpDate;
    }
}
