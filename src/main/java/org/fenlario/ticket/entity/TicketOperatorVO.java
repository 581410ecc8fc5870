package org.fenlario.ticket.entity;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * An operator of tickets: a named account with a type and a JSON context. Keyed by its own uuid.
 */
@Entity
@Table
public class TicketOperatorVO {
    @Id
    @Column
    private String uuid;
    @Column
    private String name;
    @Column
    private String operatorAccountUuid;
    @Column
    private String operatorType;
    @Column
    private String operatorContext;
    @Column
    private Timestamp createDate;
    @Column
    private Timestamp lastOpDate;
}
