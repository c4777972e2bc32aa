/*
 * Reply to a reschedule, holding a Result and an SVVInmateStatus as two separate fields on top of
 * BaseResponse.
 */
package com.calrilor.videoclient.domain;

import com.calrilor.videoclient.domain.schedule.SVVInmateStatus;

public class RescheduleResponse extends BaseResponse {

	/**
	 * Package-private fields, so classes in this package can read or write them without the
	 * accessors. Result here is this package's top-level Result class.
	 */
	Result result;
	SVVInmateStatus svvInmateStatus;

	public Result getResult() {
		return result;
	}

	public SVVInmateStatus getSvvInmateStatus() {
		return svvInmateStatus;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	public void setSvvInmateStatus(SVVInmateStatus svvInmateStatus) {
		this.svvInmateStatus = svvInmateStatus;
	}


}
