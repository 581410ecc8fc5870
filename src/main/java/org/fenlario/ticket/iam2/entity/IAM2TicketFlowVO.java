/*
 * Stores an IAM2 ticket flow as a subtype of TicketFlowVO joined on the shared uuid primary key,
 * adding the approver's UUID and a valid flag.
 */
package org.fenlario.ticket.iam2.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

import org.fenlario.ticket.entity.TicketFlowVO;

@Entity
@Table
@PrimaryKeyJoinColumn(name = "uuid", referencedColumnName = "uuid")
public class IAM2TicketFlowVO extends TicketFlowVO {
	@Column
	private String approverUuid;
	/**
	 * A primitive boolean, so a new entity holds false until setValid is called.
	 */
	@Column
	private boolean valid;

	public boolean isValid() {
		return valid;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	public String getApproverUuid() {
		return approverUuid;
	}

	public void setApproverUuid(String approverUuid) {
		this.approverUuid = approverUuid;
	}

	public IAM2TicketFlowVO(TicketFlowVO vo) {
		super(vo);
	}

	public IAM2TicketFlowVO() {

	}
}
