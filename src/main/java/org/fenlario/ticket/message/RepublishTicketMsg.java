/*
 * A request message that asks for a reply and carries three values: a list of ticket type uuids, a
 * ticket flow collection uuid and an account context string. Each is a plain field with a getter
 * and setter and starts as null until set.
 */
package org.fenlario.ticket.message;

import java.util.List;

import org.fenlario.header.message.NeedReplyMessage;

public class RepublishTicketMsg extends NeedReplyMessage{

    private List<String> ticketTypeUuids;

    public List<String> getTicketTypeUuids() {
        return ticketTypeUuids;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through.
     */
    public void setTicketTypeUuids(List<String> ticketTypeUuids) {
        this.ticketTypeUuids = ticketTypeUuids;
    }

    private String ticketFlowCollectionUuid;

    public String getTicketFlowCollectionUuid() {
        return ticketFlowCollectionUuid;
    }

    public void setTicketFlowCollectionUuid(String ticketFlowCollectionUuid) {
        this.ticketFlowCollectionUuid = ticketFlowCollectionUuid;
    }

    private String accountContext;

    public String getAccountContext() {
        return accountContext;
    }

    public void setAccountContext(String accountContext) {
        this.accountContext = accountContext;
    }
}
