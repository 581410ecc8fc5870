/*
 * Registers an admin-only ticket type for setting an IAM2 project's retire policy, mapping that
 * one request's canonical class name to this type in TicketTypeHelper.
 */
package org.fenlario.ticket.type;

import java.util.Arrays;
import java.util.List;

import org.fenlario.iam2.api.APISetIAM2ProjectRetirePolicyMsg;

public class UpdateProjectRetireStrategyTicket implements TicketDescription{
    public static final String UPDATE_PROJECT_RETIRE_STRATEGY_TICKET_UUID = "3b2811dee6fa4cb5a9e54bd10ccd037e";
    public static final String UPDATE_PROJECT_RETIRE_STRATEGY_TICKET_TYPE = "UPDATE_PROJECT_RETIRE_STRATEGY_TICKET_TYPE";
    @Override
    public void ticketTypeInfo() {
        ticketBuilder()
                .uuid(UPDATE_PROJECT_RETIRE_STRATEGY_TICKET_UUID)
                .name(UPDATE_PROJECT_RETIRE_STRATEGY_TICKET_TYPE)
                .type(UPDATE_PROJECT_RETIRE_STRATEGY_TICKET_TYPE)
                .adminOnly(isAdminOnly())
                .requests(getTicketRequestClassNames())
                .build();
    }

    @Override
    public List<String> getTicketRequestClassNames() {
        // A single request class, so only this API name resolves to this type.
        return Arrays.asList(APISetIAM2ProjectRetirePolicyMsg.class.getCanonicalName());
    }

    @Override
    public boolean isAdminOnly() {
        // This flag is copied into the TicketInfo when ticketTypeInfo runs and cannot change
        // later, since the builder only reads it once.
        return true;
    }
}
