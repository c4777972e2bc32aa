/*
 * Describes one chosen rate: the rate value, its plan and structure ids, a discount rule and usage
 * id pair, and whether the rate is promotional. All are plain properties with no checks. Unset ids
 * read 0 and the flag reads false, so a missing discount looks the same as one with id 0.
 */
package com.calrilor.videoclient.domain.payment;

public class RateInRequest {
	
	/**
	 * A double with no rounding or sign check.
	 */
	private double rate;
	private long ratePlanId;
	private long rateStructId;
	private long discountRuleId;
	private long discountUsageId;
	private boolean promotionalRateFlag;
	
	public long getDiscountRuleId() {
		return discountRuleId;
	}
	
	public long getDiscountUsageId() {
		return discountUsageId;
	}	
	
	public double getRate() {
		return rate;
	}	
	
	public long getRatePlanId() {
		return ratePlanId;
	}	
	
	public long getRateStructId() {
		return rateStructId;
	}	
	
	public boolean isPromotionalRateFlag() {
		return promotionalRateFlag;
	}
	
	
	public void setDiscountRuleId(long discountRuleId) {
		this.discountRuleId = discountRuleId;
	}
	
	public void setDiscountUsageId(long discountUsageId) {
		this.discountUsageId = discountUsageId;
	}
	
	public void setPromotionalRateFlag(boolean promotionalRateFlag) {
		this.promotionalRateFlag = promotionalRateFlag;
	}
	
	public void setRate(double rate) {
		this.rate = rate;
	}
	
	public void setRatePlanId(long ratePlanId) {
		this.ratePlanId = ratePlanId;
	}
	
	public void setRateStructId(long rateStructId) {
		this.rateStructId = rateStructId;
	}
	
	

}
