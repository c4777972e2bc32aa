/*
 * Holds one rate entry: base and adjusted rate values, discount rule and discount usage details,
 * rate plan, rate structure and call type identifiers, activity flags, a start date kept as text,
 * and a duration. Every field is a plain value set through its setter. The only derived output is
 * getDurationText, which turns the numeric duration into a short label. The enum-typed plan type
 * and pricing category stay null until set.
 */
package com.calrilor.videoclient.domain.appointment;

import com.calrilor.videoclient.domain.enums.PricingCategory;
import com.calrilor.videoclient.domain.enums.RatePlanType;

import java.io.Serializable;

public class RateInfo implements Serializable {

	/**
	 * adjustedRate and rate are stored separately; nothing here computes one from the other or
	 * applies the discount fields.
	 */
	private double adjustedRate;
	private String callTypeCode; 
	private String callTypeDesc; 
	/**
	 * The discount fields come in two groups, each set on its own: the rule terms (required and
	 * eligible quantities, rate and rate type code, rule id, name and description) and the usage
	 * fields below.
	 */
	private long discountEligibleQty; 
	private double discountRate; 
	private String discountRateTypeCd;
	private long discountRequiredQty;
	private String discountRuleDesc;
	private long discountRuleId;
	private String discountRuleName;
	
	/**
	 * The usage fields carry their own rate and rate type code, independent of the rule's
	 * discountRate and discountRateTypeCd.
	 */
	private long discountUsageId;
	private double discountUsageRate;
	private String discountUsageRateTypeCd;
	
	/**
	 * Read raw by getDuration and formatted by getDurationText; defaults to 0.
	 */
	private long duration;
	private boolean promotionalRateFlag;
	private double rate;
	private boolean rateActiveFlag;
	private boolean ratePlanActiveFlag;
	private long ratePlanId;
	private RatePlanType ratePlanType;
	/**
	 * Kept as text, so no date parsing or format check happens here.
	 */
	private String rateStartDate;
	private String rateStepTypeCode;
	private String rateStepTypeDesc;
	private boolean rateStructActiveFlag;
	private long rateStructId;
	
	/**
	 * Enum category stored as given; null until setPricingCategory runs.
	 */
	private PricingCategory pricingCategory;
	
	public double getAdjustedRate() {
		return adjustedRate;
	}
	public String getCallTypeCode() {
		return callTypeCode;
	}
	public String getCallTypeDesc() {
		return callTypeDesc;
	}
	public long getDiscountEligibleQty() {
		return discountEligibleQty;
	}
	public double getDiscountRate() {
		return discountRate;
	}
	public String getDiscountRateTypeCd() {
		return discountRateTypeCd;
	}
	public long getDiscountRequiredQty() {
		return discountRequiredQty;
	}
	public String getDiscountRuleDesc() {
		return discountRuleDesc;
	}
	public long getDiscountRuleId() {
		return discountRuleId;
	}
	public String getDiscountRuleName() {
		return discountRuleName;
	}
	public long getDiscountUsageId() {
		return discountUsageId;
	}
	public double getDiscountUsageRate() {
		return discountUsageRate;
	}
	public String getDiscountUsageRateTypeCd() {
		return discountUsageRateTypeCd;
	}
	public long getDuration() {
		return duration;
	}
	
	/**
	 * Below 60, the number is returned as is: 45 gives "45", 0 gives "0", and a negative value
	 * also takes this branch. From 60 up, integer division splits it into whole 60s and a
	 * remainder. For example, 125 gives hrs 2 and minutes 5, so "2 Hours 5", while 120 leaves no
	 * remainder and gives "2 Hours". The remainder carries no unit label, and 60 itself gives "1
	 * Hours".
	 */
	public String getDurationText() {
		
		if (duration < 60) {
			return duration+"";
		} else if (duration > 59) {
			// Integer division of the long discards the fractional part, which leaves the
			// remainder for minutes.
			long hrs = (long) (duration / 60);
			// Equals duration modulo 60, which here is always 0 to 59 because duration is at least
			// 60.
			long minutes = duration - (hrs*60);
			
			if (minutes > 0)
				return hrs + " Hours " + minutes;
			else
				return hrs + " Hours";
			
		} else {
			return "";
		}
	}
	
	
	public PricingCategory getPricingCategory() {
		return pricingCategory;
	}
	public double getRate() {
		return rate;
	}
	public long getRatePlanId() {
		return ratePlanId;
	}
	public RatePlanType getRatePlanType() {
		return ratePlanType;
	}
	public String getRateStartDate() {
		return rateStartDate;
	}
	public String getRateStepTypeCode() {
		return rateStepTypeCode;
	}
	public String getRateStepTypeDesc() {
		return rateStepTypeDesc;
	}

