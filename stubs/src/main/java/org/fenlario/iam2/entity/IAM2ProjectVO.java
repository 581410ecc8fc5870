// Stand-in of the host (management node): an IAM2 project row.
package org.fenlario.iam2.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.fenlario.header.vo.ResourceVO;

@Entity
@Table
public class IAM2ProjectVO extends ResourceVO {
    @Column
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
