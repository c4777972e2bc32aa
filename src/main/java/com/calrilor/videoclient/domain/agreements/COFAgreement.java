/*
 * Response object carrying an agreement's content, verbiage reference code and version on top of
 * the BaseResponse fields, all strings set and read unchanged.
 */
package com.calrilor.videoclient.domain.agreements;

import com.calrilor.videoclient.domain.BaseResponse;

public final class COFAgreement extends BaseResponse {
    private String content;

    /**
     * Same field name and type as in CardOnFileDetail and SaveAgreementRequest, so the value can
     * be copied across without conversion.
     */
    private String verbiageReferenceCode;

    private String version;

    public final String getContent() {
        return content;
    }

    public final String getVerbiageReferenceCode() {
        return verbiageReferenceCode;
    }

    public final String getVersion() {
        return version;
    }

    public final void setContent(String value) {
        content = value;
    }

    public final void setVerbiageReferenceCode(String value) {
        verbiageReferenceCode = value;
    }

    public final void setVersion(String value) {
        version = value;
    }
}
