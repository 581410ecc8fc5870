/*
 * Checks create and update requests for IAM2 ticket flow collections before they are handled. It
 * throws ApiMessageInterceptionException with an argument error on the first rule a request
 * breaks, and otherwise returns the same message. Both checks require each flow to have a title
 * from the IAM2TicketApprover names and an approver that is the initial system admin or an
 * existing virtual ID. Creation also guards ticket-type bindings and admin-only types, while
 * update checks the approver's project membership.
 */
package org.fenlario.ticket.iam2.api;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.fenlario.core.Platform;
import org.fenlario.core.db.Q;
import org.fenlario.header.apimediator.ApiMessageInterceptionException;
import org.fenlario.header.apimediator.ApiMessageInterceptor;
import org.fenlario.header.identity.AccountConstant;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.iam2.attribute.virtualid.IAM2OrganizationOperator;
import org.fenlario.iam2.entity.IAM2ProjectVirtualIDRefVO;
import org.fenlario.iam2.entity.IAM2ProjectVirtualIDRefVO_;
import org.fenlario.iam2.entity.IAM2VirtualIDVO;
import org.fenlario.ticket.entity.TicketTypeTicketFlowCollectionRefVO;
import org.fenlario.ticket.entity.TicketTypeTicketFlowCollectionRefVO_;
import org.fenlario.ticket.iam2.IAM2TicketApprover;
import org.fenlario.ticket.iam2.entity.IAM2TicketFlowCollectionVO;
import org.fenlario.ticket.iam2.entity.IAM2TicketFlowCollectionVO_;
import org.fenlario.ticket.type.TicketInfo;
import org.fenlario.ticket.type.TicketTypeHelper;
import org.fenlario.utils.DebugUtils;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

public class IAM2TicketApiInterceptor implements ApiMessageInterceptor {
    private static final CLogger logger = Utils.getLogger(IAM2TicketApiInterceptor.class);

    /**
     * Names of the IAM2TicketApprover constants, built once at class load; List.contains uses
     * equals, so a title must match exactly, case included.
     */
    private static List<String> approverTitles = Stream.of(IAM2TicketApprover.values()).map(Enum::name).collect(Collectors.toList());

    @Override
    public APIMessage intercept(APIMessage msg) throws ApiMessageInterceptionException {
        if (msg instanceof APICreateIAM2TickFlowCollectionMsg) {
            validate((APICreateIAM2TickFlowCollectionMsg) msg);
        } else if (msg instanceof APIUpdateIAM2TicketFlowCollectionMsg) {
            validate((APIUpdateIAM2TicketFlowCollectionMsg) msg);
        }

        return msg;
    }

