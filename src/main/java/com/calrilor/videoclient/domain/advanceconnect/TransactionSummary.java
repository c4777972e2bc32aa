/*
 * Serializable bean describing one transaction by id, reference, type, date and a display amount;
 * every field is a String and is returned exactly as set.
 */
package com.calrilor.videoclient.domain.advanceconnect;

import java.io.Serializable;

public class TransactionSummary implements Serializable
{
	/**
	 * The identifier is kept as a String, so leading zeros or non-digit characters survive
	 * unchanged.
	 */
	private String transactionId;
	private String reference;
	private String transType;
	private String transDate;
	/**
	 * The amount is held as text rather than a number, so no rounding or arithmetic happens here
	 * and callers must parse it to compute with it.
	 */
	private String displayTotalAmount;
	
	public String getDisplayTotalAmount() {
		return displayTotalAmount;
	}
	public String getReference() {
		return reference;
	}
	public String getTransDate() {
		return transDate;
	}
	public String getTransType() {
		return transType;
	}
	public String getTransactionId() {
		return transactionId;
	}
	public void setDisplayTotalAmount(String displayTotalAmount) {
		this.displayTotalAmount = displayTotalAmount;
	}
	public void setReference(String reference) {
		this.reference = reference;
	}
	public void setTransDate(String transDate) {
		this.transDate = transDate;
	}
	public void setTransType(String transType) {
		this.transType = transType;
	}
	
	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}
	
}
