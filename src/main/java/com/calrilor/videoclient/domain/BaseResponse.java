package com.calrilor.videoclient.domain;

/**
 * Base class of the REST responses. Gson fills these fields from every response body; the
 * subclasses add their result or resultList.
 */
public class BaseResponse extends BaseEndpoint {
    /**
     * 0 or 200 means success to EndpointHandler; 28 means the session expired.
     */
    protected int status;
    private int errorCode;
    private String errorMsg;
    private String message;
    private String textMessage;
    private String title;

    public int getStatus() {
        return status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getMessage() {
        return message;
    }

    public String getTextMessage() {
        return textMessage;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " [status = " + status + ", errorCode = " + errorCode
                + ", errorMsg = " + errorMsg + ", message = " + message + "]";
    }
}
