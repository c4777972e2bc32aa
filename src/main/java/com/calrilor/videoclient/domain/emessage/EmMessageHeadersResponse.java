/*
 * Paged response wrapper that adds a list of EmMessageHeader rows and three counters to
 * BaseResponse, in the same shape as EmInmatesResponse.
 */
package com.calrilor.videoclient.domain.emessage;

import com.calrilor.videoclient.domain.BaseResponse;

import java.util.List;

public class EmMessageHeadersResponse extends BaseResponse {

    /**
     * Counters are plain ints stored as given, reading 0 when unset; nothing checks them against
     * resultList.
     */
    private int currentPage;

    private int recordCount;

    /**
     * Null until set; the getter returns this same list.
     */
    private List<EmMessageHeader> resultList;

    private int totalRecords;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public List<EmMessageHeader> getResultList() {
        return resultList;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public void setCurrentPage(final int currentPage) {
        this.currentPage = currentPage;
    }

    public void setRecordCount(final int recordCount) {
        this.recordCount = recordCount;
    }

    public void setResultList(final List<EmMessageHeader> resultList) {
        this.resultList = resultList;
    }

    public void setTotalRecords(final int totalRecords) {
        this.totalRecords = totalRecords;
    }
}
