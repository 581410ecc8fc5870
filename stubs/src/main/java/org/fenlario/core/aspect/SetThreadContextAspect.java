// Stand-in of the host (management node): the woven advice restoring a callback's saved thread context; the stand-in keeps none, so it does nothing.
package org.fenlario.core.aspect;

public class SetThreadContextAspect {
    private static final SetThreadContextAspect INSTANCE = new SetThreadContextAspect();

    public static SetThreadContextAspect aspectOf() {
        return INSTANCE;
    }

    public void ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$1$93be3762(Object target) {
    }

    public void ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(Object target) {
    }

    public void ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(Object target) {
    }

    public void ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$4$1c333b0d(Object target) {
    }

    public void ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$5$7ca6ec36(Object target) {
    }

    public void ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$6$936222c0(Object target) {
    }

    public void ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(Object target) {
    }

    public void ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$15$826dd2c0(Object target) {
    }

    public void ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$16$1b1fd922(Object target) {
    }
}
