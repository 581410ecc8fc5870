/*
 * Each implementation describes one ticket type: its id, whether only admins may use it, and which
 * API request classes belong to it. ticketTypeInfo builds a TicketInfo with the builder returned
 * by ticketBuilder, and build stores that builder in a list shared by all implementations, where
 * TicketTypeHelper later reads each TicketInfo.
 */
package org.fenlario.ticket.type;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public interface TicketDescription {
    /**
     * Fields in an interface are implicitly public static final, so the reference is fixed but the
     * list is shared and changed by every build call.
     */
    static List<TicketInfoBuilder> ticketBuilders = new ArrayList<>();

    void ticketTypeInfo();

    List<String> getTicketRequestClassNames();

    boolean isAdminOnly();

    /**
     * A new builder on each call keeps each type's TicketInfo apart until build publishes it.
     */
    default TicketInfoBuilder ticketBuilder() {
        return new TicketInfoBuilder();
    }

    static class TicketInfoBuilder {
        TicketInfo ticketInfo = new TicketInfo();

        public TicketInfoBuilder uuid(String uuid) {
            ticketInfo.setUuid(uuid);
            return this;
        }

        public TicketInfoBuilder name(String name) {
            ticketInfo.setName(name);
            return this;
        }

        public TicketInfoBuilder description(String description) {
            ticketInfo.setDescription(description);
            return this;
        }

        public TicketInfoBuilder type(String type) {
            ticketInfo.setType(type);
            return this;
        }

        public TicketInfoBuilder adminOnly(boolean adminOnly) {
            ticketInfo.setAdminOnly(adminOnly);
            return this;
        }

        public TicketInfoBuilder requests(String... requests) {
            // Requests are appended, so several requests calls add up in order rather than replace
            // one another.
            ticketInfo.getRequests().addAll(Arrays.asList(requests));
            return this;
        }

        public TicketInfoBuilder requests(List<String> requests) {
            ticketInfo.getRequests().addAll(requests);
            return this;
        }

        /**
         * The TicketInfo is not returned here; it is read back later from the builder stored in
         * the list.
         */
        public void build() {
            ticketBuilders.add(this);
        }
    }
}
