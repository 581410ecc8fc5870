// Stand-in of the host (management node): the woven async-backup advice; it runs the advised body.
package org.fenlario.core.aspect;

import org.aspectj.runtime.internal.AroundClosure;

public class AsyncBackupAspect {
    private static final AsyncBackupAspect INSTANCE = new AsyncBackupAspect();

    public static AsyncBackupAspect aspectOf() {
        return INSTANCE;
    }

    static Object proceed(Object target, AroundClosure closure) {
        try {
            return closure.run(new Object[]{target});
        } catch (Throwable t) {
            throw AsyncBackupAspect.<RuntimeException>sneaky(t);
        }
    }

    @SuppressWarnings("unchecked")
    static <E extends Throwable> E sneaky(Throwable t) throws E {
        throw (E) t;
    }

    public Object ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(Object target, AroundClosure closure) {
        return proceed(target, closure);
    }

    public Object ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(Object target, AroundClosure closure) {
        return proceed(target, closure);
    }

    public Object ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$3$993caa57(Object target, AroundClosure closure) {
        return proceed(target, closure);
    }

    public Object ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$4$93d2d12c(Object target, AroundClosure closure) {
        return proceed(target, closure);
    }

    public Object ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$5$dec27836(Object target, AroundClosure closure) {
        return proceed(target, closure);
    }

    public Object ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$7$dc7c6882(Object target, AroundClosure closure) {
        return proceed(target, closure);
    }

    public Object ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(Object target, AroundClosure closure) {
        return proceed(target, closure);
    }

    public Object ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$16$e2d8978a(Object target, AroundClosure closure) {
        return proceed(target, closure);
    }

    public Object ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$17$c80dad98(Object target, AroundClosure closure) {
        return proceed(target, closure);
    }
}
