/*
 * Plain data holder for one security question record: two strings, question and answer, and four
 * long identifiers, each with a getter and setter that store or return the value unchanged with no
 * checks.
 */
package com.calrilor.videoclient.domain.security;

import java.io.Serializable;

public class SecurityQuestion implements Serializable {
	/**
	 * answer and question stay null and the four long ids stay 0 until their setters run; nothing
	 * here links the ids to one another.
	 */
	private String answer;	
	private long answerId;
	private long existingQuestionId;
	private String question;
	private long questionId;
	private long setId;
	
	public String getAnswer() {
		return answer;
	}
	public long getAnswerId() {
		return answerId;
	}

	public long getExistingQuestionId() {
		return existingQuestionId;
	}

	public String getQuestion() {
		return question;
	}
	public long getQuestionId() {
		return questionId;
	}
	
	public long getSetId() {
		return setId;
	}
	
	public void setAnswer(String answer) {
		this.answer = answer;
	}
	
	public void setAnswerId(long answerId) {
		this.answerId = answerId;
	}
	
	public void setExistingQuestionId(long existingQuestionId) {
		this.existingQuestionId = existingQuestionId;
	}
	
	public void setQuestion(String question) {
		this.question = question;
	}
	
	public void setQuestionId(long questionId) {
		this.questionId = questionId;
	}
	
	public void setSetId(long setId) {
		this.setId = setId;
	}
}
