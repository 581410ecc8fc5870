// Stand-in of the host (management node): an error holding the errors of several operations.
package org.fenlario.header.errorcode;

import java.util.ArrayList;
import java.util.List;

public class ErrorCodeList extends ErrorCode {
    private List<ErrorCode> causes = new ArrayList<>();

    public List<ErrorCode> getCauses() { return causes; }

    @Override
    public String toString() {
        return super.toString() + " causes:" + causes;
    }
}
