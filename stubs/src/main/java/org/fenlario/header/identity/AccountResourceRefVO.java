// Stand-in of the host (management node): which account owns which resource; written when an
// OwnedByAccount row is persisted and removed with it.
package org.fenlario.header.identity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table
public class AccountResourceRefVO {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column
    private long id;
    @Column
    private String ownerAccountUuid;
    @Column
    private String resourceUuid;
    @Column
    private String resourceType;

    public void setOwnerAccountUuid(String ownerAccountUuid) {
        this.ownerAccountUuid = ownerAccountUuid;
    }

    public void setResourceUuid(String resourceUuid) {
        this.resourceUuid = resourceUuid;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }
}
