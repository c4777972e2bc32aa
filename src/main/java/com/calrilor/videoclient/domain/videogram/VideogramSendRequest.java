/*
 * Carries the data for sending one videogram: account, facility and inmate ids, the file as Base64
 * text, its width and height, and a prepaid-reply flag, each as a plain field with a getter and a
 * setter.
 */
package com.calrilor.videoclient.domain.videogram;

import com.calrilor.videoclient.domain.BaseRequest;

public final class VideogramSendRequest extends BaseRequest {
    private long accountId;
    /**
     * The whole file lives in this one String; Base64 uses 4 characters per 3 bytes, so a
     * 3,000,000-byte file becomes 4,000,000 characters.
     */
    private String base64FileData;
    private String facilityId;
    /**
     * width and height read as 0 until set and accept any int.
     */
    private int height;
    private String inmateId;
    private boolean prePaidReply;
    private int width;

    public final long getAccountId() {
        return accountId;
    }

    public final String getBase64FileData() {
        return base64FileData;
    }

    public final String getFacilityId() {
        return facilityId;
    }

    public final int getHeight() {
        return height;
    }

    public final String getInmateId() {
        return inmateId;
    }

    public final boolean getPrePaidReply() {
        return prePaidReply;
    }

    public final int getWidth() {
        return width;
    }

    public final void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public final void setBase64FileData(String base64FileData) {
        this.base64FileData = base64FileData;
    }

    public final void setFacilityId(String facilityId) {
        this.facilityId = facilityId;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final void setInmateId(String inmateId) {
        this.inmateId = inmateId;
    }

    public final void setPrePaidReply(boolean prePaidReply) {
        this.prePaidReply = prePaidReply;
    }

    public final void setWidth(int width) {
        this.width = width;
    }
}
