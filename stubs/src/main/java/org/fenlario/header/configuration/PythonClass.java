// Stand-in of the host (management node): marks constants exported to the SDK.
package org.fenlario.header.configuration;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface PythonClass {
}
