// Stand-in of the host (management node): canonical events, delivered in the firing thread to every listener of the exact path.
package org.fenlario.core.cloudbus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventFacadeImpl implements EventFacade {
    private final Map<String, List<EventCallback>> listeners = new ConcurrentHashMap<>();

    @Override
    public void on(String path, EventCallback callback) {
        listeners.computeIfAbsent(path, p -> new CopyOnWriteArrayList<>()).add(callback);
    }

    @Override
    public void fire(String path, Object data) {
        for (EventCallback cb : listeners.getOrDefault(path, List.of())) {
            cb.call(new HashMap<>(), data);
        }
    }
}
