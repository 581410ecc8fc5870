// Stand-in of the host (management node): a @RestResponse with its response fields mapped (answer name -> event field).
package org.fenlario.header.rest;

import java.util.LinkedHashMap;
import java.util.Map;

public class RestResponseWrapper {
    public final RestResponse annotation;
    public final Map<String, String> responseMappingFields = new LinkedHashMap<>();
    public final Class apiResponseClass;

    public RestResponseWrapper(RestResponse annotation, Class apiResponseClass) {
        this.annotation = annotation;
        this.apiResponseClass = apiResponseClass;
        for (String f : annotation.fieldsTo()) {
            String[] kv = f.split("=", 2);
            responseMappingFields.put(kv[0].trim(), kv.length == 2 ? kv[1].trim() : kv[0].trim());
        }
    }
}
