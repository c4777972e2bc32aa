/*
 * Response wrapper holding a list of IcInmate entries next to BaseResponse's fields; the list
 * reference is stored and returned unchanged and stays null until set.
 */
package com.calrilor.videoclient.domain.inboundconnect;

import com.calrilor.videoclient.domain.BaseResponse;

import java.util.List;

public final class IcInmatesResponse extends BaseResponse {
    private List<IcInmate> resultList;

    public final List<IcInmate> getResultList() {
        return this.resultList;
    }

    public final void setResultList(List<IcInmate> resultList) {
        this.resultList = resultList;
    }
}
