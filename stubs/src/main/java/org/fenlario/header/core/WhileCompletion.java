// Stand-in of the host (management node): given to each item of a While; done() moves the loop on.
package org.fenlario.header.core;

import org.fenlario.header.errorcode.ErrorCode;

public abstract class WhileCompletion implements AsyncBackup {
    public abstract void done();

    public abstract void addError(ErrorCode error);
}
