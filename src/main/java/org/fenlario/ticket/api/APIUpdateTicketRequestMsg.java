/*
 * Declares a PUT action on one ticket that carries a new list of API requests and an optional
 * description. The path uuid is also returned through TicketMessage.getTicketUuid, so handlers
 * keyed on that interface can locate the ticket.
 */
package org.fenlario.ticket.api;

import java.util.Collections;
import java.util.List;

import org.springframework.http.HttpMethod;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.message.NoJsonSchema;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.header.vm.APICreateVmInstanceMsg;
import org.fenlario.ticket.entity.TicketRequest;
import org.fenlario.ticket.entity.TicketVO;

@RestRequest(
        path = "/tickets/{uuid}/actions",
        method = HttpMethod.PUT,
        isAction = true,
        responseClass = APIUpdateTicketRequestEvent.class
)
public class APIUpdateTicketRequestMsg extends APIMessage implements TicketMessage {
    /**
     * Filled from the path variable and checked as a TicketVO reference.
     */
    @APIParam(resourceType = TicketVO.class)
    private String uuid;
    /**
     * At least one request is required. The field is marked NoJsonSchema because each entry
     * carries an arbitrary API body object.
     */
    @APIParam(nonempty = true)
    @NoJsonSchema
    private List<TicketRequest> requests;
    /**
     * Optional, and limited to 2048 characters.
     */
    @APIParam(maxLength = 2048, required = false)
    private String description;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public List<TicketRequest> getRequests() {
        return requests;
    }

    public void setRequests(List<TicketRequest> requests) {
        this.requests = requests;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Satisfies TicketMessage by returning the same value as getUuid.
     */
    @Override
    public String getTicketUuid() {
        return uuid;
    }

    /**
     * Builds a sample with one create-VM request. Its apiName holds the message's full class name,
     * its apiBody holds the message object itself, and executeTimes is 1.
     */
    public static APIUpdateTicketRequestMsg __example__() {
        APIUpdateTicketRequestMsg msg = new APIUpdateTicketRequestMsg();

        msg.setUuid(uuid());
        TicketRequest request = new TicketRequest();
        request.requestName = "create vm";
        APICreateVmInstanceMsg createVmInstanceMsg = new APICreateVmInstanceMsg();
        createVmInstanceMsg.setName("vm name");
        createVmInstanceMsg.setInstanceOfferingUuid(uuid());
        createVmInstanceMsg.setL3NetworkUuids(Collections.singletonList(uuid()));
        createVmInstanceMsg.setImageUuid(uuid());
        request.apiBody = createVmInstanceMsg;
        request.executeTimes = 1;
        request.apiName = APICreateVmInstanceMsg.class.getName();
        msg.setRequests(Collections.singletonList(request));
        return msg;
    }
}
