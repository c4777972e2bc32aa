/*
 * Wraps a nested Response carrying an email address, a token id and two token timestamps; the
 * outer class forwards each field through its own getter so callers need not unwrap result.
 */
package com.calrilor.videoclient.domain.security;

import com.calrilor.videoclient.domain.BaseResponse;

public class SecurityQuestionsValidateResponse extends BaseResponse {	
    public static class Response {
    	private String emailAddress;
    	private String tokenId;
    	/**
    	 * Both timestamps are kept as raw strings and are never parsed or compared in this class.
    	 */
    	private String tokenexpirationtimestamp;
    	private String tokentimestamp;
    	
    	public String getEmailAddress() {
			return emailAddress;
		}
    	
    	public String getTokenId() {
			return tokenId;
		}
    	
    	public String getTokenexpirationtimestamp() {
			return tokenexpirationtimestamp;
		}
    	
    	public String getTokentimestamp() {
			return tokentimestamp;
		}
    	
    	public void setEmailAddress(String emailAddress) {
			this.emailAddress = emailAddress;
		}
    	
    	public void setTokenId(String tokenId) {
			this.tokenId = tokenId;
		}
    	
    	public void setTokenexpirationtimestamp(String tokenexpirationtimestamp) {
			this.tokenexpirationtimestamp = tokenexpirationtimestamp;
		}
    	
    	public void setTokentimestamp(String tokentimestamp) {
			this.tokentimestamp = tokentimestamp;
		}
	}

	private Response result;
	
	/**
	 * Every forwarding getter here dereferences result, so each throws NullPointerException until
	 * setResult has stored a non-null Response.
	 */
	public String getEmailAddress() {
		return result.getEmailAddress();
	}
	
	public Response getResult() {
		return result;
	}
	
	public String getTokenId() {
		return result.getTokenId();
	}
	
	public String getTokenexpirationtimestamp() {
		return result.getTokenexpirationtimestamp();
	}
	
	public String getTokentimestamp() {
		return result.getTokentimestamp();
	}
	
	public void setResult(Response result) {
		this.result = result;
	}
}
