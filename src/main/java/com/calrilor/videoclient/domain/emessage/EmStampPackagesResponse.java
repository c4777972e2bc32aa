/*
 * Adds resultList, a list of EmStampPackage entries, to BaseResponse. The list is stored by
 * reference and is null until set.
 */
package com.calrilor.videoclient.domain.emessage;

import com.calrilor.videoclient.domain.BaseResponse;

import java.util.List;

public class EmStampPackagesResponse extends BaseResponse{
    private List<EmStampPackage> resultList;

    public List<EmStampPackage> getResultList() {
        return resultList;
    }

    public void setResultList(List<EmStampPackage> resultList) {
        this.resultList = resultList;
    }
}
