/*
 * Serializable bean holding a payer's name, postal address, country code and card details, plus
 * two flags about saving and updating the card. Every field is set and read unchanged, and
 * toString assembles a multi-line listing of most of them.
 */
package com.calrilor.videoclient.domain.appointment;

import java.io.Serializable;

public class BillingInfo implements Serializable {
    private String address1;
    private String address2;
    /**
     * Card values, including month and year, are strings, so leading zeros such as a month of 07
     * are kept as entered.
     */
    private String ccCvv;
    private String ccMonth;
    private String ccNumber;
    private String ccType;
    private String ccYear;
    private String city;
    private String firstname;
    private String isoCountryCode;
    private String lastname;
    /**
     * Both flags are primitives and stay false until their setters are called.
     */
    private boolean saveCC;
    private String state;
    private boolean updateCC;
    private String zip;

    public String getAddress1() {
        return this.address1;
    }

    public String getAddress2() {
        return this.address2;
    }

    public String getCcCvv() {
        return this.ccCvv;
    }

    public String getCcMonth() {
        return this.ccMonth;
    }

    public String getCcNumber() {
        return this.ccNumber;
    }

    public String getCcType() {
        return this.ccType;
    }

    public String getCcYear() {
        return this.ccYear;
    }

    public String getCity() {
        return this.city;
    }

    public String getFirstname() {
        return this.firstname;
    }

    public String getIsoCountryCode() {
        return this.isoCountryCode;
    }

    public String getLastname() {
        return this.lastname;
    }

    public String getState() {
        return this.state;
    }

    public String getZip() {
        return this.zip;
    }

    public boolean isSaveCC() {
        return this.saveCC;
    }

    public boolean isUpdateCC() {
        return this.updateCC;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setCcCvv(String ccCvv) {
        this.ccCvv = ccCvv;
    }

    public void setCcMonth(String ccMonth) {
        this.ccMonth = ccMonth;
    }

    public void setCcNumber(String ccNumber) {
        this.ccNumber = ccNumber;
    }

    public void setCcType(String ccType) {
        this.ccType = ccType;
    }

    public void setCcYear(String ccYear) {
        this.ccYear = ccYear;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setIsoCountryCode(String isoCountryCode) {
        this.isoCountryCode = isoCountryCode;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setSaveCC(boolean saveCC) {
        this.saveCC = saveCC;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setUpdateCC(boolean updateCC) {
        this.updateCC = updateCC;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    /**
     * Each field goes on its own line, a newline then " - name=value", and a null field prints as
     * "null". isoCountryCode, saveCC and updateCC are not included.
     */
    public String toString() {
        String result = "";
        result += "\n - firstname=" + firstname;
        result += "\n - lastname=" + lastname;
        result += "\n - address1=" + address1;
        result += "\n - address2=" + address2;
        result += "\n - city=" + city;
        result += "\n - state=" + state;
        result += "\n - zip=" + zip;
        result += "\n - ccType=" + ccType;
        result += "\n - ccNumber=" + ccNumber;
        result += "\n - ccMonth=" + ccMonth;
        result += "\n - ccYear=" + ccYear;
        result += "\n - ccCvv=" + ccCvv;

        return "BillingInfo:" + result;
    }
}
