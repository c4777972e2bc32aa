/*
 * Carries the fields of an unsubscribe call as a mutable bean on top of BaseRequest. Callers fill
 * it through the setters and read it back through the getters, with no checks or conversion in
 * between. The class and every accessor are final, so no subclass can change how a field is stored
 * or returned.
 */
package com.calrilor.videoclient.domain.callsubscription;

import com.calrilor.videoclient.domain.BaseRequest;

/**
 * Holds information about the data sent in a unsubscribe request.
 */

public final class CsUnsubscribeRequest extends BaseRequest {

    /**
     * Boxed Long, so it can stay null when no account is set, unlike subscriptionId.
     */
    private Long accountId;

    private String expiryDate;

    private String facilityName;

    private String planName;

    private String reasonCode;

    /**
     * Primitive, so an unset id reads as 0 rather than null.
     */
    private long subscriptionId;

    public final Long getAccountId() {
        return accountId;
    }

    public final String getExpiryDate() {
        return expiryDate;
    }

    public final String getFacilityName() {
        return facilityName;
    }

    public final String getPlanName() {
        return planName;
    }

    public final String getReasonCode() {
        return reasonCode;
    }

    public final long getSubscriptionId() {
        return subscriptionId;
    }

    public final void setAccountId(final Long accountId) {
        this.accountId = accountId;
    }

    public final void setExpiryDate(final String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public final void setFacilityName(final String facilityName) {
        this.facilityName = facilityName;
    }

    public final void setPlanName(final String planName) {
        this.planName = planName;
    }

    public final void setReasonCode(final String reasonCode) {
        this.reasonCode = reasonCode;
    }

    public final void setSubscriptionId(final long subscriptionId) {
        this.subscriptionId = subscriptionId;
    }
}
