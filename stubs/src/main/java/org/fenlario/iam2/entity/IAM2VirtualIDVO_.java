// Stand-in of the host (management node): static metamodel of IAM2VirtualIDVO (filled by Hibernate).
package org.fenlario.iam2.entity;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenlario.header.vo.ResourceVO_;

@StaticMetamodel(IAM2VirtualIDVO.class)
public class IAM2VirtualIDVO_ extends ResourceVO_ {
    public static volatile SingularAttribute<IAM2VirtualIDVO, State> state;
}
