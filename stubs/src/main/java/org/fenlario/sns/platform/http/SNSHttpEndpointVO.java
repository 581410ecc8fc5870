// Stand-in of the host (management node): an SNS HTTP endpoint (URL and optional basic-auth credentials).
package org.fenlario.sns.platform.http;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.fenlario.sns.SNSApplicationEndpointVO;

@Entity
@Table
public class SNSHttpEndpointVO extends SNSApplicationEndpointVO {
    @Column
    private String url;
    @Column
    private String username;
    @Column
    private String password;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
