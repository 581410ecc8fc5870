// Stand-in of the host (management node): the booted node's beans.
package org.fenlario.core.componentloader;

import org.springframework.context.ApplicationContext;

public class ComponentLoader {
    private final ApplicationContext context;

    public ComponentLoader(ApplicationContext context) {
        this.context = context;
    }

    public PluginRegistry getPluginRegistry() {
        return context.getBean(PluginRegistry.class);
    }

    public <T> T getComponent(Class<T> type) {
        return context.getBean(type);
    }
}
