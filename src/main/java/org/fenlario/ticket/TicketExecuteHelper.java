/*
 * Resolves a ticket request type name to a TicketExecutor. At static init it scans every
 * TicketExecutor subtype, creates each one once just to read its request type, and records the
 * class under that type. Later, each lookup builds a new instance of the registered class. If no
 * class is registered, a default executor is returned, chosen by whether the ticket type is
 * admin-only.
 */
package org.fenlario.ticket;

import java.util.HashMap;
import java.util.Map;

import org.fenlario.header.core.StaticInit;
import org.fenlario.header.exception.CloudRuntimeException;
import org.fenlario.ticket.executor.DefaultAdminSingletonRequestExecutor;
import org.fenlario.ticket.executor.DefaultSingletonRequestExecutor;
import org.fenlario.ticket.type.TicketInfo;
import org.fenlario.ticket.type.TicketTypeHelper;
import org.fenlario.utils.BeanUtils;

public class TicketExecuteHelper {
    /**
     * Filled only by staticInit and read by newTicketExecutor afterwards.
     */
    private static Map<String, Class> ticketExecutors = new HashMap<>();

    @StaticInit
    static void staticInit() {
        BeanUtils.reflections.getSubTypesOf(TicketExecutor.class).forEach(clz -> {
            try {
                // getConstructor needs a public no-argument constructor; any reflection failure is
                // wrapped and aborts the whole scan.
                TicketExecutor exe = (TicketExecutor) clz.getConstructor().newInstance();
                Class old = ticketExecutors.get(exe.getTicketRequestType());
                // Two classes claiming the same request type make static init fail.
                if (old != null) {
                    throw new CloudRuntimeException(String.format("duplicate TicketExecutor[%s, %s] with type[%s]",
                            clz, old, exe.getTicketRequestType()));
                }
                String type = exe.getTicketRequestType();
                // Executors that report no request type are left out of the map.
                if (type == null) {
                    return;
                }
                ticketExecutors.put(exe.getTicketRequestType(), clz);
            } catch (Exception e) {
                throw new CloudRuntimeException(e);
            }
        });
    }

    public static TicketExecutor newTicketExecutor(String type) {
        Class clz = ticketExecutors.get(type);
        if (clz == null) {
            // Unregistered types fall back to the generic singleton executors, with the admin
            // variant when TicketInfo marks the type as admin-only.
            TicketInfo info = TicketTypeHelper.getTicketTypeByRequestName(type);
            if (info.isAdminOnly()) {
                return new DefaultAdminSingletonRequestExecutor();
            }
            return new DefaultSingletonRequestExecutor();
        } else {
            try {
                // Each call returns a new instance, so callers never share an executor object.
                return (TicketExecutor) clz.getConstructor().newInstance();
            } catch (Exception e) {
                throw new CloudRuntimeException(e);
            }
        }
    }
}
