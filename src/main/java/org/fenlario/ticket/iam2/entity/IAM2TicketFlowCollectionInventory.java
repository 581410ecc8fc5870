/*
 * Builds the IAM2 view of a ticket flow collection from its stored entity: the base inventory
 * copies the shared fields and this class adds the project UUID. The Inventory annotation links it
 * to IAM2TicketFlowCollectionVO, names valueOf1 as the list converter and places it under
 * TicketFlowCollectionInventory with the type IAM2TicketFlowCollection.
 */
package org.fenlario.ticket.iam2.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.fenlario.header.configuration.PythonClassInventory;
import org.fenlario.header.search.Inventory;
import org.fenlario.header.search.Parent;
import org.fenlario.ticket.entity.TicketFlowCollectionInventory;

@PythonClassInventory
@Inventory(mappingVOClass = IAM2TicketFlowCollectionVO.class,
        collectionValueOfMethod = "valueOf1", parent = @Parent(inventoryClass = TicketFlowCollectionInventory.class, type = "IAM2TicketFlowCollection"))
public class IAM2TicketFlowCollectionInventory extends TicketFlowCollectionInventory {
	private String projectUuid;

	public IAM2TicketFlowCollectionInventory() {
	}

	protected IAM2TicketFlowCollectionInventory(IAM2TicketFlowCollectionVO vo) {
		super(vo);
		setProjectUuid(vo.getProjectUuid());
	}

	public static IAM2TicketFlowCollectionInventory valueOf(IAM2TicketFlowCollectionVO vo) {
		return new IAM2TicketFlowCollectionInventory(vo);
	}

	/**
	 * Makes one new inventory per entity in iteration order; an empty collection gives an empty
	 * list.
	 */
	public static List<IAM2TicketFlowCollectionInventory> valueOf1(Collection<IAM2TicketFlowCollectionVO> vos) {
		List<IAM2TicketFlowCollectionInventory> invs = new ArrayList<IAM2TicketFlowCollectionInventory>(vos.size());
		for (IAM2TicketFlowCollectionVO vo : vos) {
			invs.add(new IAM2TicketFlowCollectionInventory(vo));
		}
		return invs;
	}

	public String getProjectUuid() {
		return projectUuid;
	}

	public void setProjectUuid(String projectUuid) {
		this.projectUuid = projectUuid;
	}
}
