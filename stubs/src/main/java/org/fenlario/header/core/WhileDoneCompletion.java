// Stand-in of the host (management node): called once a While has finished, with the errors collected.
package org.fenlario.header.core;

import org.fenlario.header.errorcode.ErrorCodeList;

public abstract class WhileDoneCompletion implements AsyncBackup {
    public WhileDoneCompletion(AsyncBackup one, AsyncBackup... others) {
    }

    public abstract void done(ErrorCodeList errorCodeList);
}
