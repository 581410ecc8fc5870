// Stand-in of the host (management node): names the parent inventory of a child inventory (metadata only).
package org.fenlario.header.search;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Parent {
    Class<?> inventoryClass();

    String type();
}
