// Stand-in of the host (management node): which fields of an event make up the REST answer.
package org.fenlario.header.rest;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface RestResponse {
    String allTo() default "";

    /** Entries "name=field", or "field" for the same name. */
    String[] fieldsTo() default {};
}
