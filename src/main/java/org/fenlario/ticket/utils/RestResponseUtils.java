package org.fenlario.ticket.utils;

import java.util.HashMap;
import java.util.Map;

import org.fenlario.header.core.StaticInit;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;
import org.fenlario.header.rest.RestResponseWrapper;
import org.fenlario.utils.BeanUtils;

/**
 * Maps each API event class carrying @RestResponse to its response mapping, filled once at static
 * init.
 */
public class RestResponseUtils {
    public static Map<Class, RestResponseWrapper> responseAnnotationByClass = new HashMap<>();

    @StaticInit
    static void staticInit() {
        // Subclasses of an annotated class are listed too; only classes carrying the annotation
        // themselves are mapped.
        BeanUtils.reflections.getTypesAnnotatedWith(RestResponse.class).stream()
                .filter(clz -> APIEvent.class.isAssignableFrom(clz) && clz.isAnnotationPresent(RestResponse.class))
                .forEach(clz -> responseAnnotationByClass.put(clz, new RestResponseWrapper(clz.getAnnotation(RestResponse.class), clz)));
    }
}
