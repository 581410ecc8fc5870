// Stand-in of the host (management node): declares how an API field is validated; ApiMediator checks it before the
// interceptors.
package org.fenlario.header.message;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface APIParam {
    boolean required() default true;

    int maxLength() default Integer.MIN_VALUE;

    boolean nonempty() default false;

    Class resourceType() default Object.class;

    boolean successIfResourceNotExisting() default false;

    String[] validValues() default {};
}
