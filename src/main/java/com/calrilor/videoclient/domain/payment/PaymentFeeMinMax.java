/*
 * Holds one fee-and-limit record, keyed by payment, application and account type ids, and works
 * out which fee applies to a given payment amount. getTieredFee looks through the tier list for
 * the first range that contains the amount. When no range matches, or no list was set, it builds a
 * fallback tier from the flat fee and card-processing fee fields. Every other member is a plain
 * accessor with no checks, so values stay exactly as set, and numeric fields that were never set
 * read as zero.
 */
package com.calrilor.videoclient.domain.payment;

import java.io.Serializable;
import java.util.List;

public class PaymentFeeMinMax implements Serializable {

	private long serviceCode;
	private String serviceMessage;
	private int paymentTypeId;
	private int applicationTypeId;
	private double feeAmt;
	private double minPaymentAmt;
	/**
	 * Min and max limits each come with their own message string, but nothing in this class
	 * compares an amount against them.
	 */
	private String minPaymentErrorMsg;
	private double maxPaymentAmt;
	private String maxPaymentErrorMsg;
	private double cardProcessingFeeAmt;
	private int accountTypeId;
	private int feeId;
	private String feeSiteId;
	private String cardProviderName;
	private boolean quoteCardFeeSeparatelyFl;
	/**
	 * May be null. List order matters because getTieredFee returns the first range that matches,
	 * and both bounds of a range count as inside it.
	 */
	private List<TieredFee> tieredFees;

	public int getAccountTypeId() {
		return accountTypeId;
	}
	public int getApplicationTypeId() {
		return applicationTypeId;
	}
	public double getCardProcessingFeeAmt() {
		return cardProcessingFeeAmt;
	}
	
	public String getCardProviderName() {
	    return cardProviderName;
	}
	
	public void setCardProviderName(String cardProviderName) {
	    this.cardProviderName = cardProviderName;
	}
	
	public double getFeeAmt() {
		return feeAmt;
	}
	
    public int getFeeId() {
        return feeId;
    }
    
    public String getFeeSiteId() {
        return feeSiteId;
    }
    
	public double getMaxPaymentAmt() {
		return maxPaymentAmt;
	}
	public String getMaxPaymentErrorMsg() {
		return maxPaymentErrorMsg;
	}
	public double getMinPaymentAmt() {
		return minPaymentAmt;
	}
	public String getMinPaymentErrorMsg() {
		return minPaymentErrorMsg;
	}
	public int getPaymentTypeId() {
		return paymentTypeId;
	}
	public long getServiceCode() {
		return serviceCode;
	}
	public String getServiceMessage() {
		return serviceMessage;
	}
	/**
	 * With tiers 0–50 then 50–100, an amount of 50 returns the first tier, since the bounds are
	 * inclusive and the earlier entry wins. An amount of 150 that no tier covers gets a new
	 * TieredFee carrying this record's feeAmt and cardProcessingFeeAmt. The fallback is built
	 * fresh on each call, so changing it does not touch this record.
	 */
	public TieredFee getTieredFee(double paymentAmt) {
		TieredFee defaultFee;
		if (this.tieredFees != null) {
			for (TieredFee fee : this.tieredFees) {
				// The checks use >= and <=, so an amount equal to either bound matches. A NaN
				// amount fails both comparisons and always falls through to the fallback.
				if (paymentAmt >= fee.getLowerTierAmt() && paymentAmt <= fee.getUpperTierAmt()) {
					return fee;
				}
			}
		}

		// Only the two fee amounts are copied into the fallback. Any other TieredFee fields keep
		// whatever the no-argument constructor leaves in them.
		defaultFee = new TieredFee();
		defaultFee.setFeeAmt(this.feeAmt);
		defaultFee.setCardProcessingFeeAmt(this.cardProcessingFeeAmt);
		return defaultFee;
	}
	public List<TieredFee> getTieredFees() {
		return tieredFees;
	}

	public boolean isQuoteCardFeeSeparatelyFl() {
        return quoteCardFeeSeparatelyFl;
    }
	
	public void setAccountTypeId(int accountTypeId) {
		this.accountTypeId = accountTypeId;
	}
	public void setApplicationTypeId(int applicationTypeId) {
		this.applicationTypeId = applicationTypeId;
	}
	public void setCardProcessingFeeAmt(double cardProcessingFeeAmt) {
		this.cardProcessingFeeAmt = cardProcessingFeeAmt;
	}
	public void setFeeAmt(double feeAmt) {
		this.feeAmt = feeAmt;
	}
	
    public void setFeeId(int feeId) {
        this.feeId = feeId;
    }
    
    public void setFeeSiteId(String feeSiteId) {
        this.feeSiteId = feeSiteId;
    }
    
    public void setMaxPaymentAmt(double maxPaymentAmt) {
		this.maxPaymentAmt = maxPaymentAmt;
	}
		
	public void setMinPaymentAmt(double minPaymentAmt) {
		this.minPaymentAmt = minPaymentAmt;
	}
	public void setPaymentTypeId(int paymentTypeId) {
		this.paymentTypeId = paymentTypeId;
	}
	public void setQuoteCardFeeSeparatelyFl(boolean quoteCardFeeSeparatelyFl) {
        this.quoteCardFeeSeparatelyFl = quoteCardFeeSeparatelyFl;
    }
	public void setServiceCode(long serviceCode) {
		this.serviceCode = serviceCode;
	}
	public void setServiceMessage(String serviceMessage) {
		this.serviceMessage = serviceMessage;
	}
	/**
	 * Stores the caller's list reference as given. Later changes to that list change which tier
	 * getTieredFee finds.
	 */
	public void setTieredFees(List<TieredFee> tieredFees) {
		this.tieredFees = tieredFees;
	}
	

	
	
}
