/*
 * Holds one call block as a Serializable value, so it can be put in a Bundle or Intent extra. The
 * site fields can be read and written, the account and contact fields can only be written, and
 * classCode can only be read.
 */
package com.calrilor.videoclient.domain.advanceconnect;

import java.io.Serializable;

/**
 * One call block on a phone number: class code B1 blocks all facilities, B4 the one site given.
 */
public class BlockCallInfo implements Serializable {
    /**
     * Only readable here: this class has no setter for it, unlike siteId and siteName.
     */
    private String classCode;
    private String siteId;
    private String siteName;
    private String btn;
    private String countryCode;
    /**
     * An int, so it reads 0 until setContactId runs; accountId behaves the same way.
     */
    private int contactId;
    private String emailAddress;
    private int accountId;
    private String accountType;

    public String getClassCode() {
        return classCode;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public void setBtn(String btn) {
        this.btn = btn;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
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
