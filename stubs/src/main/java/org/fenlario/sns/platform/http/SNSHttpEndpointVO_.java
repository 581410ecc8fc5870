// Stand-in of the host (management node): static metamodel of SNSHttpEndpointVO (filled by Hibernate).
package org.fenlario.sns.platform.http;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenlario.sns.SNSApplicationEndpointVO_;

@StaticMetamodel(SNSHttpEndpointVO.class)
public class SNSHttpEndpointVO_ extends SNSApplicationEndpointVO_ {
    public static volatile SingularAttribute<SNSHttpEndpointVO, String> url;
    public static volatile SingularAttribute<SNSHttpEndpointVO, String> username;
    public static volatile SingularAttribute<SNSHttpEndpointVO, String> password;
}
