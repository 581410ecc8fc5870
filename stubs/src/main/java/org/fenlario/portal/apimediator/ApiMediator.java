// Stand-in of the host (management node): the API entry (service "api.portal"). Every interceptor runs on the API,
// then it goes to its service: the plug-in's APIs to "ticket", queries to the query service, host APIs to the host service.
package org.fenlario.portal.apimediator;

import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.componentloader.PluginRegistry;
import org.fenlario.header.AbstractService;
import org.fenlario.header.apimediator.ApiMessageInterceptor;
import org.fenlario.header.apimediator.StopRoutingException;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.Message;
import org.fenlario.header.query.APIQueryMessage;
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
