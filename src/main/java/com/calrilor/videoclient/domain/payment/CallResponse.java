/*
 * Serializable result of a call operation holding a call id, a numeric error code and a message;
 * both numbers read 0 when unset, and this class does not say which error codes mean success.
 */
package com.calrilor.videoclient.domain.payment;

import java.io.Serializable;

public class CallResponse implements Serializable {

    private long callId;
    private long errorCode;
    private String message;


    public long getCallId() {
        return callId;
    }


    public long getErrorCode() {
        return errorCode;
    }


    public String getMessage() {
        return message;
    }


    public void setCallId(long callId) {
        this.callId = callId;
    }


    public void setErrorCode(long errorCode) {
        this.errorCode = errorCode;
    }


    public void setMessage(String message) {
        this.message = message;
    }
}
