// Stand-in of the host (management node): the base of every message on the bus.
package org.fenlario.header.message;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.fenlario.header.core.AsyncBackup;

public abstract class Message implements Serializable, AsyncBackup {
    private String id = UUID.randomUUID().toString().replace("-", "");
    private String serviceId;
    private Map<String, Object> headers = new HashMap<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public static String uuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public Map<String, Object> getHeaders() {
        return headers;
    }

    public void putHeaderEntry(String key, Object value) {
        headers.put(key, value);
    }
}
