// Stand-in of the host (management node): a task that holds its signature's queue until it calls chain.next().
package org.fenlario.core.thread;

import org.fenlario.header.core.AsyncBackup;

public abstract class ChainTask {
    public ChainTask(AsyncBackup... backups) {
    }

    public abstract String getSyncSignature();

    public abstract String getName();

    public abstract void run(SyncTaskChain chain);
}
