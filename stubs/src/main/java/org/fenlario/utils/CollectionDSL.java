// Stand-in of the host (management node): list literal helper.
package org.fenlario.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CollectionDSL {
    @SafeVarargs
    public static <T> List<T> list(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
