/*
 * Carries an account id, status code and account type as request data on top of whatever
 * BaseRequest holds; each value is stored and returned unchanged through final accessors.
 */
package com.calrilor.videoclient.domain.advanceconnect;

import com.calrilor.videoclient.domain.BaseRequest;

public final class AccountReopenRequest extends BaseRequest {
    private String accountId;

    /**
     * The status code is raw text, and nothing here checks it against a fixed set of values.
     */
    private String accountStatusCd;

    private String accountType;

    public final String getAccountId() {
        return accountId;
    }

    public final String getAccountStatusCd() {
        return accountStatusCd;
    }

    public final String getAccountType() {
        return accountType;
    }

    public final void setAccountId(final String value) {
        accountId = value;
    }

    public final void setAccountStatusCd(final String value) {
        accountStatusCd = value;
    }

    public final void setAccountType(final String value) {
        accountType = value;
    }
}
