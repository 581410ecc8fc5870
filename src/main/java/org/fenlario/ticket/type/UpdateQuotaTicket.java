/*
 * Registers an admin-only ticket type for quota updates, linking the single quota-update request
 * class to this type's id through the shared builder list.
 */
package org.fenlario.ticket.type;

import java.util.Arrays;
import java.util.List;

import org.fenlario.header.identity.APIUpdateQuotaMsg;

public class UpdateQuotaTicket implements TicketDescription{
    public static final String UPDATE_QUOTA_TICKET_UUID = "7745f49c383b419d93c5763ef15c861d";
    public static final String UPDATE_QUOTA_TICKET_TYPE = "UPDATE_QUOTA_TICKET_TYPE";
    @Override
    public void ticketTypeInfo() {
        ticketBuilder()
                .uuid(UPDATE_QUOTA_TICKET_UUID)
                .name(UPDATE_QUOTA_TICKET_TYPE)
                .type(UPDATE_QUOTA_TICKET_TYPE)
                .adminOnly(isAdminOnly())
                .requests(getTicketRequestClassNames())
                .build();
    }

    @Override
    public List<String> getTicketRequestClassNames() {
        // The canonical class name must match the apiName that TicketTypeHelper is given for
        // lookup.
        return Arrays.asList(APIUpdateQuotaMsg.class.getCanonicalName());
    }

    @Override
    public boolean isAdminOnly() {
        // Read by ticketTypeInfo and stored in this type's TicketInfo.
        return true;
    }
}
