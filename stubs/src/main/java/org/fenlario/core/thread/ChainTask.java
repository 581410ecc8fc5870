// Stand-in of the host (management node): a task that holds its signature's queue until it calls chain.next(); the
// backups it is given are answered with the error when its run throws.
package org.fenlario.core.thread;

import org.fenlario.header.core.AsyncBackup;

public abstract class ChainTask {
    final AsyncBackup[] backups;

    public ChainTask(AsyncBackup... backups) {
        this.backups = backups;
    }

    public abstract String getSyncSignature();

    public abstract String getName();

    public abstract void run(SyncTaskChain chain);
}
