/*
 * Holds a list of LiveVisitList entries that can arrive under either of two names, liveVisitList
 * or resultList. getResultList prefers resultList and falls back to liveVisitList. setResultList
 * writes both fields, and toString prints that list and then each entry on its own line.
 */
package com.calrilor.videoclient.domain;

import com.calrilor.videoclient.domain.appointment.LiveVisitList;

import java.util.List;

public class TelecoreAppointmentsResponse extends BaseResponse {
	private List<LiveVisitList> liveVisitList;
	private List<LiveVisitList> resultList;

	public List<LiveVisitList> getLiveVisitList() {
		return liveVisitList;
	}

	/**
	 * Returns resultList when it is non-null, otherwise liveVisitList, so a response filled only
	 * through setLiveVisitList still yields its entries here.
	 */
	public List<LiveVisitList> getResultList() {
		if (resultList != null) {
			return resultList;
		} else {
			return liveVisitList;
		}
	}

	/**
	 * Leaves resultList untouched, so if resultList was already set, getResultList keeps returning
	 * it instead of this list.
	 */
	public void setLiveVisitList(List<LiveVisitList> liveVisitList) {
		this.liveVisitList = liveVisitList;
	}

	// keeps liveVisitList in step with resultList
	public void setResultList(List<LiveVisitList> list) {
		resultList = list;
		liveVisitList = list;
	}
	@Override
	public String toString() {
		String output = "AppointmentsResponse [liveVisitList = " + getResultList() + ", status = " + status + "]";
		// Skips the loop when both lists are null, since the loop walks
		// getResultList().
		if (getResultList() != null)
		for (LiveVisitList eachAppointment : getResultList()) {
			output += "\n" + eachAppointment;
		}
		return output;
	}
}
