/*
 * Wraps a fee-limit result made of a sales tax figure and a list of PaymentFeeMinMax records.
 * getResultList and getSalesTax read through the nested result and tolerate nulls, so callers need
 * no null checks of their own.
 */
package com.calrilor.videoclient.domain.payment;

import com.calrilor.videoclient.domain.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PaymentFeeMinMaxResponse extends BaseResponse {

	private PaymentMinMaxResult result;
	
	public PaymentMinMaxResult getResult() {
		return result;
	}


	public void setResult(PaymentMinMaxResult result) {
		this.result = result;
	}


	/**
	 * Returns the stored list itself when present, so edits to it change this response. When the
	 * result or its list is null, it returns a new empty ArrayList, and adding to that list stores
	 * nothing here.
	 */
	public List<PaymentFeeMinMax> getResultList() {
		if (result != null && result.getPaymentFeeMinMaxList() != null) {
			return result.getPaymentFeeMinMaxList();
		} else {
			return new ArrayList<PaymentFeeMinMax>();
		}
	}
	
	public double getSalesTax() {
		// A missing result reads as 0.0 tax, which cannot be told apart from a real zero tax.
		if (result == null) {
			return 0.0;
		} else {
			return result.getSalesTax();
		}
	}
	
	private class PaymentMinMaxResult implements Serializable {
		
		private double salesTax;
		private List<PaymentFeeMinMax> paymentFeeMinMaxList;
		
		
		public List<PaymentFeeMinMax> getPaymentFeeMinMaxList() {
			return paymentFeeMinMaxList;
		}
		
		
		public double getSalesTax() {
			return salesTax;
		}
		
		public void setPaymentFeeMinMaxList(List<PaymentFeeMinMax> paymentFeeMinMaxList) {
			this.paymentFeeMinMaxList = paymentFeeMinMaxList;
		}
		
		public void setSalesTax(double salesTax) {
			this.salesTax = salesTax;
		}


	}
}
