// Stand-in of the host (management node): answers every @AutoQuery API. Its "field=value" conditions select rows of the
// VO that the inventory maps (@Inventory(mappingVOClass)); the reply that @AutoQuery names gets the inventory's valueOf
// of each row, or that of the child inventory (its @Parent is the queried one) that maps the row's own VO.
package org.fenlario.portal;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.persistence.Query;

import org.fenlario.core.Platform;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.db.SQLBatchWithReturn;
import org.fenlario.header.AbstractService;
import org.fenlario.header.message.Message;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.query.APIQueryMessage;
import org.fenlario.header.query.AutoQuery;
import org.fenlario.header.search.Inventory;
import org.springframework.beans.factory.annotation.Autowired;

public class QueryService extends AbstractService {
    public static final String SERVICE_ID = "query";

    @Autowired
    private CloudBus bus;
    @Autowired
    private DatabaseFacade dbf;

    @Override
    public void handleMessage(Message msg) {
        AutoQuery aq = msg.getClass().getAnnotation(AutoQuery.class);
        if (!(msg instanceof APIQueryMessage) || aq == null) {
            bus.dealWithUnknownMessage(msg);
            return;
        }
        Inventory inv = (Inventory) aq.inventoryClass().getAnnotation(Inventory.class);
        Class vo = inv.mappingVOClass();
        List<String> conditions = ((APIQueryMessage) msg).getConditions();
        List rows = new SQLBatchWithReturn<List>() {
            @Override
            protected List scripts() {
                StringBuilder jpql = new StringBuilder("select vo from " + vo.getSimpleName() + " vo");
                for (int i = 0; conditions != null && i < conditions.size(); i++) {
                    jpql.append(i == 0 ? " where " : " and ").append("vo.").append(fieldOf(vo, conditions.get(i)).getName()).append(" = :p").append(i);
                }
                Query q = dbf.getEntityManager().createQuery(jpql.toString());
                for (int i = 0; conditions != null && i < conditions.size(); i++) {
                    q.setParameter("p" + i, valueOf(fieldOf(vo, conditions.get(i)).getType(), conditions.get(i).split("=", 2)[1]));
                }
                return q.getResultList();
            }
        }.execute();
        try {
            Method valueOf = aq.inventoryClass().getMethod("valueOf", vo);
            List inventories = new ArrayList();
            for (Object row : rows) {
                Class child = childInventoryOf(aq.inventoryClass(), row.getClass());
                inventories.add((child == null ? valueOf : child.getMethod("valueOf", row.getClass())).invoke(null, row));
            }
            MessageReply reply = (MessageReply) aq.replyClass().getConstructor().newInstance();
            aq.replyClass().getMethod("setInventories", List.class).invoke(reply, inventories);
            bus.reply(msg, reply);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Class childInventoryOf(Class parent, Class vo) {
        for (Class<?> inv : Platform.getReflections().getTypesAnnotatedWith(Inventory.class)) {
            Inventory at = inv.getAnnotation(Inventory.class);
            if (at != null && at.mappingVOClass() == vo && Arrays.stream(at.parent()).anyMatch(p -> p.inventoryClass() == parent)) {
                return inv;
            }
        }
        return null;
    }

    private static Field fieldOf(Class vo, String condition) {
        String[] kv = condition.split("=", 2);
        if (kv.length != 2) {
            throw new IllegalArgumentException(String.format("condition[%s] is not field=value", condition));
        }
        for (Class c = vo; c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals(kv[0].trim()) && f.isAnnotationPresent(javax.persistence.Column.class)) {
                    return f;
                }
            }
        }
        throw new IllegalArgumentException(String.format("no queryable field[%s] of %s", kv[0], vo.getSimpleName()));
    }

    private static Object valueOf(Class type, String value) {
        if (type == String.class) {
            return value;
        } else if (type.isEnum()) {
            return Enum.valueOf(type, value);
        } else if (type == Timestamp.class) {
            return Timestamp.valueOf(value);
        } else if (type == boolean.class || type == Boolean.class) {
            return Boolean.valueOf(value);
        } else if (type == int.class || type == Integer.class) {
            return Integer.valueOf(value);
        } else if (type == long.class || type == Long.class) {
            return Long.valueOf(value);
        }
        throw new IllegalArgumentException(String.format("cannot query a field of type %s", type.getSimpleName()));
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
