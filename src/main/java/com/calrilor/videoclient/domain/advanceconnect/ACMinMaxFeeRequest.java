/*
 * Holds the site, account, account type and payment type for a fee limits request and turns them
 * into string parameters through BaseRequest. getParameters passes each field to addParameter and
 * then returns the map from the superclass, so the setters must be called before it.
 */
package com.calrilor.videoclient.domain.advanceconnect;

import com.calrilor.videoclient.domain.BaseRequest;
import com.calrilor.videoclient.domain.enums.LegacyAccountType;

import java.util.Map;

public final class ACMinMaxFeeRequest extends BaseRequest {

    private String siteId;
    private String acctId;
    private LegacyAccountType acctType;
    /**
     * An int, so it stays 0 until setPaymentTypeId is called.
     */
    private int paymentTypeId;

    public final String getAcctId() {
        return this.acctId;
    }

    public final LegacyAccountType getAcctType() {
        return this.acctType;
    }

    @Override
    public Map<String, String> getParameters() {
        addParameter("siteId", this.siteId);
        addParameter("acctId", this.acctId);
        LegacyAccountType legacyAccountType = this.acctType;
        // A null account type is sent as a null value, so getCode is never called on null.
        addParameter("acctType", legacyAccountType != null ? legacyAccountType.getCode() : null);
        int paymentTypeId = this.paymentTypeId;
        // Zero means no payment type was set
        if (paymentTypeId != 0) {
            // Sent as decimal text, for example 3 becomes "3".
            addParameter("paymentTypeId", String.valueOf(paymentTypeId));
        }
        return super.getParameters();
    }

    public final int getPaymentTypeId() {
        return this.paymentTypeId;
    }

    public final String getSiteId() {
        return this.siteId;
    }

    public final void setAcctId(String acctId) {
        this.acctId = acctId;
    }

    public final void setAcctType(LegacyAccountType legacyAccountType) {
        this.acctType = legacyAccountType;
    }

    public final void setPaymentTypeId(int paymentTypeId) {
        this.paymentTypeId = paymentTypeId;
    }

    public final void setSiteId(String siteId) {
        this.siteId = siteId;
    }
}
