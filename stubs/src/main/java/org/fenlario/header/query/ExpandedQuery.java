// Stand-in of the host (management node): one joined query of an inventory (metadata here).
package org.fenlario.header.query;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ExpandedQuery {
    String expandedField();

    Class inventoryClass();

    String foreignKey();

    String expandedInventoryKey();
}
