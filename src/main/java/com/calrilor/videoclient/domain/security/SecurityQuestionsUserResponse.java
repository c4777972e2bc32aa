/*
 * Wraps a nested Response holding an email address and a question list, and forwards both fields
 * through getters on the outer class so callers need not unwrap result.
 */
package com.calrilor.videoclient.domain.security;

import com.calrilor.videoclient.domain.BaseResponse;

import java.util.List;

public class SecurityQuestionsUserResponse extends BaseResponse {	
    public static class Response {
    	private String emailAddress;
    	private List<SecurityQuestion> questionsList;
    	
    	public String getEmailAddress() {
			return emailAddress;
		}
    	
        public List<SecurityQuestion> getQuestionsList() {
			return questionsList;
		}
        
        public void setEmailAddress(String emailAddress) {
			this.emailAddress = emailAddress;
		}
        
        public void setQuestionsList(List<SecurityQuestion> questionsList) {
			this.questionsList = questionsList;
		}
	}

	private Response result;
	
	/**
	 * Reads through result, so setResult must have stored a non-null Response first or this throws
	 * NullPointerException; getQuestionsList below has the same requirement.
	 */
	public String getEmailAddress() {
		return result.getEmailAddress();
	}
	
	public List<SecurityQuestion> getQuestionsList() {
		return result.getQuestionsList();
	}
	
	public Response getResult() {
		return result;
	}
	
    public void setResult(Response result) {
		this.result = result;
	}
}
