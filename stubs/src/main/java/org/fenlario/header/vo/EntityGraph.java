// Stand-in of the host (management node): declares how an entity links to its neighbours (metadata only).
package org.fenlario.header.vo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface EntityGraph {
    Neighbour[] parents() default {};

    Neighbour[] friends() default {};

    @interface Neighbour {
        Class<?> type();

        String myField();

        String targetField();
    }
}
