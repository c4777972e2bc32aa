package com.calrilor.videoclient.domain;

import java.util.HashMap;
import java.util.Map;

public class BaseRequest extends BaseEndpoint {
	/*	
		A base class for requests. The parameters w/ 'r' prefixes carry the session data
		(session, token, digest and time to live).
	*/
    protected String rsess, rtok, rdig, requestorServiceName;
    protected long rttl;
    protected String customerId;
    protected String clientLoginSessionId;
    protected String clientLoginSessionToken;
    protected String action;
    
    private String mobileAppVersion;
    
    
    //a generic map of parameters that we can use to send arbitrary parameters without necessarily having to write classes for each interaction.
    private Map<String, String> parameters = new HashMap<String, String>();
    
    /**
     * Goes straight to HashMap.put: a repeated key replaces the earlier value, and null keys or
     * values are stored as given.
     */
    public void addParameter(String key, String value){
    	this.parameters.put(key, value);
    }
    
    
    /**
     * Only adds the parameter if its value is not null
     * @param key
     * @param value
     */
    public void addIfNotNull(String key, String value){
    	if(value != null){
    		this.addParameter(key, value);
    	}
    }
    
	public String getAction() {
		return action;
	}
	public String getClientLoginSessionId() {
		return clientLoginSessionId;
	}
	public String getClientLoginSessionToken() {
		return clientLoginSessionToken;
	}
	public String getCustomerId() {
		return customerId;
	}
	
	/**
	 * The version of the mobile app
	 * @return
	 */
	public String getMobileAppVersion() {
		return mobileAppVersion;
	}
	/**
	 * Returns the live map itself, so changes made through it go into this request's parameters.
	 */
	public Map<String, String> getParameters() {
		return parameters;
	}
	public String getRdig() {
		return rdig;
	}
	
	public String getRequestorServiceName() {
		return requestorServiceName;
	}
	public String getRsess() {
		return rsess;
	}
	public String getRtok() {
		return rtok;
	}
	/**
	 * Primitive long, so it reads 0 when never set.
	 */
	public long getRttl() {
		return rttl;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public void setClientLoginSessionId(String clientLoginSessionId) {
		this.clientLoginSessionId = clientLoginSessionId;
	}
	public void setClientLoginSessionToken(String clientLoginSessionToken) {
		this.clientLoginSessionToken = clientLoginSessionToken;
	}
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
	public void setMobileAppVersion(String mobileAppVersion) {
		this.mobileAppVersion = mobileAppVersion;
	}
	public void setRdig(String rdig) {
		this.rdig = rdig;
	}
	public void setRequestorServiceName(String requestorServiceName) {
		this.requestorServiceName = requestorServiceName;
	}
	public void setRsess(String rsess) {
		this.rsess = rsess;
	}
	public void setRtok(String rtok) {
		this.rtok = rtok;
	}
	public void setRttl(long rttl) {
		this.rttl = rttl;
	}
}
