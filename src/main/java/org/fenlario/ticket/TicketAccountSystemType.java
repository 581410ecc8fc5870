/*
 * Registry of named types. Each constructor call records the new instance in a shared synchronized
 * map keyed by its name. valueOf returns the registered instance and throws if no instance with
 * that name has been built. Equality and hashing use only the name.
 */
package org.fenlario.ticket;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class TicketAccountSystemType {
    /**
     * A second instance built with an existing name replaces the earlier map entry, so valueOf
     * then returns the newer instance.
     */
    private static Map<String, TicketAccountSystemType> types = Collections.synchronizedMap(new HashMap<String, TicketAccountSystemType>());
    private final String typeName;

    public TicketAccountSystemType(String typeName) {
        this.typeName = typeName;
        types.put(typeName, this);
    }

    public static TicketAccountSystemType valueOf(String typeName) {
        TicketAccountSystemType type = types.get(typeName);
        if (type == null) {
            throw new IllegalArgumentException("TicketAccountSystemType type: " + typeName + " was not registered by any factory");
        }

        return type;
    }

    public static boolean hasType(String type) {
        return types.containsKey(type);
    }

    @Override
    public String toString() {
        return typeName;
    }

    @Override
    public boolean equals(Object t) {
        if (!(t instanceof TicketAccountSystemType)) {
            return false;
        }

        TicketAccountSystemType type = (TicketAccountSystemType) t;
        return type.toString().equals(typeName);
    }

    @Override
    public int hashCode() {
        return typeName.hashCode();
    }
}
