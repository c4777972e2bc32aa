/*
 * Holds one inmate record from a search as a serializable bean of account, name, site and pin
 * strings plus an account-active flag. Every field is non-transient, so all of them are written
 * when the object is serialized. The class and its accessors are final, so no subclass can change
 * how values are read or stored.
 */
package com.calrilor.videoclient.domain.findinmate;

import java.io.Serializable;

public final class FindInmateInmate implements Serializable {
    private String accountId;
    private String accountPrefix;
    private String billingContractId;
    private String customerId;
    private String firstName;
    /**
     * Starts false, so a record built without setAccountActive reads as inactive; its accessors
     * are isAccountActive and setAccountActive, the usual bean pair for a property named
     * accountActive.
     */
    private boolean isAccountActive;
    private String jid;
    private String lastName;
    private String middleName;
    /**
     * Kept as a String like the ids, so the value is stored exactly as given, leading zeros and
     * all.
     */
    private String pin;
    private String siteId;
    private String siteName;
    private String siteState;

    public final String getAccountId() {
        return this.accountId;
    }

    public final String getAccountPrefix() {
        return this.accountPrefix;
    }

    public final String getBillingContractId() {
        return this.billingContractId;
    }

    public final String getCustomerId() {
        return this.customerId;
    }

    public final String getFirstName() {
        return this.firstName;
    }

    public final String getJid() {
        return this.jid;
    }

    public final String getLastName() {
        return this.lastName;
    }

    public final String getMiddleName() {
        return this.middleName;
    }

    public final String getPin() {
        return this.pin;
    }

    public final String getSiteId() {
        return this.siteId;
    }

    public final String getSiteName() {
        return this.siteName;
    }

    public final String getSiteState() {
        return this.siteState;
    }

    public final boolean isAccountActive() {
        return this.isAccountActive;
    }

    public final void setAccountActive(boolean isAccountActive) {
        this.isAccountActive = isAccountActive;
    }

    public final void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public final void setAccountPrefix(String accountPrefix) {
        this.accountPrefix = accountPrefix;
    }

    public final void setBillingContractId(String billingContractId) {
        this.billingContractId = billingContractId;
    }

    public final void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public final void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public final void setJid(String jid) {
        this.jid = jid;
    }

    public final void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public final void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public final void setPin(String pin) {
        this.pin = pin;
    }

    public final void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public final void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    /**
     * Like every String setter here, this accepts null or empty values without checking, and the
     * field stays null until it is called.
     */
    public final void setSiteState(String siteState) {
        this.siteState = siteState;
    }
}
