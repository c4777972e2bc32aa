package com.calrilor.videoclient.domain.advanceconnect;

import com.calrilor.videoclient.domain.BaseRequest;

/**
 * Adds a call block on a phone number, for one facility (B4) or for all of them (B1).
 */
public class ACAddBlockedNumberRequest extends BaseRequest {
    private String countryCode;
    private String btn;
    private String classCode;
    private String siteId;
    private String siteName;
    private int contactId;
    private String emailAddress;
    private int accountId;
    private String accountType;

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setBtn(String btn) {
        this.btn = btn;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public void setContactId(int contactId) {
        this.contactId = contactId;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }
}