	public long getRateStructId() {
		return rateStructId;
	}
	public boolean isPromotionalRateFlag() {
		return promotionalRateFlag;
	}
	public boolean isRateActiveFlag() {
		return rateActiveFlag;
	}
	public boolean isRatePlanActiveFlag() {
		return ratePlanActiveFlag;
	}
	public boolean isRateStructActiveFlag() {
		return rateStructActiveFlag;
	}
	public void setAdjustedRate(double adjustedRate) {
		this.adjustedRate = adjustedRate;
	}
	public void setCallTypeCode(String callTypeCode) {
		this.callTypeCode = callTypeCode;
	}
	public void setCallTypeDesc(String callTypeDesc) {
		this.callTypeDesc = callTypeDesc;
	}
	public void setDiscountEligibleQty(long discountEligibleQty) {
		this.discountEligibleQty = discountEligibleQty;
	}
	public void setDiscountRate(double discountRate) {
		this.discountRate = discountRate;
	}
	public void setDiscountRateTypeCd(String discountRateTypeCd) {
		this.discountRateTypeCd = discountRateTypeCd;
	}
	public void setDiscountRequiredQty(long discountRequiredQty) {
		this.discountRequiredQty = discountRequiredQty;
	}
	public void setDiscountRuleDesc(String discountRuleDesc) {
		this.discountRuleDesc = discountRuleDesc;
	}
	public void setDiscountRuleId(long discountRuleId) {
		this.discountRuleId = discountRuleId;
	}
	public void setDiscountRuleName(String discountRuleName) {
		this.discountRuleName = discountRuleName;
	}
	public void setDiscountUsageId(long discountUsageId) {
		this.discountUsageId = discountUsageId;
	}
	public void setDiscountUsageRate(double discountUsageRate) {
		this.discountUsageRate = discountUsageRate;
	}
	public void setDiscountUsageRateTypeCd(String discountUsageRateTypeCd) {
		this.discountUsageRateTypeCd = discountUsageRateTypeCd;
	}
	public void setDuration(long duration) {
		this.duration = duration;
	}
	public void setPricingCategory(PricingCategory pricingCategory) {
		this.pricingCategory = pricingCategory;
	}
	public void setPromotionalRateFlag(boolean promotionalRateFlag) {
		this.promotionalRateFlag = promotionalRateFlag;
	}
	public void setRate(double rate) {
		this.rate = rate;
	}
	public void setRateActiveFlag(boolean rateActiveFlag) {
		this.rateActiveFlag = rateActiveFlag;
	}
	public void setRatePlanActiveFlag(boolean ratePlanActiveFlag) {
		this.ratePlanActiveFlag = ratePlanActiveFlag;
	}
	public void setRatePlanId(long ratePlanId) {
		this.ratePlanId = ratePlanId;
	}
	public void setRatePlanType(RatePlanType ratePlanType) {
		this.ratePlanType = ratePlanType;
	}
	public void setRateStartDate(String rateStartDate) {
		this.rateStartDate = rateStartDate;
	}
	public void setRateStepTypeCode(String rateStepTypeCode) {
		this.rateStepTypeCode = rateStepTypeCode;
	}
	public void setRateStepTypeDesc(String rateStepTypeDesc) {
		this.rateStepTypeDesc = rateStepTypeDesc;
	}
	public void setRateStructActiveFlag(boolean rateStructActiveFlag) {
		this.rateStructActiveFlag = rateStructActiveFlag;
	}
	public void setRateStructId(long rateStructId) {
		this.rateStructId = rateStructId;
	}
}
