// Stand-in of the host (management node): a class holding @GlobalProperty fields.
package org.fenlario.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface GlobalPropertyDefinition {
}
