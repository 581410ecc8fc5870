/*
 * Builds the IAM2 view of a ticket flow from its stored entity, adding the approver UUID and valid
 * flag to the base flow inventory fields. The Inventory annotation ties it to IAM2TicketFlowVO,
 * names valueOf1 as the list converter and files it under TicketFlowInventory with the type
 * IAM2TicketFlow.
 */
package org.fenlario.ticket.iam2.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.fenlario.header.configuration.PythonClassInventory;
import org.fenlario.header.search.Inventory;
import org.fenlario.header.search.Parent;
import org.fenlario.ticket.entity.TicketFlowInventory;

@PythonClassInventory
@Inventory(mappingVOClass = IAM2TicketFlowVO.class,
		collectionValueOfMethod = "valueOf1",parent = @Parent(inventoryClass = TicketFlowInventory.class, type = "IAM2TicketFlow"))
public class IAM2TicketFlowInventory extends TicketFlowInventory {
	private String approverUuid;
	private boolean valid;

	public IAM2TicketFlowInventory() {
	}

	protected IAM2TicketFlowInventory(IAM2TicketFlowVO vo) {
		super(vo);
		setApproverUuid(vo.getApproverUuid());
		setValid(vo.isValid());
	}

	public static IAM2TicketFlowInventory valueOf(IAM2TicketFlowVO vo) {
		return new IAM2TicketFlowInventory(vo);
	}

	public String getApproverUuid() {
		return approverUuid;
	}

	public void setApproverUuid(String approverUuid) {
		this.approverUuid = approverUuid;
	}

	public boolean isValid() {
		return valid;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	/**
	 * Maps each entity to a new inventory in iteration order; the list is presized to the input
	 * count and empty input gives an empty list.
	 */
	public static List<IAM2TicketFlowInventory> valueOf1(Collection<IAM2TicketFlowVO> vos) {
		List<IAM2TicketFlowInventory> invs = new ArrayList<IAM2TicketFlowInventory>(vos.size());
		for (IAM2TicketFlowVO vo : vos) {
			invs.add(new IAM2TicketFlowInventory(vo));
		}
		return invs;
	}
}
