// Stand-in of the host (management node): canonical events inside the node.
package org.fenlario.core.cloudbus;

public interface EventFacade {
    void on(String path, EventCallback callback);

    void fire(String path, Object data);
}
