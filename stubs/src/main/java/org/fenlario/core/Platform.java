// Stand-in of the host (management node): boots the node. Settings, then @StaticInit methods, then a Spring context of
// the stand-in's XML and the plug-in's bean file (the schema is made there), the admin account, every
// PrepareDbInitialValueExtensionPoint, the bus services, and every Component started.
package org.fenlario.core;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.UUID;

import org.fenlario.core.cloudbus.CloudBusImpl;
import org.fenlario.core.componentloader.ComponentLoader;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.thread.ThreadFacadeImpl;
import org.fenlario.header.AbstractService;
import org.fenlario.header.Component;
import org.fenlario.header.core.StaticInit;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.identity.AccountConstant;
import org.fenlario.header.identity.AccountVO;
import org.fenlario.header.managementnode.PrepareDbInitialValueExtensionPoint;
import org.fenlario.utils.BeanUtils;
import org.reflections.Reflections;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class Platform {
    public static final String HOST_XML = "host-standin.xml";
    public static final String PLUGIN_XML = "ticket-plugin.xml";

    private static ComponentLoader loader;

    public static String getUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static ErrorCode operr(String fmt, Object... args) {
        return new ErrorCode("SYS.1006", "An operation failed", String.format(fmt, args));
    }

    public static ErrorCode argerr(String fmt, Object... args) {
        return new ErrorCode("SYS.1007", "One or more API argument is invalid", String.format(fmt, args));
    }

    public static String i18n(String fmt, Object... args) {
        return String.format(fmt, args);
    }

    public static Reflections getReflections() {
        return BeanUtils.reflections;
    }

    public static ComponentLoader getComponentLoader() {
        return loader;
    }

    public static synchronized ComponentLoader boot() throws Exception {
        if (loader != null) {
            return loader;
        }
        for (Field f : BeanUtils.reflections.getFieldsAnnotatedWith(GlobalProperty.class)) {
            GlobalProperty p = f.getAnnotation(GlobalProperty.class);
            String value = System.getProperty(p.name(), p.defaultValue());
            f.set(null, f.getType() == String.class ? value : f.getType().getMethod("valueOf", String.class).invoke(null, value));
        }
        for (Method m : BeanUtils.reflections.getMethodsAnnotatedWith(StaticInit.class)) {
            m.setAccessible(true);
            m.invoke(null);
        }
        ClassPathXmlApplicationContext ctx = new ClassPathXmlApplicationContext(HOST_XML, PLUGIN_XML);
        loader = new ComponentLoader(ctx);
        AccountVO admin = new AccountVO();
        admin.setUuid(AccountConstant.INITIAL_SYSTEM_ADMIN_UUID);
        admin.setName("admin");
        ctx.getBean(DatabaseFacade.class).persist(admin);
        ctx.getBeansOfType(PrepareDbInitialValueExtensionPoint.class).values().forEach(PrepareDbInitialValueExtensionPoint::prepareDbInitialValue);
        CloudBusImpl bus = ctx.getBean(CloudBusImpl.class);
        ctx.getBeansOfType(AbstractService.class).values().forEach(bus::registerService);
        ctx.getBeansOfType(Component.class).values().forEach(Component::start);
        return loader;
    }

    /** Waits (at most a minute) until the bus and the thread facade have been idle for a moment: the work a message started is done. */
    public static void waitForIdle() throws InterruptedException {
        CloudBusImpl bus = loader.getComponent(CloudBusImpl.class);
        ThreadFacadeImpl thdf = loader.getComponent(ThreadFacadeImpl.class);
        long deadline = System.currentTimeMillis() + 60000;
        for (int quiet = 0; quiet < 5 && System.currentTimeMillis() < deadline; Thread.sleep(10)) {
            quiet = bus.isIdle() && thdf.isIdle() ? quiet + 1 : 0;
        }
    }
}
