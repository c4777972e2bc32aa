/*
 * Extends BaseRequest with an email address and a list of SecurityQuestion records, both null
 * until set.
 */
package com.calrilor.videoclient.domain.security;

import com.calrilor.videoclient.domain.BaseRequest;

import java.util.List;

public class SecurityQuestionsRequest extends BaseRequest {
	private String emailAddress;
    /**
     * The setter keeps the caller's list, not a copy, so later changes to that list show in this
     * request.
     */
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
