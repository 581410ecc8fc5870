// Stand-in of the host (management node): called once the schema is made, to seed rows.
package org.fenlario.header.managementnode;

public interface PrepareDbInitialValueExtensionPoint {
    void prepareDbInitialValue();
}
