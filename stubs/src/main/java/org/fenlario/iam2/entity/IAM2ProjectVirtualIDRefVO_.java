// Stand-in of the host (management node): static metamodel of IAM2ProjectVirtualIDRefVO (filled by Hibernate).
package org.fenlario.iam2.entity;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(IAM2ProjectVirtualIDRefVO.class)
public class IAM2ProjectVirtualIDRefVO_ {
    public static volatile SingularAttribute<IAM2ProjectVirtualIDRefVO, String> virtualIDUuid;
    public static volatile SingularAttribute<IAM2ProjectVirtualIDRefVO, String> projectUuid;
}
