// Stand-in of the host (management node): assertion helper.
package org.fenlario.utils;

import org.fenlario.header.exception.CloudRuntimeException;

public class DebugUtils {
    public static void Assert(boolean expression, String message) {
        if (!expression) {
            throw new CloudRuntimeException(message);
        }
    }
}
