// Stand-in of the host (management node): API documentation metadata of a package.
package org.fenlario.header;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface PackageAPIInfo {
    String APICategoryName();

    String productName();
}
