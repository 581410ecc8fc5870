// Stand-in of the host (management node): the API entry (service "api.portal"). Every interceptor runs on the API,
// after its @APIParam fields are checked, then it goes to its service: the plug-in's APIs to "ticket", queries to the query service, host APIs to the host service.
package org.fenlario.portal.apimediator;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.fenlario.core.Platform;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.db.Q;
import org.fenlario.core.componentloader.PluginRegistry;
import org.fenlario.header.AbstractService;
import org.fenlario.header.apimediator.ApiMessageInterceptionException;
import org.fenlario.header.apimediator.ApiMessageInterceptor;
import org.fenlario.header.apimediator.StopRoutingException;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.message.Message;
import org.fenlario.header.query.APIQueryMessage;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.portal.HostApiService;
import org.fenlario.portal.QueryService;
import org.fenlario.portal.action.HostActionService;
import org.springframework.beans.factory.annotation.Autowired;

public class ApiMediator extends AbstractService {
    public static final String SERVICE_ID = "api.portal";

    @Autowired
    private CloudBus bus;
    @Autowired
    private PluginRegistry pluginRgty;

    public class Processer {
        public APIMessage process(APIMessage msg) {
            for (ApiMessageInterceptor interceptor : pluginRgty.getExtensionList(ApiMessageInterceptor.class)) {
                msg = interceptor.intercept(msg);
            }
            return msg;
        }
    }

    public Processer getProcesser() {
        return new Processer();
    }

    @Override
    public void handleMessage(Message msg) {
        if (!(msg instanceof APIMessage)) {
            bus.dealWithUnknownMessage(msg);
            return;
        }
        APIMessage api;
        try {
            if (!checkParams((APIMessage) msg)) {
                return;
            }
            api = getProcesser().process((APIMessage) msg);
        } catch (StopRoutingException e) {
            return;
        }
        if (api instanceof APIQueryMessage) {
            api.setServiceId(QueryService.SERVICE_ID);
        } else if (api.getClass().getName().startsWith("org.fenlario.ticket.")) {
            api.setServiceId("ticket");
        } else if (api.getClass().getName().startsWith("org.fenlario.portal.action.")) {
            api.setServiceId(HostActionService.SERVICE_ID);
        } else {
            api.setServiceId(HostApiService.SERVICE_ID);
        }
        bus.send(api);
    }

    /**
     * The host's parameter check: required, nonempty, validValues, maxLength, and resourceType (each uuid names a row of
     * that VO). A missing resource of a successIfResourceNotExisting field answers success at once (returns false).
     */
    private boolean checkParams(APIMessage msg) {
        for (Class c = msg.getClass(); c != APIMessage.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                APIParam p = f.getAnnotation(APIParam.class);
                if (p == null) {
                    continue;
                }
                Object value;
                try {
                    f.setAccessible(true);
                    value = f.get(msg);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                if (value == null) {
                    if (p.required()) {
                        throw new ApiMessageInterceptionException(Platform.argerr("missing mandatory field[%s]", f.getName()));
                    }
                    continue;
                }
                Collection values = value instanceof Collection ? (Collection) value : List.of(value);
                if (p.nonempty() && values.isEmpty()) {
                    throw new ApiMessageInterceptionException(Platform.argerr("field[%s] cannot be empty", f.getName()));
                }
                if (p.validValues().length > 0 && !Arrays.asList(p.validValues()).contains(value.toString())) {
                    throw new ApiMessageInterceptionException(Platform.argerr("field[%s] must be one of %s", f.getName(), Arrays.toString(p.validValues())));
                }
                if (p.maxLength() > 0 && value instanceof String && ((String) value).length() > p.maxLength()) {
                    throw new ApiMessageInterceptionException(Platform.argerr("field[%s] exceeds %s characters", f.getName(), p.maxLength()));
                }
                for (Object uuid : p.resourceType() == Object.class ? List.of() : values) {
                    if (Q.New(p.resourceType()).eq(ResourceVO_.uuid, uuid).isExists()) {
                        continue;
                    }
                    if (!p.successIfResourceNotExisting()) {
                        throw new ApiMessageInterceptionException(Platform.argerr("resource[uuid:%s, type:%s] of field[%s] is not found",
                                uuid, p.resourceType().getSimpleName(), f.getName()));
                    }
                    try {
                        APIEvent evt = (APIEvent) msg.getClass().getAnnotation(RestRequest.class).responseClass().getConstructor().newInstance();
                        evt.setApiId(msg.getId());
                        bus.publish(evt);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public String getId() {
        return SERVICE_ID;
    }

    @Override
    public boolean start() {
        return true;
    }

    @Override
    public boolean stop() {
        return true;
    }
}
