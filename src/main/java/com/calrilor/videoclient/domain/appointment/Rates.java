/*
 * Extends BaseResponse with rate data: a list of RateInfo entries, promotions held both as a
 * Promotion list and as a String-to-String map, two first-call-free flags and two message strings.
 * Each is filled and read independently. No method here relates the promotion list to the map or
 * picks between serviceMessage and srvMessage.
 */
package com.calrilor.videoclient.domain.appointment;

import com.calrilor.videoclient.domain.BaseResponse;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class Rates extends BaseResponse implements Serializable {

	/**
	 * The customer-level and site-level first-call-free flags are separate booleans, both false by
	 * default; nothing here combines them.
	 */
	private boolean custFirstCallFreeFlag;
	private List<Promotion> promotionList;
	private Map<String,String> promotionMap;
	/**
	 * The lists and the map are held by reference, exactly as passed to their setters.
	 */
	private List<RateInfo> rateInfoList;
	private String serviceMessage;
	private boolean siteFirstCallFreeFlag;
	private String srvMessage;

	public List<Promotion> getPromotionList() {
		return promotionList;
	}
	public Map<String, String> getPromotionMap() {
		return promotionMap;
	}
	public List<RateInfo> getRateInfoList() {
		return rateInfoList;
	}
	public String getServiceMessage() {
		return serviceMessage;
	}
	public String getSrvMessage() {
		return srvMessage;
	}
	public boolean isCustFirstCallFreeFlag() {
		return custFirstCallFreeFlag;
	}
	public boolean isSiteFirstCallFreeFlag() {
		return siteFirstCallFreeFlag;
	}
	public void setCustFirstCallFreeFlag(boolean custFirstCallFreeFlag) {
		this.custFirstCallFreeFlag = custFirstCallFreeFlag;
	}
	public void setPromotionList(List<Promotion> promotionList) {
		this.promotionList = promotionList;
	}
	public void setPromotionMap(Map<String, String> promotionMap) {
		this.promotionMap = promotionMap;
	}
	public void setRateInfoList(List<RateInfo> rateInfoList) {
		this.rateInfoList = rateInfoList;
	}
	public void setServiceMessage(String serviceMessage) {
		this.serviceMessage = serviceMessage;
	}
	public void setSiteFirstCallFreeFlag(boolean siteFirstCallFreeFlag) {
		this.siteFirstCallFreeFlag = siteFirstCallFreeFlag;
	}
	public void setSrvMessage(String srvMessage) {
		this.srvMessage = srvMessage;
	}
	
}
