/*
 * Holds the fields of an e-message verify request on top of BaseRequest, with one plain getter and
 * setter per field and no validation or derived values. Unset fields keep Java defaults: 0 for the
 * numeric ids, false for the flags, and null for message and subject. The suppressed warnings
 * cover fields that the code never reads and the unusual spellings.
 */
package com.calrilor.videoclient.domain.emessage;

import com.calrilor.videoclient.domain.BaseRequest;

@SuppressWarnings({"unused", "FieldCanBeLocal", "SpellCheckingInspection"})
public class EmVerifyRequest extends BaseRequest {

	private long accountId;
	private long conversationId;
	private boolean creditAvailable;
	// An int, unlike the other ids, which are long; its accessors keep the lowercase e straight
	// after get and set.
	private int eMessageUserId;
	private String message;
	private long myInmateId;
	// prePaidReply and prePaidReplyUsed are independent flags; setting one leaves the other
	// unchanged.
	private boolean prePaidReply;
	private boolean prePaidReplyUsed;
	private long replyMessageId;
	private String subject;

	public long getAccountId() {
		return accountId;
	}

	public long getConversationId() {
		return conversationId;
	}

	public String getMessage() {
		return message;
	}

	public long getMyInmateId() {
		return myInmateId;
	}

	public long getReplyMessageId() {
		return replyMessageId;
	}

	public String getSubject() {
		return subject;
	}

	public int geteMessageUserId() {
		return eMessageUserId;
	}

	public boolean isCreditAvailable() {
		return creditAvailable;
	}

	public boolean isPrePaidReply() {
		return prePaidReply;
	}

	public boolean isPrePaidReplyUsed() {
		return prePaidReplyUsed;
	}

	public void setAccountId(long accountId) {
		this.accountId = accountId;
	}

	public void setConversationId(long conversationId) {
		this.conversationId = conversationId;
	}

	public void setCreditAvailable(boolean creditAvailable) {
		this.creditAvailable = creditAvailable;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setMyInmateId(long myInmateId) {
		this.myInmateId = myInmateId;
	}

	public void setPrePaidReply(boolean prePaidReply) {
		this.prePaidReply = prePaidReply;
	}

	public void setPrePaidReplyUsed(boolean prePaidReplyUsed) {
		this.prePaidReplyUsed = prePaidReplyUsed;
	}

	public void setReplyMessageId(long replyMessageId) {
		this.replyMessageId = replyMessageId;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void seteMessageUserId(int eMessageUserId) {
		this.eMessageUserId = eMessageUserId;
	}
}
