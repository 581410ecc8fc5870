// Stand-in of the host (management node): callback of an async operation that cannot fail.
package org.fenlario.header.core;

public abstract class NoErrorCompletion implements AsyncBackup {
    public NoErrorCompletion(AsyncBackup... backups) {
    }

    public abstract void done();
}
