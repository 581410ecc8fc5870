/*
 * Stops a ticket resource by rejecting it, unless it is already FinalApproved or Rejected, in
 * which case it succeeds at once. Otherwise it sends a ChangeTicketStatusMsg with the reject event
 * over the CloudBus to the ticket service. The message carries a session built from the initial
 * system admin uuid, with session checking skipped. The completion then succeeds or fails
 * according to the reply. @Configurable with preConstruction lets Spring inject the bus even when
 * the class is created with new.
 */
package org.fenlario.ticket.reitre;

import java.util.Arrays;

import org.springframework.beans.factory.annotation.Autowire;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Configurable;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.core.db.Q;
import org.fenlario.header.core.Completion;
import org.fenlario.header.identity.AccountConstant;
import org.fenlario.header.identity.SessionInventory;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.iam2.retire.StopResourceRetire;
import org.fenlario.ticket.TicketManager;
import org.fenlario.ticket.entity.TicketStatus;
import org.fenlario.ticket.entity.TicketStatusEvent;
import org.fenlario.ticket.entity.TicketVO;
import org.fenlario.ticket.entity.TicketVO_;
import org.fenlario.ticket.message.ChangeTicketStatusMsg;

@Configurable(preConstruction = true, autowire = Autowire.BY_TYPE)
public class RejectTicketRetire implements StopResourceRetire {

    @Autowired
    private CloudBus bus;

    @Override
    public void stop(String uuid, Completion completion) {
        // tickets that are already final-approved or rejected need no action
        if(Q.New(TicketVO.class).in(TicketVO_.status, Arrays.asList(TicketStatus.FinalApproved, TicketStatus.Rejected)).eq(ResourceVO_.uuid, uuid).isExists()){
            completion.success();
            return;
        }

        // If no ticket with this uuid exists, the query above is false, so a reject message is
        // still sent.
        ChangeTicketStatusMsg msg = new ChangeTicketStatusMsg();
        msg.setComment("project is retired, reject this ticket");
        msg.setStatusEvent(TicketStatusEvent.reject);
        msg.setUuid(uuid);

        SessionInventory sessionInventory = new SessionInventory();
        sessionInventory.setAccountUuid(AccountConstant.INITIAL_SYSTEM_ADMIN_UUID);
        sessionInventory.setUserUuid(AccountConstant.INITIAL_SYSTEM_ADMIN_UUID);
        msg.setSession(sessionInventory);
        msg.setSkipSessionCheck(true);

        // Routes the message to the ticket service instance picked by the ticket uuid, and must
        // run before send.
        bus.makeTargetServiceIdByResourceUuid(msg, TicketManager.SERVICE_ID, uuid);

        bus.send(msg, new CloudBusCallBack(completion) {
            @Override
            public void run(MessageReply reply) {
                // Each reply ends the completion once: fail with the reply's error, or success.
                if(!reply.isSuccess()){
                    completion.fail(reply.getError());
                } else {
                    completion.success();
                }
            }
        });

    }

    @Override
    public String getResourceName() {
        // Yields the simple class name, "TicketVO".
        return TicketVO.class.getSimpleName();
    }
}
