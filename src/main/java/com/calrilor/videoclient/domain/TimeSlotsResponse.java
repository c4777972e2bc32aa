/*
 * Wraps a list of AppointmentTime entries as the result of a BaseResponse, with a plain getter and
 * setter for it.
 */
package com.calrilor.videoclient.domain;

import com.calrilor.videoclient.domain.appointment.AppointmentTime;

import java.util.List;

public class TimeSlotsResponse extends BaseResponse {

	private List<AppointmentTime> resultList;

	public List<AppointmentTime> getResultList() {
		return resultList;
	}

	public void setResultList(List<AppointmentTime> resultList) {
		this.resultList = resultList;
	}
}
