/*
 * Holds the values for sending one message on top of BaseRequest: account and inmate ids,
 * conversation and reply ids, subject and text, and three flags. Every member is a plain field
 * read or write, so the caller must set each value it needs before the object is passed on.
 */
package com.calrilor.videoclient.domain.emessage;

import com.calrilor.videoclient.domain.BaseRequest;

public class EmSendMessageRequest extends BaseRequest{
    private long accountId;
    private long conversationId;
    /**
     * Defaults to false. Nothing here checks it against the prePaid flags or any balance.
     */
    private boolean creditAvailable;
    private String message;
    private long myInmateId;
    /**
     * Unlike the other ids, this one is an int, so it holds values only up to 2147483647. Its
     * accessors are named geteMessageUserId and seteMessageUserId, so bean-style tools read the
     * property as eMessageUserId, matching the field name.
     */
    private int eMessageUserId;
    /**
     * prePaidReply and prePaidReplyUsed are independent flags. No code here keeps them consistent,
     * so both can be true, both false, or either one alone.
     */
    private boolean prePaidReply;
    private boolean prePaidReplyUsed;
    /**
     * Reads as 0 when not set, and nothing in this class tells that apart from a real message id
     * of 0.
     */
    private long replyMessageId;
    private String subject;

    public long getAccountId() {
        return this.accountId;
    }

    public long getConversationId() {
        return this.conversationId;
    }

    public String getMessage() {
        return this.message;
    }

    public long getMyInmateId() {
        return this.myInmateId;
    }

    public long getReplyMessageId() {
        return this.replyMessageId;
    }

    public String getSubject() {
        return this.subject;
    }

    public int geteMessageUserId() {
        return this.eMessageUserId;
    }

    public boolean isCreditAvailable() {
        return this.creditAvailable;
    }

    public boolean isPrePaidReply() {
        return this.prePaidReply;
    }

    public boolean isPrePaidReplyUsed() {
        return this.prePaidReplyUsed;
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
