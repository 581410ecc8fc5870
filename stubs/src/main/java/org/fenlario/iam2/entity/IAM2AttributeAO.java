// Stand-in of the host (management node): the mapped base of IAM2 attributes (a name and a value).
package org.fenlario.iam2.entity;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

import org.fenlario.header.vo.ResourceVO;

@MappedSuperclass
public class IAM2AttributeAO extends ResourceVO {
    @Column
    private String name;
    @Column
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
