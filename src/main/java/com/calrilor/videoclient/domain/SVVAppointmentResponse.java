/*
 * Wraps one SVVAppointmentSave as a BaseResponse result; it is null until setResult is called.
 */
package com.calrilor.videoclient.domain;

import com.calrilor.videoclient.domain.schedule.SVVAppointmentSave;

public class SVVAppointmentResponse extends BaseResponse {

	private SVVAppointmentSave result;

	public SVVAppointmentSave getResult() {
		return result;
	}

	public void setResult(SVVAppointmentSave result) {
		this.result = result;
	}

}
