// Stand-in of the host (management node): a logger over java.util.logging.
package org.fenlario.utils.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

public class CLogger {
    private final Logger logger;

    public CLogger(Class clz) {
        logger = Logger.getLogger(clz.getName());
    }

    public void debug(String msg) {
        logger.fine(msg);
    }

    public void warn(String msg) {
        logger.warning(msg);
    }

    public void warn(String msg, Throwable t) {
        logger.log(Level.WARNING, msg, t);
    }
}
