/*
 * Holds the outcome of one payment attempt: whether it was approved, the approval code, an error
 * code, messages for customer, internal and system audiences, provider ids and response codes, and
 * transaction identifiers. Every value is a plain property that is set and read unchanged. Nothing
 * cross-checks approvedField against errorCodeField or the messages, so callers decide which of
 * them to trust. Unset booleans read false, longs read 0 and strings read null, so an object that
 * was never filled in reads as not approved with error code 0.
 */
package com.calrilor.videoclient.domain.payment;

import java.io.Serializable;

public class PaymentResponse implements Serializable{

	/**
	 * Read through isAddPaymentRejectField, the is-prefix getter form used for boolean fields.
	 */
	private boolean addPaymentRejectField;
	private String approvalCodeField;
	/**
	 * Defaults to false, so an object whose approval was never set reports as not approved.
	 */
	private boolean approvedField;
	private String customerMessageField;
	/**
	 * A long that reads 0 until set. No code here gives 0 or any other value a meaning.
	 */
	private long errorCodeField;
	private String internalMessageField;
	private String notificationStatusField;
	private String partnerResultCodeField;
	/**
	 * A numeric id, unlike paymentPostIdField and transactionIdField, which are held as Strings.
	 */
	private long paymentAttemptIdField;
	private String paymentPostIdField;
	private String paymentPostTypeCodeField;
	private String paymentProviderDescField;
	private String paymentProviderIdField;
	/**
	 * Unlike the other members it has no Field suffix. It is only a String property; nothing in
	 * this class sets it when another field changes.
	 */
	private String propertyChanged;
	private String providerResponseCodeField;
	private String providerResponseTextField;
	private String responseDetailCodeField;
	/**
	 * A single String rather than a collection. Any list format inside it is left to whoever
	 * writes and reads it.
	 */
	private String responseDetailCodeListField;
	private String systemMessageField;
	private String transactionIdField;
	/**
	 * Separate from transactionIdField; the class keeps both values without relating them.
	 */
	private String transactionRequestIdField;
	
	
	public String getApprovalCodeField() {
		return approvalCodeField;
	}
	
	public String getCustomerMessageField() {
		return customerMessageField;
	}
	
	public long getErrorCodeField() {
		return errorCodeField;
	}
	
	public String getInternalMessageField() {
		return internalMessageField;
	}
	
	public String getNotificationStatusField() {
		return notificationStatusField;
	}
	
	public String getPartnerResultCodeField() {
		return partnerResultCodeField;
	}
	
	public long getPaymentAttemptIdField() {
		return paymentAttemptIdField;
	}
	
	public String getPaymentPostIdField() {
		return paymentPostIdField;
	}
	
	public String getPaymentPostTypeCodeField() {
		return paymentPostTypeCodeField;
	}
	
	public String getPaymentProviderDescField() {
		return paymentProviderDescField;
	}
	
	public String getPaymentProviderIdField() {
		return paymentProviderIdField;
	}
	
	public String getPropertyChanged() {
		return propertyChanged;
	}
	
	public String getProviderResponseCodeField() {
		return providerResponseCodeField;
	}
	
	public String getProviderResponseTextField() {
		return providerResponseTextField;
	}
	
	public String getResponseDetailCodeField() {
		return responseDetailCodeField;
	}
	
	public String getResponseDetailCodeListField() {
		return responseDetailCodeListField;
	}
	
	public String getSystemMessageField() {
		return systemMessageField;
	}
	
	public String getTransactionIdField() {
		return transactionIdField;
	}
	
	public String getTransactionRequestIdField() {
		return transactionRequestIdField;
	}
	
	public boolean isAddPaymentRejectField() {
		return addPaymentRejectField;
	}
	
	
	public boolean isApprovedField() {
		return approvedField;
	}
	
	public void setAddPaymentRejectField(boolean addPaymentRejectField) {
		this.addPaymentRejectField = addPaymentRejectField;
	}
	
	public void setApprovalCodeField(String approvalCodeField) {
		this.approvalCodeField = approvalCodeField;
	}
	
	public void setApprovedField(boolean approvedField) {
		this.approvedField = approvedField;
	}
	
	public void setCustomerMessageField(String customerMessageField) {
		this.customerMessageField = customerMessageField;
	}
	
	public void setErrorCodeField(long errorCodeField) {
		this.errorCodeField = errorCodeField;
	}
	
	public void setInternalMessageField(String internalMessageField) {
		this.internalMessageField = internalMessageField;
	}
	
	public void setNotificationStatusField(String notificationStatusField) {
		this.notificationStatusField = notificationStatusField;
	}
	
	public void setPartnerResultCodeField(String partnerResultCodeField) {
		this.partnerResultCodeField = partnerResultCodeField;
	}
	
	public void setPaymentAttemptIdField(long paymentAttemptIdField) {
		this.paymentAttemptIdField = paymentAttemptIdField;
	}
	
	public void setPaymentPostIdField(String paymentPostIdField) {
		this.paymentPostIdField = paymentPostIdField;
	}
	
	public void setPaymentPostTypeCodeField(String paymentPostTypeCodeField) {
		this.paymentPostTypeCodeField = paymentPostTypeCodeField;
	}
	
	public void setPaymentProviderDescField(String paymentProviderDescField) {
		this.paymentProviderDescField = paymentProviderDescField;
	}
	
	public void setPaymentProviderIdField(String paymentProviderIdField) {
		this.paymentProviderIdField = paymentProviderIdField;
	}
	
	public void setPropertyChanged(String propertyChanged) {
		this.propertyChanged = propertyChanged;
	}
	
	public void setProviderResponseCodeField(String providerResponseCodeField) {
		this.providerResponseCodeField = providerResponseCodeField;
	}
	
	public void setProviderResponseTextField(String providerResponseTextField) {
		this.providerResponseTextField = providerResponseTextField;
	}
	
	public void setResponseDetailCodeField(String responseDetailCodeField) {
		this.responseDetailCodeField = responseDetailCodeField;
	}
	
	public void setResponseDetailCodeListField(String responseDetailCodeListField) {
		this.responseDetailCodeListField = responseDetailCodeListField;
	}
	
	public void setSystemMessageField(String systemMessageField) {
		this.systemMessageField = systemMessageField;
	}
	
	public void setTransactionIdField(String transactionIdField) {
		this.transactionIdField = transactionIdField;
	}
	
	public void setTransactionRequestIdField(String transactionRequestIdField) {
		this.transactionRequestIdField = transactionRequestIdField;
	}

  }
