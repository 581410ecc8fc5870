// Stand-in of the host (management node): scripts() runs in one transaction (joining an outer batch on the
// same thread); a RuntimeException rolls it back and is rethrown.
package org.fenlario.core.db;

public abstract class SQLBatch extends Batch {
    protected abstract void scripts();

    public void execute() {
        db().tx(em -> {
            scripts();
            return null;
        });
    }
}
