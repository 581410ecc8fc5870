// Stand-in of the host (management node): JSON over Gson.
package org.fenlario.utils.gson;

import java.util.Collection;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

public class JSONObjectUtil {
    private static final Gson gson = new GsonBuilder().serializeNulls().create();

    public static String toJsonString(Object obj) {
        return gson.toJson(obj);
    }

    public static <T> T toObject(String json, Class<T> clz) {
        return gson.fromJson(json, clz);
    }

    public static <T> T rehashObject(Object obj, Class<T> clz) {
        return gson.fromJson(gson.toJsonTree(obj), clz);
    }

    public static <T, C extends Collection> C toCollection(String json, Class<C> collectionClass, Class<T> itemClass) {
        return gson.fromJson(json, TypeToken.getParameterized(collectionClass, itemClass).getType());
    }
}
