// Stand-in of the host (management node): the base of API messages, with the list of all API classes.
package org.fenlario.header.message;

import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.fenlario.header.identity.SessionInventory;
import org.fenlario.utils.BeanUtils;

public abstract class APIMessage extends NeedReplyMessage {
    public static final List<Class> apiMessageClasses = BeanUtils.reflections.getSubTypesOf(APIMessage.class).stream()
            .filter(c -> !Modifier.isAbstract(c.getModifiers())).collect(Collectors.toList());

    private SessionInventory session;
    private Map<String, Object> props;

    public SessionInventory getSession() {
        return session;
    }

    public void setSession(SessionInventory session) {
        this.session = session;
    }

    public void setProps(Map<String, Object> props) {
        this.props = props;
    }
}
