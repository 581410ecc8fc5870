// Stand-in of the host (management node): callback of an async operation without a result.
package org.fenlario.header.core;

import org.fenlario.header.errorcode.ErrorCode;

public abstract class Completion implements AsyncBackup {
    public Completion(AsyncBackup one, AsyncBackup... others) {
    }

    public abstract void success();

    public abstract void fail(ErrorCode errorCode);
}
