// Stand-in of the host (management node): a task of which at most getSyncLevel() of one signature run at once.
package org.fenlario.core.thread;

import java.util.concurrent.Callable;

public interface SyncTask<T> extends Callable<T> {
    String getName();

    String getSyncSignature();

    int getSyncLevel();
}
