// Stand-in of the host (management node): an IAM2 virtual ID (a user) row.
package org.fenlario.iam2.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;

import org.fenlario.header.vo.ResourceVO;

/**
 * Holds a name and a state, persisted as the enum constant's name.
 */
@Entity
@Table
public class IAM2VirtualIDVO extends ResourceVO {
    @Column
    private String name;
    @Column
    @Enumerated(EnumType.STRING)
    private State state;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }
}
