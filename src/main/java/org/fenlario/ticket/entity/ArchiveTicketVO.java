/*
 * JPA entity for the archive table that holds one row per deleted ticket. Its copy constructor
 * takes every column from a TicketVO, keeping the requests and the account system context as the
 * same JSON text. TicketBase.archiveAndDelete calls it inside the batch that then hard-deletes the
 * live row. The no-argument constructor lets JPA build instances when it loads rows.
 */
package org.fenlario.ticket.entity;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Table;

import org.fenlario.core.Platform;
import org.fenlario.header.vo.ToInventory;

/**
 * Archived copy of a deleted ticket. It gets its own uuid, and the uuid of the ticket it was
 * copied from is kept in ticketUuid.
 */
@Entity
@Table
public class ArchiveTicketVO implements ToInventory {
    @Column
    @Id
    private String uuid;
    @Column
    private String ticketUuid;
    @Column
    private String name;
    @Column
    private String description;
    @Column
    @Enumerated(EnumType.STRING)
    private TicketStatus status;
    /**
     * Raw JSON text exactly as it was stored on the ticket; ArchiveTicketInventory parses it into
     * TicketRequest objects.
     */
    @Column
    private String requests;
    @Column
    private String currentFlowUuid;
    @Column
    private String accountSystemType;
    /**
     * JSON text, which ArchiveTicketInventory parses into a map.
     */
    @Column
    private String accountSystemContext;
    @Column
    private String flowCollectionUuid;
    @Column
    private Timestamp createDate;
    @Column
    private Timestamp lastOpDate;

    public ArchiveTicketVO() {
    }

    /**
     * Copies a live ticket for archiving, keeping its original timestamps.
     */
    public ArchiveTicketVO(TicketVO vo) {
        // A new uuid is made on every copy, so archiving the same ticket twice gives two rows
        // instead of a key clash.
        this.uuid = Platform.getUuid();
        this.ticketUuid = vo.getUuid();
        this.name = vo.getName();
        this.description = vo.getDescription();
        this.status = vo.getStatus();
        this.requests = vo.getRequests();
        this.currentFlowUuid = vo.getCurrentFlowUuid();
        this.accountSystemType = vo.getAccountSystemType();
        this.accountSystemContext = vo.getAccountSystemContext();
        this.flowCollectionUuid = vo.getFlowCollectionUuid();
        this.createDate = vo.getCreateDate();
        this.lastOpDate = vo.getLastOpDate();
    }

    public String getUuid() {
        return uuid;
    }

    public String getTicketUuid() {
        return ticketUuid;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public TicketStatus getStatus() {
        return status;
    }

    public String getRequests() {
        return requests;
    }

    public String getCurrentFlowUuid() {
        return currentFlowUuid;
    }

    public String getAccountSystemType() {
        return accountSystemType;
    }

    public String getAccountSystemContext() {
        return accountSystemContext;
    }

    public String getFlowCollectionUuid() {
        return flowCollectionUuid;
    }

    public Timestamp getCreateDate() {
        return createDate;
    }

    public Timestamp getLastOpDate() {
        return lastOpDate;
    }
}
