// Stand-in of the host (management node): a column referring to another entity's uuid. DatabaseFacadeImpl
// applies CASCADE when the parent row is removed.
package org.fenlario.header.vo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ForeignKey {
    Class<?> parentEntityClass();

    ReferenceOption onDeleteAction();

    enum ReferenceOption {
        CASCADE,
        SET_NULL
    }
}
