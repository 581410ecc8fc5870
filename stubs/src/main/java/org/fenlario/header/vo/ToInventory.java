// Stand-in of the host (management node): turns a VO into the inventory whose @Inventory maps its class
// (or its nearest mapped superclass), through that inventory's static valueOf(vo).
package org.fenlario.header.vo;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.fenlario.header.search.Inventory;
import org.fenlario.utils.BeanUtils;

public interface ToInventory {
    @SuppressWarnings("unchecked")
    default <T> T toInventory() {
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
            for (Class<?> inv : BeanUtils.reflections.getTypesAnnotatedWith(Inventory.class)) {
                Inventory at = inv.getAnnotation(Inventory.class);
                if (at == null || at.mappingVOClass() != c) {
                    continue;
                }
                for (Method m : inv.getDeclaredMethods()) {
                    if (m.getName().equals("valueOf") && Modifier.isStatic(m.getModifiers())
                            && m.getParameterCount() == 1 && m.getParameterTypes()[0].isInstance(this)) {
                        try {
                            return (T) m.invoke(null, this);
                        } catch (ReflectiveOperationException e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
        }
        throw new IllegalStateException("no inventory maps " + getClass().getName());
    }
}
