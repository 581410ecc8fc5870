// Stand-in of the host (management node): the woven log-safe advice; it runs the body and logs what it throws.
package org.fenlario.core.aspect;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.aspectj.runtime.internal.AroundClosure;

public class LogSafeAspect {
    private static final Logger logger = Logger.getLogger(LogSafeAspect.class.getName());
    private static final LogSafeAspect INSTANCE = new LogSafeAspect();

    public static LogSafeAspect aspectOf() {
        return INSTANCE;
    }

    public Object ajc$around$org_fenlario_core_aspect_LogSafeAspect$2$2cb68277(Object target, AroundClosure closure) {
        try {
            return closure.run(new Object[]{target});
        } catch (Throwable t) {
            logger.log(Level.WARNING, String.format("unhandled exception in %s", target.getClass().getName()), t);
            return null;
        }
    }
}
