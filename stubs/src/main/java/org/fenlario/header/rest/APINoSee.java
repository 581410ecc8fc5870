// Stand-in of the host (management node): a field hidden from API users (metadata here).
package org.fenlario.header.rest;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface APINoSee {
}
