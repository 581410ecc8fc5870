// Stand-in of the host (management node): the woven advice saving the thread context into new callbacks; the stand-in keeps none, so it does nothing.
package org.fenlario.header;

public class HasThreadContextAspect {
    private static final HasThreadContextAspect INSTANCE = new HasThreadContextAspect();

    public static HasThreadContextAspect aspectOf() {
        return INSTANCE;
    }

    public static void ajc$interFieldInit$org_fenlario_header_HasThreadContextAspect$org_fenlario_header_HasThreadContext$threadContext(Object target) {
    }

    public static void ajc$interFieldInit$org_fenlario_header_HasThreadContextAspect$org_fenlario_header_HasThreadContext$threadContextStack(Object target) {
    }

    public static void ajc$interFieldInit$org_fenlario_header_HasThreadContextAspect$org_fenlario_header_HasThreadContext$taskContext(Object target) {
    }

    public void ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(Object target) {
    }
}
