/*
 * Carries a payer's name, postal address, phone details and the amounts of one payment through
 * plain getters and setters. The amount fields (base amount, sales tax, fee, amount with tax,
 * discount percentage, amount after discount, credit applied and payment amount) are independent.
 * Setting one never recomputes another, so whoever fills the object must keep them consistent.
 * Unset doubles read 0.0, voucherId reads 0 and strings read null. Unlike most classes here, it
 * does not implement Serializable.
 */
package com.calrilor.videoclient.domain.payment;

public class PaymentInRequest {
	
	/**
	 * Reached through getfName and setfName, with a lower-case letter after get and set. Any code
	 * that names these accessors must use that exact spelling.
	 */
	private String fName;
	private String lName;
	private String address1;
	private String address2;
	private String city;
	private String state;
	private String postal;
	private String phNumber;
	/**
	 * A plain double with no rounding or sign check; a negative value is stored as given.
	 */
	private double amount;
	private double salesTax;
	private double feeAmt;
	private double amountWithTax;
	/**
	 * No range or scale is enforced, so a value such as 10 and a value such as 0.10 are both
	 * accepted as they are.
	 */
	private double discountPercentage;
	private double amountAfterDiscount;
	private double creditAppliedAmt;
	/**
	 * Not derived from amount, tax, fee, discount or credit. It holds only what setPaymentAmount
	 * was given.
	 */
	private double paymentAmount;
	/**
	 * Kept apart from phNumber as free text, with no format check on either.
	 */
	private String dialCode;
	private String paymentSource;
	/**
	 * A long that reads 0 until set, so "no voucher" and a voucher id of 0 look the same.
	 */
	private long voucherId;
	private String transactionRequestID;
	/**
	 * Stored as given; nothing checks length or case.
	 */
	private String isoCountryCode;
	
	
	public String getAddress1() {
		return address1;
	}
	public String getAddress2() {
		return address2;
	}
	public double getAmount() {
		return amount;
	}
	public double getAmountAfterDiscount() {
		return amountAfterDiscount;
	}
	public double getAmountWithTax() {
		return amountWithTax;
	}
	public String getCity() {
		return city;
	}
	public double getCreditAppliedAmt() {
		return creditAppliedAmt;
	}
	public String getDialCode() {
		return dialCode;
	}
	public double getDiscountPercentage() {
		return discountPercentage;
	}
	
	public double getFeeAmt() {
	    return feeAmt;
    }
	
	public String getIsoCountryCode() {
		return isoCountryCode;
	}
	public double getPaymentAmount() {
		return paymentAmount;
	}
	public String getPaymentSource() {
		return paymentSource;
	}
	public String getPhNumber() {
		return phNumber;
	}
	
	public String getPostal() {
		return postal;
	}
	
	public double getSalesTax() {
		return salesTax;
	}
	public String getState() {
		return state;
	}
	public String getTransactionRequestID() {
		return transactionRequestID;
	}
	
	public long getVoucherId() {
		return voucherId;
	}
	
	public String getfName() {
		return fName;
	}
	public String getlName() {
		return lName;
	}
	public void setAddress1(String address1) {
		this.address1 = address1;
	}
	public void setAddress2(String address2) {
		this.address2 = address2;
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
	public void setCity(String city) {
		this.city = city;
	}
	public void setCreditAppliedAmt(double creditAppliedAmt) {
		this.creditAppliedAmt = creditAppliedAmt;
	}
	public void setDialCode(String dialCode) {
		this.dialCode = dialCode;
	}
	public void setDiscountPercentage(double discountPercentage) {
		this.discountPercentage = discountPercentage;
	}
	
	public void setFeeAmt(double feeAmt) {
	    this.feeAmt = feeAmt;
    }
	
	public void setIsoCountryCode(String isoCountryCode) {
		this.isoCountryCode = isoCountryCode;
	}
	public void setPaymentAmount(double paymentAmount) {
		this.paymentAmount = paymentAmount;
	}
	public void setPaymentSource(String paymentSource) {
		this.paymentSource = paymentSource;
	}
	public void setPhNumber(String phNumber) {
		this.phNumber = phNumber;
	}
	
	public void setPostal(String postal) {
		this.postal = postal;
	}
	
	public void setSalesTax(double salesTax) {
		this.salesTax = salesTax;
	}
	
	public void setState(String state) {
		this.state = state;
	}
	
	public void setTransactionRequestID(String transactionRequestID) {
		this.transactionRequestID = transactionRequestID;
	}
	
	public void setVoucherId(long voucherId) {
		this.voucherId = voucherId;
	}
	
	public void setfName(String fName) {
		this.fName = fName;
	}
	public void setlName(String lName) {
		this.lName = lName;
	}

	
}
