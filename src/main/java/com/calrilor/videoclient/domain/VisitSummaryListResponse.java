/*
 * Holds a list of VisitSummary entries in one field, resultList. The liveVisitList accessors are
 * aliases that route through the resultList accessors. toString prints the list and then each
 * summary on its own line.
 */
package com.calrilor.videoclient.domain;

import com.calrilor.videoclient.domain.appointment.VisitSummary;

import java.util.List;

public class VisitSummaryListResponse extends BaseResponse {
	private List<VisitSummary> resultList;

	/**
	 * Delegates to getResultList, so both getter names return the same list object.
	 */
	public List<VisitSummary> getLiveVisitList() {
		return getResultList();
	}

	public List<VisitSummary> getResultList() {
		return resultList;
	}

	/**
	 * Delegates to setResultList, so a value written under either name replaces the one field.
	 */
	public void setLiveVisitList(List<VisitSummary> liveVisitList) {
		setResultList(liveVisitList);
	}

	public void setResultList(List<VisitSummary> list) {
		resultList = list;
	}

	@Override
	public String toString() {
		// Also prints status, which is a field inherited from BaseResponse.
		String output = "VisitSummaryListResponse [VisitSummaryList = " + getResultList() + ", status = " + status + "]";
		// Appends each visit on its own line when resultList is present.
		if (getResultList() != null) {
			for (VisitSummary eachAppointment : getResultList()) {
				output += "\n" + eachAppointment;
			}
		}
		return output;
	}
}
