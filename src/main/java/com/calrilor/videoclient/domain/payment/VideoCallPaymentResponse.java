/*
 * Wraps a VideoCallPayment as result on top of the BaseResponse fields, and result stays null
 * until setResult is called.
 */
package com.calrilor.videoclient.domain.payment;

import com.calrilor.videoclient.domain.BaseResponse;

import java.io.Serializable;

public class VideoCallPaymentResponse extends BaseResponse implements Serializable {

	private VideoCallPayment result;

	public VideoCallPayment getResult() {
		return result;
	}

	public void setResult(VideoCallPayment result) {
		this.result = result;
	}

}
