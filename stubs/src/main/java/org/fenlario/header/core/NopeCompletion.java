// Stand-in of the host (management node): a Completion whose outcome nobody waits for.
package org.fenlario.header.core;

import org.fenlario.header.errorcode.ErrorCode;

public class NopeCompletion extends Completion {
    public NopeCompletion() {
        super(null);
    }

    @Override
    public void success() {
    }

    @Override
    public void fail(ErrorCode errorCode) {
    }
}
