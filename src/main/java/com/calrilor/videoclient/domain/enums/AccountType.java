/*
 * Account kinds whose Gson name equals the constant name, so getAccountType returns exactly the
 * serialized text.
 */
package com.calrilor.videoclient.domain.enums;

import com.google.gson.annotations.SerializedName;

public enum AccountType {
    @SerializedName("VIDEOVISIT") VIDEOVISIT,
    @SerializedName("INMATEDEBIT") INMATEDEBIT,
    @SerializedName("ADVANCECONNECT") ADVANCECONNECT;

    public String getAccountType() {
        return name();
    }
}
