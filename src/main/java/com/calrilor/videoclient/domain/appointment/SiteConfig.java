/*
 * Extends BaseResponse with one site's scheduling configuration: id and name, the values
 * maxCountVisitors, paymentWaitTime and scheduleRange, cancellation-buffer and relationship
 * switches, and nested Rates, SVVSchedule and TimeZone objects. All members are plain fields
 * behind getters and setters, so the nested objects are held by reference and no value is derived
 * or validated here. Ints default to 0, booleans to false and objects to null.
 */
package com.calrilor.videoclient.domain.appointment;

import com.calrilor.videoclient.domain.BaseResponse;
import com.calrilor.videoclient.domain.schedule.SVVSchedule;

public class SiteConfig extends BaseResponse {

	/**
	 * The four cancellation-buffer members are booleans: two plain and two onsite, each pair split
	 * between attorney and home user. All are false until set.
	 */
	private boolean 		attorneyCancellationBuffer, 	homeUserCancellationBuffer;
	private boolean 		onsiteAttorneyCancellationBuffer, onsiteHomeUserCancellationBuffer;
	private boolean 		showAddVisitorRelationship;
	private boolean 		showRelationship;
	private boolean 		relationshipRequired;
	/**
	 * Several ints share one declaration. Their units are not fixed by this class, and a value of
	 * 0 cannot be told apart from a value that was never set.
	 */
	private int maxCountVisitors, 	paymentWaitTime, 		scheduleRange;
	private String siteId, 			siteName;
	/**
	 * Holds the same Rates type defined in this package, so rate entries, promotions and
	 * first-call-free flags reach callers through getSvvRates.
	 */
	private Rates svvRates;
	private SVVSchedule svvSchedule;
	/**
	 * TimeZone here resolves to this package's TimeZone class, not java.util.TimeZone; a
	 * single-type import of java.util.TimeZone would change which type this field and its
	 * accessors use.
	 */
	private TimeZone timeZone;
	
	public int getMaxCountVisitors() {
		return maxCountVisitors;
	}
	public int getPaymentWaitTime() {
		return paymentWaitTime;
	}
	public int getScheduleRange() {
		return scheduleRange;
	}
	public String getSiteId() {
		return siteId;
	}
	public String getSiteName() {
		return siteName;
	}
	public Rates getSvvRates() {
		return svvRates;
	}
	public SVVSchedule getSvvSchedule() {
		return svvSchedule;
	}
	public TimeZone getTimeZone() {
		return timeZone;
	}
	public boolean isAttorneyCancellationBuffer() {
		return attorneyCancellationBuffer;
	}
	public boolean isHomeUserCancellationBuffer() {
		return homeUserCancellationBuffer;
	}
	public boolean isOnsiteAttorneyCancellationBuffer() {
		return onsiteAttorneyCancellationBuffer;
	}
	public boolean isOnsiteHomeUserCancellationBuffer() {
		return onsiteHomeUserCancellationBuffer;
	}
	public boolean isRelationshipRequired() {
		return relationshipRequired;
	}
	public boolean isShowAddVisitorRelationship() {
		return showAddVisitorRelationship;
	}
	public boolean isShowRelationship() {
		return showRelationship;
	}
	public void setAttorneyCancellationBuffer(boolean attorneyCancellationBuffer) {
		this.attorneyCancellationBuffer = attorneyCancellationBuffer;
	}
	public void setHomeUserCancellationBuffer(boolean homeUserCancellationBuffer) {
		this.homeUserCancellationBuffer = homeUserCancellationBuffer;
	}
	public void setMaxCountVisitors(int maxCountVisitors) {
		this.maxCountVisitors = maxCountVisitors;
	}
	public void setOnsiteAttorneyCancellationBuffer(boolean onsiteAttorneyCancellationBuffer) {
		this.onsiteAttorneyCancellationBuffer = onsiteAttorneyCancellationBuffer;
	}
	public void setOnsiteHomeUserCancellationBuffer(boolean onsiteHomeUserCancellationBuffer) {
		this.onsiteHomeUserCancellationBuffer = onsiteHomeUserCancellationBuffer;
	}
	public void setPaymentWaitTime(int paymentWaitTime) {
		this.paymentWaitTime = paymentWaitTime;
	}
	public void setRelationshipRequired(boolean relationshipRequired) {
		this.relationshipRequired = relationshipRequired;
	}
	public void setScheduleRange(int scheduleRange) {
		this.scheduleRange = scheduleRange;
	}
	public void setShowAddVisitorRelationship(boolean showAddVisitorRelationship) {
		this.showAddVisitorRelationship = showAddVisitorRelationship;
	}
	public void setShowRelationship(boolean showRelationship) {
		this.showRelationship = showRelationship;
	}
	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}
	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}
	public void setSvvRates(Rates svvRates) {
		this.svvRates = svvRates;
	}
	public void setSvvSchedule(SVVSchedule svvSchedule) {
		this.svvSchedule = svvSchedule;
	}
	public void setTimeZone(TimeZone timeZone) {
		this.timeZone = timeZone;
	}
}
