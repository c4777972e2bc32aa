/*
 * Holds a list of visit summaries under two field names and keeps them aligned so either accessor
 * can read it.
 */
package com.calrilor.videoclient.domain;

import com.calrilor.videoclient.domain.appointment.VisitSummary;

import java.util.List;

public class AppointmentsResponse extends BaseResponse {
	private List<VisitSummary> resultList;
	private List<VisitSummary> visitSummaryList;
	
	public AppointmentsResponse(){}

	/**
	 * Prefers resultList and falls back to visitSummaryList, so a response filled only through
	 * setVisitSummaryList still returns its data here.
	 */
	public List<VisitSummary> getResultList() {
		if(resultList!=null)
			return resultList;
		else
			return visitSummaryList;
	}

	public List<VisitSummary> getVisitSummaryList() {
		return visitSummaryList;
	}

	public void setResultList(List<VisitSummary> resultList) {
		this.resultList = resultList;
		// Copies the reference into visitSummaryList so getVisitSummaryList sees the same list;
		// setVisitSummaryList does not touch resultList in return.
		this.visitSummaryList = resultList;
	}

	public void setVisitSummaryList(List<VisitSummary> visitSummaryList) {
		this.visitSummaryList = visitSummaryList;
	}

	@Override
	public String toString() {
		// Prints the whole list inline first, then each summary again on its own line; status is
		// the field inherited from BaseResponse.
		String outputStr = "AppointmentsResponse [visitSummaryList = "+getResultList()+", status = "+super.status+"]";
		if(getResultList()!=null)
			for(VisitSummary vs : getResultList())
				outputStr = outputStr + "\n" + vs;
		
		return outputStr;
	}
}
