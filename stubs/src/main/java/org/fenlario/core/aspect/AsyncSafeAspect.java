// Stand-in of the host (management node): the woven async-safe advice; an exception of the body fails the completion passed to it.
package org.fenlario.core.aspect;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.Platform;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.errorcode.ErrorCode;

public class AsyncSafeAspect {
    private static final Logger logger = Logger.getLogger(AsyncSafeAspect.class.getName());
    private static final AsyncSafeAspect INSTANCE = new AsyncSafeAspect();

    public static AsyncSafeAspect aspectOf() {
        return INSTANCE;
    }

    public Object ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(AroundClosure closure, JoinPoint point) {
        try {
            return closure.run(new Object[]{point.getThis()});
        } catch (Throwable t) {
            logger.log(Level.WARNING, String.format("unhandled exception in %s", point.getSignature()), t);
            ErrorCode err = Platform.operr("unhandled exception in %s: %s", point.getSignature(), t);
            for (Object arg : point.getArgs()) {
                if (arg instanceof ReturnValueCompletion) {
                    ((ReturnValueCompletion<?>) arg).fail(err);
                } else if (arg instanceof Completion) {
                    ((Completion) arg).fail(err);
                } else if (arg instanceof NoErrorCompletion) {
                    ((NoErrorCompletion) arg).done();
                } else if (arg instanceof WhileCompletion) {
                    ((WhileCompletion) arg).addError(err);
                    ((WhileCompletion) arg).done();
                } else {
                    continue;
                }
                return null;
            }
            throw AsyncBackupAspect.<RuntimeException>sneaky(t);
        }
    }
}
