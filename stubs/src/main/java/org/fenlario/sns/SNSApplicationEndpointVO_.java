// Stand-in of the host (management node): static metamodel of SNSApplicationEndpointVO (filled by Hibernate).
package org.fenlario.sns;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenlario.header.vo.ResourceVO_;

@StaticMetamodel(SNSApplicationEndpointVO.class)
public class SNSApplicationEndpointVO_ extends ResourceVO_ {
    public static volatile SingularAttribute<SNSApplicationEndpointVO, String> type;
    public static volatile SingularAttribute<SNSApplicationEndpointVO, String> platformUuid;
    public static volatile SingularAttribute<SNSApplicationEndpointVO, SNSApplicationEndpointOwnerType> ownerType;
}
