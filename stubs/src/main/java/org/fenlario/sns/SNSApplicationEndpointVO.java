// Stand-in of the host (management node): an SNS endpoint row; each platform's endpoint is a joined sub-entity.
package org.fenlario.sns;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;

import org.fenlario.header.vo.ResourceVO;

@Entity
@Table
public class SNSApplicationEndpointVO extends ResourceVO {
    @Column
    private String name;
    @Column
    private String type;
    @Column
    private String platformUuid;
    @Column
    @Enumerated(EnumType.STRING)
    private SNSApplicationEndpointOwnerType ownerType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPlatformUuid() {
        return platformUuid;
    }

    public void setPlatformUuid(String platformUuid) {
        this.platformUuid = platformUuid;
    }

    public SNSApplicationEndpointOwnerType getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(SNSApplicationEndpointOwnerType ownerType) {
        this.ownerType = ownerType;
    }
}
