// Stand-in of the host (management node): an SNS topic row.
package org.fenlario.sns;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.fenlario.header.vo.ResourceVO;

@Entity
@Table
public class SNSTopicVO extends ResourceVO {
    @Column
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
