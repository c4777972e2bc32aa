/*
 * Groups several billing and payment objects so they can be passed around as one serializable
 * unit. It has plain getters and setters, and no logic ties the fields to each other.
 */
package com.calrilor.videoclient.domain.billing;

import com.calrilor.videoclient.domain.agreements.CardOnFileDetail;
import com.calrilor.videoclient.domain.appointment.BillingInfo;
import com.calrilor.videoclient.domain.inmatedebit.ProductPaymentRequest;
import com.calrilor.videoclient.domain.payment.CreditCardPaymentInfo;
import com.calrilor.videoclient.domain.payment.PaymentFeeMinMax;

import java.io.Serializable;
import java.util.List;

/**
 * This class is used to store billing data.
 */
public class BillingDataHolder implements Serializable {
	/**
	 * Java serialization of the holder also writes every object these fields reference, so each of
	 * those types must be serializable or writing throws NotSerializableException.
	 */
	private BillingInfo billingInfo;
	/**
	 * Stored by reference, so the getter hands back the very list the setter received, and changes
	 * made through either are seen by both.
	 */
	private List<CardOnFileDetail> cardOnFileDetailList;
	private PaymentFeeMinMax paymentFeeMinMax;
	private ProductPaymentRequest productPaymentRequest;
	/**
	 * As a primitive this reads 0.0 until setSalesTax is called, which looks the same as a real
	 * zero tax.
	 */
	private double salesTax;
	private CreditCardPaymentInfo storedPaymentInfo;

	public BillingInfo getBillingInfo() {
		return billingInfo;
	}

	public List<CardOnFileDetail> getCardOnFileDetailList() {
		return cardOnFileDetailList;
	}

	public PaymentFeeMinMax getPaymentFeeMinMax() {
		return paymentFeeMinMax;
	}

	public ProductPaymentRequest getProductPaymentRequest() {
		return productPaymentRequest;
	}

	public double getSalesTax() {
		return salesTax;
	}

	public CreditCardPaymentInfo getStoredPaymentInfo() {
		return storedPaymentInfo;
	}

	public void setBillingInfo(BillingInfo billingInfo) {
		this.billingInfo = billingInfo;
	}

	public void setCardOnFileDetailList(
			List<CardOnFileDetail> cardOnFileDetailList) {
		this.cardOnFileDetailList = cardOnFileDetailList;
	}

	public void setPaymentFeeMinMax(PaymentFeeMinMax paymentFeeMinMax) {
		this.paymentFeeMinMax = paymentFeeMinMax;
	}

	public void setProductPaymentRequest(
			ProductPaymentRequest productPaymentRequest) {
		this.productPaymentRequest = productPaymentRequest;
	}

	public void setSalesTax(double salesTax) {
		this.salesTax = salesTax;
	}

	public void setStoredPaymentInfo(CreditCardPaymentInfo storedPaymentInfo) {
		this.storedPaymentInfo = storedPaymentInfo;
	}

}
