/*
 * Wraps the PhoneNumber list that comes back from an add-authorized-phone call, on top of
 * BaseResponse.
 */
package com.calrilor.videoclient.domain.advanceconnect;

import com.calrilor.videoclient.domain.BaseResponse;

import java.util.List;

public class ACAddAuthPhoneResponse extends BaseResponse {

    /**
     * Has package access, so classes in this package can read it without the getter.
     */
    List<PhoneNumber> resultList;

    public List<PhoneNumber> getResultList() {
        return resultList;
    }

    public void setResultList(List<PhoneNumber> resultList) {
        this.resultList = resultList;
    }
}
