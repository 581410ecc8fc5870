// Stand-in of the host (management node): the REST form of an API and the class that answers it.
package org.fenlario.header.rest;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.springframework.http.HttpMethod;

@Retention(RetentionPolicy.RUNTIME)
public @interface RestRequest {
    String path();

    String[] optionalPaths() default {};

    HttpMethod method();

    Class responseClass();

    String parameterName() default "";

    boolean isAction() default false;
}
