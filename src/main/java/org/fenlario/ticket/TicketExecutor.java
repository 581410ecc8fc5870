/*
 * Contract for a handler that carries out one kind of ticket request, named by
 * getTicketRequestType, and reports a RequestResult through an asynchronous completion. Its
 * default helpers turn a request's stored API body into a fresh message. That message runs under a
 * session built for the ticket by a plugin factory, with RBAC and session evaluation bypassed.
 */
package org.fenlario.ticket;

import java.util.Optional;

import org.fenlario.core.Platform;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.exception.CloudRuntimeException;
import org.fenlario.header.identity.IdentityByPassCheck;
import org.fenlario.header.identity.SessionInventory;
import org.fenlario.header.message.APIMessage;
import org.fenlario.portal.apimediator.ApiMediator;
import org.fenlario.ticket.entity.TicketInventory;
import org.fenlario.ticket.entity.TicketRequest;
import org.fenlario.ticket.history.RequestCompletedContext;
import org.fenlario.utils.gson.JSONObjectUtil;

public interface TicketExecutor {
    String getTicketRequestType();

    void executeTicket(TicketInventory ticket, TicketRequest req, ReturnValueCompletion<RequestCompletedContext.RequestResult> completion);

    default SessionInventory createSessionFromTicket(TicketInventory ticket) {
        // Takes the first registered TicketCreateSessionFactory whose account system type equals
        // the ticket's, so when several match, extension list order decides.
        Optional<TicketCreateSessionFactory> opt = Platform.getComponentLoader()
                .getPluginRegistry()
                .getExtensionList(TicketCreateSessionFactory.class)
                .stream().filter(factory -> factory.getTicketAccountSystemType().equals(ticket.getAccountSystemType()))
                .findFirst();

        // No matching factory is an error, not a null session.
        if (!opt.isPresent()) {
            throw new CloudRuntimeException(String.format("cannot find TicketCreateSessionFactory with type[%s]",
                    ticket.getAccountSystemType()));
        }

        return opt.get().createSession(ticket);
    }

    default <T extends APIMessage> T createAPIMessage(TicketInventory ticket, TicketRequest req, Class<T> clz) {
        // Rebuilds the stored request body as an instance of clz.
        APIMessage msg = JSONObjectUtil.rehashObject(req.apiBody, clz);
        // Headers, session, props and service id carried in the stored body are wiped, so only the
        // values set below reach the message.
        msg.getHeaders().clear();
        msg.setSession(null);
        msg.setProps(null);
        msg.setServiceId(null);
        msg.setId(Platform.getUuid());
        msg.setTimeout(-1L);
        // Both bypass flags are set unconditionally, so the check falls on the ticket-derived
        // session attached below rather than on the original caller.
        msg.putHeaderEntry(IdentityByPassCheck.NoRBACCheck.toString(), true);
        msg.putHeaderEntry(IdentityByPassCheck.NoSessionEvaluation.toString(), true);
        msg.setServiceId(ApiMediator.SERVICE_ID);
        msg.setSession(createSessionFromTicket(ticket));

        // The unchecked cast holds because msg was built as clz.
        return (T) msg;
    }
}
