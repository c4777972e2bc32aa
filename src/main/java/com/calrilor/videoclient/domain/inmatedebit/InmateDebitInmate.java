/*
 * An inmate account record for inmate debit: account id, prefix and active flag, the jid, the
 * names, the pin, and the site id, name and state. It is a plain Serializable bean. The strings
 * start null and accountActive starts false, so an account reads as inactive until it is set.
 * InmateDebitSearchInmateResponse lists FindInmateInmate objects, not this type.
 */
package com.calrilor.videoclient.domain.inmatedebit;

import java.io.Serializable;

public class InmateDebitInmate implements Serializable {
    /**
     * Primitive boolean, so it is never null; its getter is isAccountActive, not getAccountActive.
     */
    private boolean accountActive;
    private String accountId;
    /**
     * Kept apart from accountId; nothing here joins the two.
     */
    private String accountPrefix;
    private String firstName;
    private String jid;
    private String lastName;
    /**
     * middleName has no counterpart in ProductPaymentRequest.Inmate, so it is lost when a record
     * is copied there.
     */
    private String middleName;
    private String pin;
    private String siteId;
    private String siteName;
    private String siteState;

    public String getAccountId() {
        return this.accountId;
    }

    public String getAccountPrefix() {
        return this.accountPrefix;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public String getJid() {
        return this.jid;
    }

    public String getLastName() {
        return this.lastName;
    }

    public String getMiddleName() {
        return this.middleName;
    }

    public String getPin() {
        return this.pin;
    }

    public String getSiteId() {
        return this.siteId;
    }

    public String getSiteName() {
        return this.siteName;
    }

    public String getSiteState() {
        return this.siteState;
    }

    public boolean isAccountActive() {
        return this.accountActive;
    }

    public void setAccountActive(boolean accountActive) {
        this.accountActive = accountActive;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAccountPrefix(String accountPrefix) {
        this.accountPrefix = accountPrefix;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public void setSiteState(String siteState) {
        this.siteState = siteState;
    }
}
