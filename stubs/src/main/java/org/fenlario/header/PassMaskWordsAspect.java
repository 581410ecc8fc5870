// Stand-in of the host (management node): the woven advice passing log mask words to new tasks; the stand-in masks nothing, so it does nothing.
package org.fenlario.header;

public class PassMaskWordsAspect {
    private static final PassMaskWordsAspect INSTANCE = new PassMaskWordsAspect();

    public static PassMaskWordsAspect aspectOf() {
        return INSTANCE;
    }

    public static void ajc$interFieldInit$org_fenlario_header_PassMaskWordsAspect$org_fenlario_header_PassMaskWords$maskWords(Object target) {
    }

    public void ajc$after$org_fenlario_header_PassMaskWordsAspect$1$a7cdb9ae(Object target) {
    }
}
