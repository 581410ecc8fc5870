// Stand-in of the host (management node): the bus in process. Services register by id; each message is handled on a
// worker thread; a reply or event goes to whoever sent the message; a handler's exception becomes the error answer.
package org.fenlario.core.cloudbus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import org.fenlario.core.Platform;
import org.fenlario.header.AbstractService;
import org.fenlario.header.apimediator.ApiMessageInterceptionException;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.OperationFailureException;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.Message;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

public class CloudBusImpl implements CloudBus {
    private static final CLogger logger = Utils.getLogger(CloudBusImpl.class);

    private final Map<String, AbstractService> services = new ConcurrentHashMap<>();
    private final Map<String, Consumer<Message>> waiting = new ConcurrentHashMap<>();
    private final AtomicInteger busy = new AtomicInteger();
    private final ExecutorService workers = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "bus");
        t.setDaemon(true);
        return t;
    });

    public void registerService(AbstractService service) {
        services.put(service.getId(), service);
    }

    /** Sends a message and hands its reply or event, whichever answers it, to the consumer. */
    public void call(Message msg, Consumer<Message> answer) {
        waiting.put(msg.getId(), answer);
        send(msg);
    }

    /** True while no message or answer is being handled. */
    public boolean isIdle() {
        return busy.get() == 0;
    }

    private void run(Runnable r) {
        busy.incrementAndGet();
        workers.execute(() -> {
            try {
                r.run();
            } catch (Throwable t) {
                logger.warn("unhandled error on the bus: " + t, t);
            } finally {
                busy.decrementAndGet();
            }
        });
    }

    @Override
    public void send(Message msg) {
        AbstractService service = services.get(msg.getServiceId());
        run(() -> {
            if (service == null) {
                replyError(msg, Platform.operr("no service[id:%s] for message[%s]", msg.getServiceId(), msg.getClass().getName()));
                return;
            }
            try {
                service.handleMessage(msg);
            } catch (Throwable t) {
                logExceptionWithMessageDump(msg, t);
                replyErrorByMessageType(msg, t);
            }
        });
    }

    @Override
    public void send(Message msg, CloudBusCallBack callback) {
        call(msg, reply -> callback.run((MessageReply) reply));
    }

    @Override
    public void send(APIMessage msg, Consumer<APIEvent> callback) {
        call(msg, evt -> callback.accept((APIEvent) evt));
    }

    private void answer(String requestId, Message answer) {
        Consumer<Message> c = waiting.remove(requestId);
        if (c != null) {
            run(() -> c.accept(answer));
        }
    }

    @Override
    public void reply(Message request, MessageReply reply) {
        answer(request.getId(), reply);
    }

    @Override
    public void publish(APIEvent event) {
        answer(event.getApiId(), event);
    }

    @Override
    public void dealWithUnknownMessage(Message msg) {
        replyError(msg, Platform.operr("unknown message[%s]", msg.getClass().getName()));
    }

    @Override
    public void replyErrorByMessageType(Message msg, Throwable t) {
        ErrorCode err;
        if (t instanceof OperationFailureException) {
            err = ((OperationFailureException) t).getErrorCode();
        } else if (t instanceof ApiMessageInterceptionException) {
            err = ((ApiMessageInterceptionException) t).getError();
        } else {
            err = Platform.operr("%s", String.valueOf(t.getMessage()));
        }
        replyError(msg, err);
    }

    /** An API gets the event its @RestRequest names (or its reply), any other message a reply, carrying the error. */
    public void replyError(Message msg, ErrorCode err) {
        RestRequest rest = msg.getClass().getAnnotation(RestRequest.class);
        try {
            if (rest != null && APIEvent.class.isAssignableFrom(rest.responseClass())) {
                APIEvent evt = (APIEvent) rest.responseClass().getConstructor().newInstance();
                evt.setApiId(msg.getId());
                evt.setError(err);
                publish(evt);
                return;
            }
            MessageReply reply = rest != null ? (MessageReply) rest.responseClass().getConstructor().newInstance() : new MessageReply();
            reply.setError(err);
            reply(msg, reply);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void logExceptionWithMessageDump(Message msg, Throwable t) {
        logger.debug(String.format("message[%s] failed: %s", msg.getClass().getName(), t));
    }

    @Override
    public String makeLocalServiceId(String serviceId) {
        return serviceId;
    }

    @Override
    public void makeLocalServiceId(Message msg, String serviceId) {
        msg.setServiceId(serviceId);
    }

    @Override
    public void makeTargetServiceIdByResourceUuid(Message msg, String serviceId, String resourceUuid) {
        msg.setServiceId(serviceId);
    }
}
