/*
 * Holds five caller-set values on top of BaseRequest: accountId, myInmateId, subject, message text
 * and a prePaidReply flag. All are read and written through plain accessors with no checks.
 */
package com.calrilor.videoclient.domain.emessage;

import com.calrilor.videoclient.domain.BaseRequest;

public class EmSaveDraftRequest extends BaseRequest {
    
    private long accountId;
    private String message;
    private long myInmateId;
    /**
     * False when unset. Unlike EmSendMessageRequest, this class has no prePaidReplyUsed,
     * conversationId or replyMessageId, so a caller copying from one class to the other must fill
     * those fields separately.
     */
    private boolean prePaidReply;
    private String subject;

    public long getAccountId() {
        return accountId;
    }

    public String getMessage() {
        return message;
    }

    public long getMyInmateId() {
        return myInmateId;
    }

    public String getSubject() {
        return subject;
    }

    public boolean isPrePaidReply() {
        return prePaidReply;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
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

    public void setSubject(String subject) {
        this.subject = subject;
    }
    
}
