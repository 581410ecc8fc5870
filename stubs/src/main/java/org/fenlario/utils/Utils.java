// Stand-in of the host (management node): logger factory.
package org.fenlario.utils;

import org.fenlario.utils.logging.CLogger;

public class Utils {
    public static CLogger getLogger(Class clz) {
        return new CLogger(clz);
    }
}
