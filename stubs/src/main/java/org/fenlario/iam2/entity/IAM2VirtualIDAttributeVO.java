// Stand-in of the host (management node): an attribute held by a virtual ID (e.g. project admin).
package org.fenlario.iam2.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table
public class IAM2VirtualIDAttributeVO extends IAM2AttributeAO {
    @Column
    private String virtualIDUuid;

    public String getVirtualIDUuid() {
        return virtualIDUuid;
    }

    public void setVirtualIDUuid(String virtualIDUuid) {
        this.virtualIDUuid = virtualIDUuid;
    }
}
