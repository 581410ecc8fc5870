// Stand-in of the host (management node): static metamodel of ResourceVO (filled by Hibernate).
package org.fenlario.header.vo;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ResourceVO.class)
public class ResourceVO_ {
    public static volatile SingularAttribute<ResourceVO, String> uuid;
}
