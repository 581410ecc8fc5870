// Stand-in of the host (management node): the in-process message bus.
package org.fenlario.core.cloudbus;

import java.util.function.Consumer;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.Message;
import org.fenlario.header.message.MessageReply;

public interface CloudBus {
    void send(Message msg);

    void send(Message msg, CloudBusCallBack callback);

    void send(APIMessage msg, Consumer<APIEvent> callback);

    void reply(Message request, MessageReply reply);

    void publish(APIEvent event);

    void dealWithUnknownMessage(Message msg);

    void replyErrorByMessageType(Message msg, Throwable t);

    void logExceptionWithMessageDump(Message msg, Throwable t);

    String makeLocalServiceId(String serviceId);

    void makeLocalServiceId(Message msg, String serviceId);

    void makeTargetServiceIdByResourceUuid(Message msg, String serviceId, String resourceUuid);
}
