/*
 * Checks ticket creation and ticket status change requests before they are routed, and rejects
 * them with ApiMessageInterceptionException. For creation, it confirms the account system type,
 * derives the single ticket type matching the requested APIs, then picks or checks the flow
 * collection and requires it to be neither invalid nor disabled. It then runs each requested API
 * through the API processor under a session built from the ticket's account data. For a status
 * change, only the flow collection of the existing ticket is checked. The create message is filled
 * in with the ticket type uuid and, when absent, the flow collection uuid.
 */
package org.fenlario.ticket.api;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.core.db.Q;
import org.fenlario.header.apimediator.ApiMessageInterceptionException;
import org.fenlario.header.apimediator.ApiMessageInterceptor;
import org.fenlario.header.apimediator.StopRoutingException;
import org.fenlario.header.identity.IdentityByPassCheck;
import org.fenlario.header.identity.SessionInventory;
import org.fenlario.header.message.APIMessage;
import org.fenlario.identity.AccountManager;
import org.fenlario.portal.apimediator.ApiMediator;
import org.fenlario.ticket.TicketAccountSystemType;
import org.fenlario.ticket.TicketExecuteHelper;
import org.fenlario.ticket.TicketExecutor;
import org.fenlario.ticket.entity.TicketFlowCollectionState;
import org.fenlario.ticket.entity.TicketFlowCollectionStatus;
import org.fenlario.ticket.entity.TicketFlowCollectionVO;
import org.fenlario.ticket.entity.TicketFlowCollectionVO_;
import org.fenlario.ticket.entity.TicketInventory;
import org.fenlario.ticket.entity.TicketRequest;
import org.fenlario.ticket.entity.TicketTypeTicketFlowCollectionRefVO;
import org.fenlario.ticket.entity.TicketTypeTicketFlowCollectionRefVO_;
import org.fenlario.ticket.entity.TicketVO;
import org.fenlario.ticket.entity.TicketVO_;
import org.fenlario.ticket.type.TicketTypeHelper;
import org.fenlario.utils.Utils;
import org.fenlario.utils.gson.JSONObjectUtil;
import org.fenlario.utils.logging.CLogger;

import static org.fenlario.core.Platform.argerr;

public class TicketApiInterceptor implements ApiMessageInterceptor {
    private static final CLogger logger = Utils.getLogger(TicketApiInterceptor.class);

    @Autowired
    private AccountManager accountManager;
    /**
     * Supplies the processor used to trial-run each requested API.
     */
    @Autowired
    private ApiMediator apiMediator;

    /**
     * Only these two message types are checked, and every other message passes through unchanged.
     * The same instance is returned, possibly with fields set by the create check.
     */
    @Override
    public APIMessage intercept(APIMessage msg) throws ApiMessageInterceptionException {
        if (msg instanceof APICreateTicketMsg) {
            validate((APICreateTicketMsg) msg);
        } else if (msg instanceof APIChangeTicketStatusMsg) {
            validate((APIChangeTicketStatusMsg) msg);
        }

        return msg;
    }

    /**
     * Finds the flow collection recorded on the ticket and rejects the change if that collection
     * is marked Invalid or Disabled. The Invalid check runs first, so a collection in both
     * conditions reports as invalid.
     */
    private void validate(APIChangeTicketStatusMsg msg) {
        String flowCollectionUuid = Q.New(TicketVO.class)
                .select(TicketVO_.flowCollectionUuid)
                .eq(TicketVO_.uuid, msg.getUuid()).findValue();
        boolean invalid = Q.New(TicketFlowCollectionVO.class)
                .eq(TicketFlowCollectionVO_.status, TicketFlowCollectionStatus.Invalid)
                .eq(TicketFlowCollectionVO_.uuid, flowCollectionUuid)
                .isExists();

        if (invalid) {
            throw new ApiMessageInterceptionException(argerr("Ticket flow collection[uuid:%s] is invalid, contact admin to correct it", flowCollectionUuid));
        }

        boolean disabled = Q.New(TicketFlowCollectionVO.class)
                .eq(TicketFlowCollectionVO_.state, TicketFlowCollectionState.Disabled)
                .eq(TicketFlowCollectionVO_.uuid, flowCollectionUuid)
                .isExists();

        if (disabled) {
            throw new ApiMessageInterceptionException(argerr("Ticket flow collection[uuid:%s] is disable, can not be used", flowCollectionUuid));
        }
    }

