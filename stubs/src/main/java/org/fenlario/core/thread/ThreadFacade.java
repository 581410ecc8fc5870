// Stand-in of the host (management node): runs tasks on a pool, queued per sync signature.
package org.fenlario.core.thread;

import java.util.concurrent.Future;

public interface ThreadFacade {
    <T> Future<T> syncSubmit(SyncTask<T> task);

    void chainSubmit(ChainTask task);
}
