/*
 * Holds the outcome of a cancellation: a confirmation flag, an account id and two lists, one of
 * allow-list entries and one of inmate statuses, next to whatever BaseResponse carries.
 */
package com.calrilor.videoclient.domain;

import com.calrilor.videoclient.domain.schedule.SVVInmateStatus;
import com.calrilor.videoclient.domain.schedule.SVVInmatesAllowList;

import java.util.List;

public class CancelResponse extends BaseResponse {
	private boolean confirmationFlag;
	private String psAccountId;
	/**
	 * These two lists have no access modifier, so other classes in this package can read or
	 * replace them without going through the setters.
	 */
	List<SVVInmatesAllowList> sVVInmatesAllowList;
	List<SVVInmateStatus> sVVInmatesStatusList;
	
	public CancelResponse(){}

	public String getPsAccountId() {
		return psAccountId;
	}

	/**
	 * The accessor names keep the field's lowercase s after get and set, matching the field names
	 * exactly.
	 */
	public List<SVVInmatesAllowList> getsVVInmatesAllowList() {
		return sVVInmatesAllowList;
	}

	public List<SVVInmateStatus> getsVVInmatesStatusList() {
		return sVVInmatesStatusList;
	}

	public boolean isConfirmationFlag() {
		return confirmationFlag;
	}

	public void setConfirmationFlag(boolean confirmationFlag) {
		this.confirmationFlag = confirmationFlag;
	}

	public void setPsAccountId(String psAccountId) {
		this.psAccountId = psAccountId;
	}

	public void setsVVInmatesAllowList(
			List<SVVInmatesAllowList> sVVInmatesAllowList) {
		this.sVVInmatesAllowList = sVVInmatesAllowList;
	}

	public void setsVVInmatesStatusList(
			List<SVVInmateStatus> sVVInmatesStatusList) {
		this.sVVInmatesStatusList = sVVInmatesStatusList;
	}
}
