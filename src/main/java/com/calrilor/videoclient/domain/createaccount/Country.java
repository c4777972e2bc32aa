/*
 * Plain serializable bean for one country entry, such as the items CountryResponse carries in its
 * list; each setter stores its argument unchanged and each getter returns it.
 */
package com.calrilor.videoclient.domain.createaccount;

import java.io.Serializable;

public class Country implements Serializable {

    /**
     * Primitive int, so an entry whose id was never set reads as 0.
     */
    private int id;

    private String code;

    private String countryName;

    private String dialCode;

    /**
     * Kept apart from code; nothing here links or checks the two.
     */
    private String isoCountryCode;

    public String getCode() {
        return this.code;
    }

    public String getCountryName() {
        return this.countryName;
    }

    public String getDialCode() {
        return this.dialCode;
    }

    public int getId() {
        return this.id;
    }

    public String getIsoCountryCode() {
        return this.isoCountryCode;
    }

    public void setCode(String val) {
        this.code = val;
    }

    public void setCountryName(String val) {
        this.countryName = val;
    }

    public void setDialCode(String val) {
        this.dialCode = val;
    }

    public void setId(int val) {
        this.id = val;
    }

    public void setIsoCountryCode(String val) {
        this.isoCountryCode = val;
    }
}
