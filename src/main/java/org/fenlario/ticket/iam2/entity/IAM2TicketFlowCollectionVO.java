/*
 * Stores an IAM2 ticket flow collection as a subtype of TicketFlowCollectionVO that shares its
 * uuid primary key and adds the owning project's UUID.
 */
package org.fenlario.ticket.iam2.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

import org.fenlario.header.vo.ForeignKey;
import org.fenlario.iam2.entity.IAM2ProjectVO;
import org.fenlario.ticket.entity.TicketFlowCollectionVO;

@Entity
@Table
@PrimaryKeyJoinColumn(name = "uuid", referencedColumnName = "uuid")
public class IAM2TicketFlowCollectionVO extends TicketFlowCollectionVO {
	/**
	 * Foreign key to IAM2ProjectVO with CASCADE, so deleting a project deletes its flow
	 * collections.
	 */
	@Column
	@ForeignKey(parentEntityClass = IAM2ProjectVO.class, onDeleteAction = ForeignKey.ReferenceOption.CASCADE)
	private String projectUuid;

	public String getProjectUuid() {
		return projectUuid;
	}

	public void setProjectUuid(String projectUuid) {
		this.projectUuid = projectUuid;
	}

	public IAM2TicketFlowCollectionVO(TicketFlowCollectionVO vo) {
		super(vo);
	}

	public IAM2TicketFlowCollectionVO() {

	}
}
