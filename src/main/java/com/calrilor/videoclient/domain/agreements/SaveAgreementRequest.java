/*
 * Request carrying the account id, payment source, reference id and verbiage reference code for an
 * agreement save, on top of the BaseRequest fields.
 */
package com.calrilor.videoclient.domain.agreements;

import com.calrilor.videoclient.domain.BaseRequest;

public final class SaveAgreementRequest extends BaseRequest {
    /**
     * Boxed Long, so an account id that was never set stays null rather than 0.
     */
    private Long accountId;

    /**
     * A String, not the PaymentSource enum used by CardOnFileDetail, so any text is accepted here
     * without a check.
     */
    private String paymentSource;

    private String referenceId;

    private String verbiageReferenceCode;

    public final Long getAccountId() {
        return accountId;
    }

    public final String getPaymentSource() {
        return paymentSource;
    }

    public final String getReferenceId() {
        return referenceId;
    }

    public final String getVerbiageReferenceCode() {
        return verbiageReferenceCode;
    }

    public final void setAccountId(Long value) {
        accountId = value;
    }

    public final void setPaymentSource(String value) {
        paymentSource = value;
    }

    public final void setReferenceId(String value) {
        referenceId = value;
    }

    public final void setVerbiageReferenceCode(String value) {
        verbiageReferenceCode = value;
    }
}
