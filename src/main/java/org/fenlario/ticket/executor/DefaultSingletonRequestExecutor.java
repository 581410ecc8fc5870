/*
 * Runs one ticket request by finding the API message class whose canonical name equals the
 * request's apiName, building a message from the ticket and request, and sending it on the cloud
 * bus. The first reply becomes a RequestResult carrying one success or one failure, which is
 * passed to the completion. The completion's fail path is used only when the class cannot be found
 * or the reply payload cannot be read.
 */
package org.fenlario.ticket.executor;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.beanutils.PropertyUtils;
import org.springframework.beans.factory.annotation.Autowire;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Configurable;
import org.fenlario.core.Platform;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.rest.RestResponseWrapper;
import org.fenlario.ticket.TicketExecutor;
import org.fenlario.ticket.entity.TicketInventory;
import org.fenlario.ticket.entity.TicketRequest;
import org.fenlario.ticket.history.RequestCompletedContext;
import org.fenlario.ticket.utils.RestResponseUtils;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

@Configurable(preConstruction = true, autowire = Autowire.BY_TYPE)
public class DefaultSingletonRequestExecutor implements TicketExecutor {
    private static final CLogger logger = Utils.getLogger(DefaultSingletonRequestExecutor.class);

    @Autowired
    private CloudBus bus;

    @Override
    public String getTicketRequestType() {
        return null;
    }

    @Override
    public void executeTicket(TicketInventory ticket, TicketRequest request, ReturnValueCompletion<RequestCompletedContext.RequestResult> completion) {
        // Linear scan over every registered API message class; the first class whose canonical
        // name matches is used.
        Optional<Class> opt = APIMessage.apiMessageClasses.stream().filter(apiClass ->
                apiClass.getCanonicalName().equals(request.apiName)).findFirst();

        if (!opt.isPresent()) {
            // An unknown API name ends the run here, before any message is built or sent.
            completion.fail(Platform.operr("No api class[name:%s] is found", request.apiName));
            return;
        }

        RequestCompletedContext.RequestResult result = new RequestCompletedContext.RequestResult();
        // Falls back to apiName when the request has no display name, so the result is always
        // labelled.
        result.requestName = request.requestName != null ? request.requestName : request.apiName;
        result.errors = new ArrayList<>();
        APIMessage msg = createAPIMessage(ticket, request, opt.get());

        // Only the first callback is handled: getAndSet returns the previous value, so any later
        // invocation sees true and returns.
        AtomicBoolean replied = new AtomicBoolean(false);
        bus.send(msg, event -> {
            if (replied.getAndSet(true)) {
                return;
            }

            // A failed event is still reported through completion.success; the caller sees the
            // failure as failureTimes 1 with the error in the list, not through fail().
            if (!event.isSuccess()) {
                result.errors.add(event.getError());

                // failure
                result.failureTimes ++;

                completion.success(result);
                return;
            }

            Object obj = null;
            try {
                obj = getResponseValueFromEvent(event);
            } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
                // Reflection errors while reading the event's properties go to fail(), unlike a
                // failed API event.
                completion.fail(Platform.operr("failed to get value from event: %s", e.getMessage()));
                return;
            }

            // success
            result.inventories = Collections.singletonList(obj);
            result.successTimes ++;

            completion.success(result);
        });
    }

    /**
     * Reads the reply payload using the wrapper registered for the event's runtime class. When
     * allTo is not empty, that one property is returned; otherwise each mapping entry becomes a
     * key whose value is the event property it names, for example key "inventory" mapped to
     * property "inventory".
     */
    private Object getResponseValueFromEvent(APIEvent event) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<? extends APIEvent> responseClass = event.getClass();
        RestResponseWrapper w = RestResponseUtils.responseAnnotationByClass.get(responseClass);
        if (!w.annotation.allTo().equals("")) {
            return PropertyUtils.getProperty(event, w.annotation.allTo());
        }
        Map ret = new HashMap();
        for (Map.Entry<String, String> e : w.responseMappingFields.entrySet()) {
            ret.put(e.getKey(), PropertyUtils.getProperty(event, e.getValue()));
        }
        return ret;
    }
}
