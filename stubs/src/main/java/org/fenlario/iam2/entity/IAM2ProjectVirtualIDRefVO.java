// Stand-in of the host (management node): a virtual ID's membership of an IAM2 project.
package org.fenlario.iam2.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Links a virtual ID UUID to a project UUID under a database-generated identity key.
 */
@Entity
@Table
public class IAM2ProjectVirtualIDRefVO {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column
    private long id;
    @Column
    private String virtualIDUuid;
    @Column
    private String projectUuid;

    public String getVirtualIDUuid() {
        return virtualIDUuid;
    }

    public void setVirtualIDUuid(String virtualIDUuid) {
        this.virtualIDUuid = virtualIDUuid;
    }

    public String getProjectUuid() {
        return projectUuid;
    }

    public void setProjectUuid(String projectUuid) {
        this.projectUuid = projectUuid;
    }
}
