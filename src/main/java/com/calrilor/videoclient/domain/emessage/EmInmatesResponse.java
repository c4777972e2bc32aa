/*
 * Paged response wrapper that adds a list of EmInmate entries and three counters to BaseResponse.
 */
package com.calrilor.videoclient.domain.emessage;

import com.calrilor.videoclient.domain.BaseResponse;

import java.util.List;

public class EmInmatesResponse extends BaseResponse {

  /**
   * The three counters are plain ints stored as given, reading 0 if never set; nothing here checks
   * them against each other or against the size of resultList.
   */
  private int currentPage;

  private int recordCount;

  /**
   * Null until set; returned by reference.
   */
  private List<EmInmate> resultList;

  private int totalRecords;

  public int getCurrentPage() {
    return currentPage;
  }

  public int getRecordCount() {
    return recordCount;
  }

  public List<EmInmate> getResultList() {
    return resultList;
  }

  public int getTotalRecords() {
    return totalRecords;
  }

  public void setCurrentPage(int currentPage) {
    this.currentPage = currentPage;
  }

  public void setRecordCount(int recordCount) {
    this.recordCount = recordCount;
  }

  public void setResultList(List<EmInmate> resultList) {
    this.resultList = resultList;
  }

  public void setTotalRecords(int totalRecords) {
    this.totalRecords = totalRecords;
  }
}
