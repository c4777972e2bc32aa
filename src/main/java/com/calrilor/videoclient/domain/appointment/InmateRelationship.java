/*
 * Pairs a numeric relationship id with its display name in a serializable bean.
 */
package com.calrilor.videoclient.domain.appointment;

import java.io.Serializable;

public class InmateRelationship implements Serializable {

	private long 	relationshipId;
	private String 	relationshipName;
	
	public long getRelationshipId() {
		return relationshipId;
	}
	public String getRelationshipName() {
		return relationshipName;
	}
	public void setRelationshipId(long relationshipId) {
		this.relationshipId = relationshipId;
	}
	public void setRelationshipName(String relationshipName) {
		this.relationshipName = relationshipName;
	}
	
	@Override
	public String toString() {
		return relationshipName;
	}
}