    /**
     * Flow checks always run; the binding clash check and the last-flow admin rule run only when
     * ticket type UUIDs are given.
     */
    private void validate(APICreateIAM2TickFlowCollectionMsg msg) {
        if (msg.getFlows() == null || msg.getFlows().isEmpty()) {
            throw new ApiMessageInterceptionException(Platform.argerr("at least one flow is needed for create flow collection"));
        }

        // forEach stops at the first failing flow; within a flow the title is checked first, then
        // the approver, then the name.
        msg.getFlows().forEach(flow -> {
            if (!approverTitles.contains(flow.approverTitle)) {
                throw new ApiMessageInterceptionException(Platform.argerr("wrong approver title %s, valid value is %s", flow.approverTitle, approverTitles));
            }

            // this approver uuid is accepted without looking up a virtual id
            if (!AccountConstant.INITIAL_SYSTEM_ADMIN_UUID.equals(flow.approverUuid) && !Q.New(IAM2VirtualIDVO.class).eq(ResourceVO_.uuid, flow.approverUuid).isExists()) {
                throw new ApiMessageInterceptionException(Platform.argerr("can not find IAM2VirtualIDVO[uuid:%s]", flow.approverUuid));
            }

            if (flow.name == null) {
                throw new ApiMessageInterceptionException(Platform.argerr("name is needed when create a flow"));
            }
        });

        if (msg.getTicketTypeUuids() == null || msg.getTicketTypeUuids().isEmpty()) {
            return;
        }
        // Limits the clash check to collections already in the request's project.
        final List<String> collectionUuids = Q.New(IAM2TicketFlowCollectionVO.class).select(ResourceVO_.uuid).eq(IAM2TicketFlowCollectionVO_.projectUuid, msg.getProjectUuid()).listValues();
        // Rejects the request if any requested ticket type is already bound to one of those
        // collections; the empty check skips the query when the project has no collections.
        if (!collectionUuids.isEmpty() && Q.New(TicketTypeTicketFlowCollectionRefVO.class)
                .in(TicketTypeTicketFlowCollectionRefVO_.ticketFlowCollectionUuid, collectionUuids)
                .in(TicketTypeTicketFlowCollectionRefVO_.ticketTypeUuid, msg.getTicketTypeUuids())
                .isExists()) {
            throw new ApiMessageInterceptionException(Platform.argerr("one ticket type can only have one matches flow collection"));
        }

        boolean requireAdminPermission = false;
        // Stops at the first admin-only type in the predefined map; for types [t1, t2] where only
        // t2 is admin only, the flag is set on t2.
        for (String ticketTypeUuid : msg.getTicketTypeUuids()) {
            TicketInfo ticketInfo = TicketTypeHelper.getPredefinedTicketTypeMap().get(ticketTypeUuid);
            DebugUtils.Assert(ticketInfo != null, String.format("Can not find type statement for ticket type[uuid:%s]",ticketTypeUuid));
            if (ticketInfo.isAdminOnly()){
                requireAdminPermission = true;
                break;
            }
        }

        // the last approver is only checked when at least one ticket type is admin only
        if (!requireAdminPermission){
            return;
        }

        APICreateIAM2TickFlowCollectionMsg.IAM2FlowStruct flow = msg.getFlows().get(msg.getFlows().size() - 1);

        // The last flow is the final approval step and needs the initial system admin or an
        // approver for which IAM2OrganizationOperator.isOrganizationOperation returns true.
        if (!flow.approverUuid.equals(AccountConstant.INITIAL_SYSTEM_ADMIN_UUID) && !IAM2OrganizationOperator.isOrganizationOperation(flow.approverUuid)) {
            throw new ApiMessageInterceptionException(Platform.argerr("admin or iam2 operation is required as approver of the last flow"));
        }
    }

    /**
     * A null flow list leaves flows unchanged and passes; an empty one is refused.
     */
    private void validate(APIUpdateIAM2TicketFlowCollectionMsg msg) {
        if (msg.getFlows() == null){
            return;
        }

        if (msg.getFlows().isEmpty()) {
            throw new ApiMessageInterceptionException(Platform.argerr("at least one flow is needed for create flow collection"));
        }

        // The project comes from the stored collection named by the message UUID.
        String projectUuid = Q.New(IAM2TicketFlowCollectionVO.class)
                .select(IAM2TicketFlowCollectionVO_.projectUuid)
                .eq(ResourceVO_.uuid, msg.getUuid())
                .findValue();

        msg.getFlows().forEach(flow -> {
            if (!approverTitles.contains(flow.approverTitle)) {
                throw new ApiMessageInterceptionException(Platform.argerr("wrong approver title %s, valid value is %s", flow.approverTitle, approverTitles));
            }

            if (flow.name == null) {
                throw new ApiMessageInterceptionException(Platform.argerr("name cannot be null"));
            }

            if (flow.approverUuid == null) {
                throw new ApiMessageInterceptionException(Platform.argerr("approverUuid cannot be null"));
            }

            // Returning from the lambda only ends this flow's checks, so the remaining flows are
            // still validated.
            if (flow.approverUuid.equals(AccountConstant.INITIAL_SYSTEM_ADMIN_UUID)) {
                return;
            }

            if (!Q.New(IAM2VirtualIDVO.class).eq(ResourceVO_.uuid, flow.approverUuid).isExists()) {
                throw new ApiMessageInterceptionException(Platform.argerr("can not find IAM2VirtualIDVO[uuid:%s]", flow.approverUuid));
            }

            // A virtual ID not linked to the project still passes when isOrganizationOperation
            // returns true for it.
            if (!Q.New(IAM2ProjectVirtualIDRefVO.class)
                    .eq(IAM2ProjectVirtualIDRefVO_.virtualIDUuid, flow.approverUuid)
                    .eq(IAM2ProjectVirtualIDRefVO_.projectUuid, projectUuid).isExists()
                    && !IAM2OrganizationOperator.isOrganizationOperation(flow.approverUuid)) {
                throw new ApiMessageInterceptionException(Platform.argerr("virtual id[uuid:%s] not belong to project[uuid:%s]", flow.approverUuid, projectUuid));
            }

        });
    }
}
