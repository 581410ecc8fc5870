// Stand-in of the host (management node): the class scanner over the node's packages.
package org.fenlario.utils;

import org.reflections.Reflections;
import org.reflections.scanners.Scanners;

public class BeanUtils {
    public static final Reflections reflections = new Reflections("org.fenlario", Scanners.SubTypes, Scanners.TypesAnnotated,
            Scanners.MethodsAnnotated, Scanners.FieldsAnnotated);
}