    /**
     * The steps run in order and stop at the first failure: account system type, ticket type, flow
     * collection choice, flow collection status, then a trial run of each requested API.
     */
    private void validate(APICreateTicketMsg msg) {
        if (!TicketAccountSystemType.hasType(msg.getAccountSystemType())) {
            throw new ApiMessageInterceptionException(argerr("no accountSystemType[%s] defined in system", msg.getAccountSystemType()));
        }

        String ticketTypeUuid = getSuitableTicketType(msg.getRequests());
        if (ticketTypeUuid == null) {
            throw new ApiMessageInterceptionException(argerr("not matched ticket type found"));
        }

        // Set before the flow collection step, because that step reads the type back through
        // msg.getTicketTypeUuid().
        msg.setTicketTypeUuid(ticketTypeUuid);

        // With no flow collection given, one is chosen from the caller's account and the ticket
        // type. A collection the caller does give must instead pass the type match check.
        if (msg.getFlowCollectionUuid() == null) {
            String flowCollectionUuid = TicketTypeHelper.getSuitableFlowCollectionByAccount(msg.getSession().getAccountUuid(), msg.getTicketTypeUuid());
            if (flowCollectionUuid == null) {
                throw new ApiMessageInterceptionException(argerr("no matched ticket flow collection or no default ticket flow collection found, you must specify the flowCollectionUuid or create a default ticket flow collection in system"));
            }

            msg.setFlowCollectionUuid(flowCollectionUuid);
        } else if (notDefaultFlowAndTicketTypeMismatch(msg.getFlowCollectionUuid(), msg.getTicketTypeUuid())) {
            throw new ApiMessageInterceptionException(argerr("Ticket flow collection[uuid:%s] not matches ticket type[uuid:%s]", msg.getFlowCollectionUuid(), ticketTypeUuid));
        }

        // Checked on the final collection uuid, whether the caller gave it or it was chosen above.
        boolean invalid = Q.New(TicketFlowCollectionVO.class)
                .eq(TicketFlowCollectionVO_.status, TicketFlowCollectionStatus.Invalid)
                .eq(TicketFlowCollectionVO_.uuid, msg.getFlowCollectionUuid())
                .isExists();

        if (invalid) {
            throw new ApiMessageInterceptionException(argerr("Ticket flow collection[uuid:%s] is invalid, contact admin to correct it", msg.getFlowCollectionUuid()));
        }

        boolean disabled = Q.New(TicketFlowCollectionVO.class)
                .eq(TicketFlowCollectionVO_.state, TicketFlowCollectionState.Disabled)
                .eq(TicketFlowCollectionVO_.uuid, msg.getFlowCollectionUuid())
                .isExists();

        if (disabled) {
            throw new ApiMessageInterceptionException(argerr("Ticket flow collection[uuid:%s] is disable, can not be used", msg.getFlowCollectionUuid()));
        }

        // build each requested API with the ticket's session and run it through the API processor to validate it
        msg.getRequests().forEach(req -> {
            Class clz;
            try {
                // Loads the class without running its static initializers. An unknown name and a
                // class that is not an APIMessage produce the same error.
                clz = Class.forName(req.apiName, false, TicketApiInterceptor.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new ApiMessageInterceptionException(argerr("invalid request. no API[%s] found", req.apiName));
            }

            if (!APIMessage.class.isAssignableFrom(clz)) {
                throw new ApiMessageInterceptionException(argerr("invalid request. no API[%s] found", req.apiName));
            }

            APIMessage api;
            try {
                // Converts the request body into an instance of the named API class. Any
                // conversion error is logged and reported with its message.
                api = (APIMessage) JSONObjectUtil.rehashObject(req.apiBody, clz);
            } catch (Exception e) {
                logger.warn(e.getMessage(), e);
                throw new ApiMessageInterceptionException(argerr("invalid request, cannot create API[%s] from apiBody, %s", clz, e.getMessage()));
            }

            TicketExecutor ticketExecutor = TicketExecuteHelper.newTicketExecutor(req.apiName);
            // Only the account system type and context are copied onto this throwaway inventory,
            // and that is all the executor gets to build the session.
            TicketInventory inv = new TicketInventory();
            inv.setAccountSystemType(msg.getAccountSystemType());
            inv.setAccountSystemContext(msg.getAccountSystemContext());
            SessionInventory session = ticketExecutor.createSessionFromTicket(inv);

            api.setSession(session);
            // These two headers mark the trial message to bypass the RBAC check and session
            // evaluation.
            api.putHeaderEntry(IdentityByPassCheck.NoRBACCheck.toString(), true);
            api.putHeaderEntry(IdentityByPassCheck.NoSessionEvaluation.toString(), true);
            // A StopRoutingException ends processing without failing the request. Any other
            // exception the processor throws propagates out of intercept and rejects the request.
            try {
                apiMediator.getProcesser().process(api);
            } catch (StopRoutingException e) {
                // do nothing
            }
        });
    }

    /**
     * Returns true only when the collection is not a default one and no reference row links it to
     * the ticket type. A default collection therefore always passes, whatever the type.
     */
    private boolean notDefaultFlowAndTicketTypeMismatch(String flowCollectionUuid, String ticketTypeUuid) {
        if (!Q.New(TicketFlowCollectionVO.class)
                .eq(TicketFlowCollectionVO_.uuid, flowCollectionUuid)
                .eq(TicketFlowCollectionVO_.isDefault, true)
                .isExists()
                && !Q.New(TicketTypeTicketFlowCollectionRefVO.class)
                .eq(TicketTypeTicketFlowCollectionRefVO_.ticketTypeUuid, ticketTypeUuid)
                .eq(TicketTypeTicketFlowCollectionRefVO_.ticketFlowCollectionUuid, flowCollectionUuid)
                .isExists()) {
            return true;
        }

        return false;
    }

    /**
     * Returns the ticket type only when the requests map to exactly one type; zero or several
     * types give null. For example, {A=2} yields A, while {A=2, B=1} yields null even though A has
     * the higher value.
     */
    private String getSuitableTicketType(List<TicketRequest> requests) {
        Map<String, Integer> types = TicketTypeHelper.getTicketTypesFromApiRequests(requests);
        if (types.size() != 1) {
            logger.debug(String.format("ticket can not match specific ticket type, requests: %s", requests.toString()));
            return null;
        } else {
            // With a single entry, the maximum by value is that entry.
            Optional<Map.Entry<String, Integer>> opt = types.entrySet().stream().max(Comparator.comparing(Map.Entry::getValue));

            if (!opt.isPresent()) {
                return null;
            }
            return opt.get().getKey();
        }
    }
}
