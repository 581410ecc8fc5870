// Stand-in of the host (management node): joined queries of an inventory (metadata here).
package org.fenlario.header.query;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ExpandedQueries {
    ExpandedQuery[] value();
}
