/*
 * Extends BaseResponse with one site's approval settings: allow and block lists of SVVInmateStatus
 * values, each paired with its own flag, plus a jidLabel string, a site name and a set of boolean
 * switches for search, visit types and pricing. Every member is a plain field behind a getter and
 * setter, so the lists, their flags and the other switches are set independently, and nothing here
 * checks that they agree. Booleans default to false, and the lists and strings to null, until set.
 */
package com.calrilor.videoclient.domain.appointment;

import com.calrilor.videoclient.domain.BaseResponse;
import com.calrilor.videoclient.domain.schedule.SVVInmateStatus;

import java.util.List;

public class SiteApprovalLevelConfig extends BaseResponse {
	
	/**
	 * Both lists are stored and returned by reference, not copied, and a null list is kept
	 * distinct from an empty one.
	 */
	private List<SVVInmateStatus> allowList;
	private List<SVVInmateStatus> blockList;
	/**
	 * allowListFlag and blockListFlag are separate from the lists themselves: a flag may be true
	 * while its list is null or empty, and nothing here ties a flag to whether its list has
	 * entries.
	 */
	private boolean allowListFlag;
	private boolean blockListFlag;
	private String jidLabel;
	private boolean searchEnabledFlag;
	private boolean dobRequiredFlag;
	private boolean activeFlag;
	/**
	 * Several booleans share one declaration; each still has its own getter and setter, and all
	 * start false.
	 */
	private boolean 	onsitePricingInTCFlag , remoteVisitAllowFlag, onsiteVisitAllowFlag;
	private boolean		onsiteUsrAccountVisitAllowFlag;	
	/**
	 * The pricing flags for the onsite, attorney and home-user cases are independent of the
	 * visit-allow flags above, and setting one changes no other.
	 */
	private boolean 	attorneyPricingInTCFlag, homeuserPricingInTCFlag;
	private boolean 			firstTimeRequestAccessFlag;
	private String 		siteName;
	public List<SVVInmateStatus> getAllowList() {
		return allowList;
	}
	public List<SVVInmateStatus> getBlockList() {
		return blockList;
	}
	public String getJidLabel() {
		return jidLabel;
	}
	public String getSiteName() {
		return siteName;
	}
	public boolean isActiveFlag() {
		return activeFlag;
	}
	public boolean isAllowListFlag() {
		return allowListFlag;
	}
	public boolean isAttorneyPricingInTCFlag() {
		return attorneyPricingInTCFlag;
	}
	public boolean isBlockListFlag() {
		return blockListFlag;
	}
	public boolean isDobRequiredFlag() {
		return dobRequiredFlag;
	}
	public boolean isFirstTimeRequestAccessFlag() {
		return firstTimeRequestAccessFlag;
	}
	public boolean isHomeuserPricingInTCFlag() {
		return homeuserPricingInTCFlag;
	}
	public boolean isOnsitePricingInTCFlag() {
		return onsitePricingInTCFlag;
	}
	public boolean isOnsiteUsrAccountVisitAllowFlag() {
		return onsiteUsrAccountVisitAllowFlag;
	}
	public boolean isOnsiteVisitAllowFlag() {
		return onsiteVisitAllowFlag;
	}
	public boolean isRemoteVisitAllowFlag() {
		return remoteVisitAllowFlag;
	}
	public boolean isSearchEnabledFlag() {
		return searchEnabledFlag;
	}
	public void setActiveFlag(boolean activeFlag) {
		this.activeFlag = activeFlag;
	}
	public void setAllowList(List<SVVInmateStatus> allowList) {
		this.allowList = allowList;
	}
	public void setAllowListFlag(boolean allowListFlag) {
		this.allowListFlag = allowListFlag;
	}
	public void setAttorneyPricingInTCFlag(boolean attorneyPricingInTCFlag) {
		this.attorneyPricingInTCFlag = attorneyPricingInTCFlag;
	}
	public void setBlockList(List<SVVInmateStatus> blockList) {
		this.blockList = blockList;
	}
	public void setBlockListFlag(boolean blockListFlag) {
		this.blockListFlag = blockListFlag;
	}
	public void setDobRequiredFlag(boolean dobRequiredFlag) {
		this.dobRequiredFlag = dobRequiredFlag;
	}
	public void setFirstTimeRequestAccessFlag(boolean firstTimeRequestAccessFlag) {
		this.firstTimeRequestAccessFlag = firstTimeRequestAccessFlag;
	}
	public void setHomeuserPricingInTCFlag(boolean homeuserPricingInTCFlag) {
		this.homeuserPricingInTCFlag = homeuserPricingInTCFlag;
	}
	public void setJidLabel(String jidLabel) {
		this.jidLabel = jidLabel;
	}
	public void setOnsitePricingInTCFlag(boolean onsitePricingInTCFlag) {
		this.onsitePricingInTCFlag = onsitePricingInTCFlag;
	}
	public void setOnsiteUsrAccountVisitAllowFlag(boolean onsiteUsrAccountVisitAllowFlag) {
		this.onsiteUsrAccountVisitAllowFlag = onsiteUsrAccountVisitAllowFlag;
	}
	public void setOnsiteVisitAllowFlag(boolean onsiteVisitAllowFlag) {
		this.onsiteVisitAllowFlag = onsiteVisitAllowFlag;
	}
	public void setRemoteVisitAllowFlag(boolean remoteVisitAllowFlag) {
		this.remoteVisitAllowFlag = remoteVisitAllowFlag;
	}
	public void setSearchEnabledFlag(boolean searchEnabledFlag) {
		this.searchEnabledFlag = searchEnabledFlag;
	}
	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}


}
