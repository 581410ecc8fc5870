// Stand-in of the host (management node): a ChainTask calls next() to let the next task of its signature run.
package org.fenlario.core.thread;

public interface SyncTaskChain {
    void next();
}
