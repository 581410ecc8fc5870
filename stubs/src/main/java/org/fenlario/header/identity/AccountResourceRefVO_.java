// Stand-in of the host (management node): static metamodel of AccountResourceRefVO (filled by Hibernate).
package org.fenlario.header.identity;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(AccountResourceRefVO.class)
public class AccountResourceRefVO_ {
    public static volatile SingularAttribute<AccountResourceRefVO, String> ownerAccountUuid;
    public static volatile SingularAttribute<AccountResourceRefVO, String> resourceUuid;
    public static volatile SingularAttribute<AccountResourceRefVO, String> resourceType;
}
