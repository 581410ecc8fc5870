// Stand-in of the host (management node): static metamodel of IAM2AttributeAO (filled by Hibernate).
package org.fenlario.iam2.entity;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenlario.header.vo.ResourceVO_;

@StaticMetamodel(IAM2AttributeAO.class)
public class IAM2AttributeAO_ extends ResourceVO_ {
    public static volatile SingularAttribute<IAM2AttributeAO, String> name;
    public static volatile SingularAttribute<IAM2AttributeAO, String> value;
}
