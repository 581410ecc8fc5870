// Stand-in of the host (management node): the mapped base of every resource row, keyed by uuid; resource
// entities are mapped JOINED, so a sub-entity keeps its own table joined on uuid.
package org.fenlario.header.vo;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.MappedSuperclass;

@MappedSuperclass
@Inheritance(strategy = InheritanceType.JOINED)
public class ResourceVO {
    @Id
    @Column
    protected String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
