// Stand-in of the host (management node): marks a field left out of the JSON schema.
package org.fenlario.header.message;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface NoJsonSchema {
}
