// Stand-in of the host (management node): a setting read at boot from a system property of that name, or its default.
package org.fenlario.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface GlobalProperty {
    String name();

    String defaultValue() default "";
}
