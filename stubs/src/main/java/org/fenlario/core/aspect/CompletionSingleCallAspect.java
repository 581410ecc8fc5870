// Stand-in of the host (management node): the woven single-call advice; a completion's body runs only on its first call.
package org.fenlario.core.aspect;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.logging.Logger;

import org.aspectj.runtime.internal.AroundClosure;

public class CompletionSingleCallAspect {
    private static final Logger logger = Logger.getLogger(CompletionSingleCallAspect.class.getName());
    private static final CompletionSingleCallAspect INSTANCE = new CompletionSingleCallAspect();
    private final Map<Object, Boolean> called = Collections.synchronizedMap(new WeakHashMap<>());

    public static CompletionSingleCallAspect aspectOf() {
        return INSTANCE;
    }

    private Object once(Object completion, AroundClosure closure) {
        if (called.put(completion, Boolean.TRUE) != null) {
            logger.warning(String.format("completion %s called more than once, the call is ignored", completion.getClass().getName()));
            return null;
        }
        return AsyncBackupAspect.proceed(completion, closure);
    }

    public Object ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(Object completion, AroundClosure closure) {
        return once(completion, closure);
    }

    public Object ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(Object completion, AroundClosure closure) {
        return once(completion, closure);
    }

    public Object ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$3$788c73d1(Object completion, AroundClosure closure) {
        return once(completion, closure);
    }

    public Object ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$4$67db9e5c(Object completion, AroundClosure closure) {
        return once(completion, closure);
    }

    public Object ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$5$dec27836(Object completion, AroundClosure closure) {
        return once(completion, closure);
    }
}
