// Stand-in of the host (management node): a query API answered by the host from the inventory's VO.
package org.fenlario.header.query;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface AutoQuery {
    Class replyClass();

    Class inventoryClass();
}
