/*
 * Wraps one CreditCardPaymentInfo result alongside BaseResponse's fields; getResult returns null
 * until setResult stores a value.
 */
package com.calrilor.videoclient.domain;

import com.calrilor.videoclient.domain.payment.CreditCardPaymentInfo;

public class CreditCardPaymentInfoResponse extends BaseResponse {
	private CreditCardPaymentInfo result;
	
	public CreditCardPaymentInfoResponse(){}

	public CreditCardPaymentInfo getResult() {
		return result;
	}

	public void setResult(CreditCardPaymentInfo result) {
		this.result = result;
	}
	
}
