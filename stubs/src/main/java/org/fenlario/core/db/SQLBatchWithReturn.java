// Stand-in of the host (management node): SQLBatch whose scripts() returns a value.
package org.fenlario.core.db;

public abstract class SQLBatchWithReturn<T> extends Batch {
    protected abstract T scripts();

    public T execute() {
        return db().tx(em -> scripts());
    }
}
