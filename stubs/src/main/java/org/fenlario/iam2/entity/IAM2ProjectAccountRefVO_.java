// Stand-in of the host (management node): static metamodel of IAM2ProjectAccountRefVO (filled by Hibernate).
package org.fenlario.iam2.entity;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(IAM2ProjectAccountRefVO.class)
public class IAM2ProjectAccountRefVO_ {
    public static volatile SingularAttribute<IAM2ProjectAccountRefVO, String> projectUuid;
    public static volatile SingularAttribute<IAM2ProjectAccountRefVO, String> accountUuid;
}
