/*
 * Request that opens a new ticket through POST /tickets, with its fields sent under "params". The
 * ticket bundles one or more TicketRequest entries, each naming an API class and carrying its
 * message body. Each request also carries an account system type and a context object, and may
 * optionally choose a flow collection. After the call, audit maps a successful
 * APICreateTicketEvent to the new ticket's UUID and TicketVO.
 */
package org.fenlario.ticket.api;

import java.util.Collections;
import java.util.List;

import org.springframework.http.HttpMethod;
import org.fenlario.header.message.APICreateMessage;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.message.NoJsonSchema;
import org.fenlario.header.other.APIAuditor;
import org.fenlario.header.rest.APINoSee;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.header.vm.APICreateVmInstanceMsg;
import org.fenlario.ticket.entity.TicketFlowCollectionVO;
import org.fenlario.ticket.entity.TicketRequest;
import org.fenlario.ticket.entity.TicketVO;

@RestRequest(
        method = HttpMethod.POST,
        parameterName = "params",
        path = "/tickets",
        responseClass = APICreateTicketEvent.class
)
public class APICreateTicketMsg extends APICreateMessage implements APIAuditor {
    /**
     * Capped at 255 characters.
     */
    @APIParam(maxLength = 255)
    private String name;
    /**
     * Optional, and capped at 2048 characters.
     */
    @APIParam(maxLength = 2048, required = false)
    private String description;
    /**
     * nonempty means at least one TicketRequest is required.
     */
    @APIParam(nonempty = true)
    @NoJsonSchema
    private List<TicketRequest> requests;
    /**
     * Optional; when given, it is marked as a TicketFlowCollectionVO identifier.
     */
    @APIParam(resourceType = TicketFlowCollectionVO.class, required = false)
    private String flowCollectionUuid;
	@APIParam
	private String accountSystemType;
	/**
	 * Typed as Object, so its shape is not fixed here; the example passes a plain string.
	 */
	@APIParam
	@NoJsonSchema
	private Object accountSystemContext;
    @APINoSee
    private String ticketTypeUuid;

	public String getAccountSystemType() {
		return accountSystemType;
	}

	public void setAccountSystemType(String accountSystemType) {
		this.accountSystemType = accountSystemType;
	}

	public Object getAccountSystemContext() {
		return accountSystemContext;
	}

	public void setAccountSystemContext(Object accountSystemContext) {
		this.accountSystemContext = accountSystemContext;
	}

	public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getFlowCollectionUuid() {
        return flowCollectionUuid;
    }

    public void setFlowCollectionUuid(String flowCollectionUuid) {
        this.flowCollectionUuid = flowCollectionUuid;
    }

    public String getTicketTypeUuid() {
        return ticketTypeUuid;
    }

    public void setTicketTypeUuid(String ticketTypeUuid) {
        this.ticketTypeUuid = ticketTypeUuid;
    }

    /**
     * Casts rsp to APICreateTicketEvent, so it relies on this request's declared response type;
     * msg is not consulted. On failure the inventory is not read, and an empty string takes the
     * place of the UUID.
     */
    @Override
    public Result audit(APIMessage msg, APIEvent rsp) {
        return new Result(rsp.isSuccess() ? ((APICreateTicketEvent)rsp).getInventory().getUuid() : "", TicketVO.class);
    }

    public static APICreateTicketMsg __example__(){
        APICreateTicketMsg msg = new APICreateTicketMsg();
        msg.setName("this is a new ticket");
        TicketRequest request = new TicketRequest();
        request.requestName = "create vm";
        APICreateVmInstanceMsg createVmInstanceMsg = new APICreateVmInstanceMsg();
        createVmInstanceMsg.setName("vm name");
        createVmInstanceMsg.setInstanceOfferingUuid(uuid());
        createVmInstanceMsg.setL3NetworkUuids(Collections.singletonList(uuid()));
        createVmInstanceMsg.setImageUuid(uuid());
        // apiBody holds the message object, while apiName is set from that object's class with
        // getName(), which gives the fully qualified class name.
        request.apiBody = createVmInstanceMsg;
        request.executeTimes = 1;
        request.apiName = APICreateVmInstanceMsg.class.getName();
        msg.setRequests(Collections.singletonList(request));

		msg.setAccountSystemType("iam2");
		msg.setAccountSystemContext("json of your account context");


        return msg;
    }
}
