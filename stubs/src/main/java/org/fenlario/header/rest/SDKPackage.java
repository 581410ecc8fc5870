// Stand-in of the host (management node): SDK generation metadata of a package.
package org.fenlario.header.rest;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SDKPackage {
    String packageName();
}
