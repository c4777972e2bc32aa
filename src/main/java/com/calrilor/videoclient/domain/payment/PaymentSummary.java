/*
 * Holds a payment breakdown: base amount, discount percentage and amount, credit available and
 * applied, sales tax, fee and final payment amount. It also carries a voucher id, an array of
 * TaxDetail entries and two separate error code and message pairs. Every value is stored as given
 * and none is derived from another. So discountAmount and amountAfterDiscount, or salesTaxAmount
 * and amountWithTax, agree only if whoever fills the object sets them to agree. It extends
 * BaseResponse and also declares Serializable itself.
 */
package com.calrilor.videoclient.domain.payment;

import com.calrilor.videoclient.domain.BaseResponse;
import com.calrilor.videoclient.domain.TaxDetail;

import java.io.Serializable;

public class PaymentSummary extends BaseResponse implements Serializable {

	private String custServiceId;
	private double amount;
	private double amountAfterDiscount;
	private double amountWithTax;
	/**
	 * Kept separate from creditAmountApplied; the class does not limit the applied credit to this
	 * amount.
	 */
	private double creditAmount;
	private double discountPercentage;
	private double discountAmount;
	private double paymentAmount;
	private double creditAmountApplied;
	/**
	 * Held as a String, not a boolean, so callers compare its text.
	 */
	private String cloudAvailable;
	private String description;
	private double salesTaxAmount;
	private long voucherId;
	
	private double feeAmount;
	private String serviceMessage;
	/**
	 * This pair and the srvErrCode and srvMessage pair below are independent fields; setting one
	 * pair leaves the other unchanged.
	 */
	private long serviceErrCode;
	private long srvErrCode;
	private String srvMessage;
	/**
	 * Uses the C-style array declaration, so it is still a TaxDetail array. Its accessors are
	 * named getTaxDetails and setTaxDetails, in the plural, which differs from the field name.
	 */
	private TaxDetail taxDetail[];
	
	public double getAmount() {
		return amount;
	}
	
	public double getAmountAfterDiscount() {
		return amountAfterDiscount;
	}
	
	public double getAmountWithTax() {
		return amountWithTax;
	}
	
	public String getCloudAvailable() {
		return cloudAvailable;
	}
	
	public double getCreditAmount() {
		return creditAmount;
	}
	
	public double getCreditAmountApplied() {
		return creditAmountApplied;
	}
	
	public String getCustServiceId() {
		return custServiceId;
	}
	
	public String getDescription() {
		return description;
	}
	
	public double getDiscountAmount() {
		return discountAmount;
	}

	public double getDiscountPercentage() {
		return discountPercentage;
	}
	
	public double getFeeAmount() {
		return feeAmount;
	}

	public double getPaymentAmount() {
		return paymentAmount;
	}	
	
	public double getSalesTaxAmount() {
		return salesTaxAmount;
	}
	
	public long getServiceErrCode() {
		return serviceErrCode;
	}
	
	public String getServiceMessage() {
		return serviceMessage;
	}	
	
	public long getSrvErrCode() {
		return srvErrCode;
	}
	public String getSrvMessage() {
		return srvMessage;
	}
	
	/**
	 * Returns the stored array itself, or null if none was set. Writing to its elements changes
	 * this summary's tax details.
	 */
	public TaxDetail[] getTaxDetails() {
		return taxDetail;
	}
	
	public long getVoucherId() {
		return voucherId;
	}
	
	public void setAmount(double amount) {
		this.amount = amount;
	}
	public void setAmountAfterDiscount(double amountAfterDiscount) {
		this.amountAfterDiscount = amountAfterDiscount;
	}
	public void setAmountWithTax(double amountWithTax) {
		this.amountWithTax = amountWithTax;
	}
	public void setCloudAvailable(String cloudAvailable) {
		this.cloudAvailable = cloudAvailable;
	}
	public void setCreditAmount(double creditAmount) {
		this.creditAmount = creditAmount;
	}
	public void setCreditAmountApplied(double creditAmountApplied) {
		this.creditAmountApplied = creditAmountApplied;
	}
	public void setCustServiceId(String custSessionId) {
		this.custServiceId = custSessionId;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setDiscountAmount(double discountAmount) {
		this.discountAmount = discountAmount;
	}
	
	public void setDiscountPercentage(double discountPercentage) {
		this.discountPercentage = discountPercentage;
	}

	public void setFeeAmount(double feeAmount) {
		this.feeAmount = feeAmount;
	}
	
	public void setPaymentAmount(double paymentAmount) {
		this.paymentAmount = paymentAmount;
	}	
	
	public void setSalesTaxAmount(double salesTaxAmount) {
		this.salesTaxAmount = salesTaxAmount;
	}
	
	public void setServiceErrCode(long serviceErrCode) {
		this.serviceErrCode = serviceErrCode;
	}
	public void setServiceMessage(String serviceMessage) {
		this.serviceMessage = serviceMessage;
	}
	public void setSrvErrCode(long srvErrCode) {
		this.srvErrCode = srvErrCode;
	}
	public void setSrvMessage(String srvMessage) {
		this.srvMessage = srvMessage;
	}
	
	/**
	 * Keeps the caller's array reference without copying it, so later changes the caller makes to
	 * that array show through getTaxDetails.
	 */
	public void setTaxDetails(TaxDetail taxDetail[]) {
		this.taxDetail = taxDetail;
	}
	
	public void setVoucherId(long voucherId) {
		this.voucherId = voucherId;
	}
}
