// Stand-in of the host (management node): a queryable list field of an inventory (metadata here).
package org.fenlario.header.query;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.persistence.JoinColumn;

@Retention(RetentionPolicy.RUNTIME)
public @interface Queryable {
    Class mappingClass();

    JoinColumn joinColumn();
}
