// Stand-in of the host (management node): SDK generation metadata.
package org.fenlario.header.rest;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SDK {
    String sdkClassName() default "";
}
