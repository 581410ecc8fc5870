// Stand-in of the host (management node): a WhileDoneCompletion whose end nobody waits for.
package org.fenlario.header.core;

import org.fenlario.header.errorcode.ErrorCodeList;

public class NopeWhileDoneCompletion extends WhileDoneCompletion {
    public NopeWhileDoneCompletion() {
        super(null);
    }

    @Override
    public void done(ErrorCodeList errorCodeList) {
    }
}
