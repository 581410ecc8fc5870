// Stand-in of the host (management node): the extensions of a type are the Spring context's beans of that type.
package org.fenlario.core.componentloader;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.ListableBeanFactory;

public class PluginRegistryImpl implements PluginRegistry, BeanFactoryAware {
    private ListableBeanFactory beans;

    @Override
    public void setBeanFactory(BeanFactory beanFactory) {
        beans = (ListableBeanFactory) beanFactory;
    }

    @Override
    public <T> List<T> getExtensionList(Class<T> type) {
        return new ArrayList<>(beans.getBeansOfType(type).values());
    }
}
