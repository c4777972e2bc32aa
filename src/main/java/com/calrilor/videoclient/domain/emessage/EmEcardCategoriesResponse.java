/*
 * Response wrapper adding a list of EmEcardCategory entries to BaseResponse.
 */
package com.calrilor.videoclient.domain.emessage;

import com.calrilor.videoclient.domain.BaseResponse;

import java.util.List;

public class EmEcardCategoriesResponse extends BaseResponse {

  /**
   * Null until set; returned by reference.
   */
  private List<EmEcardCategory> resultList;

  public List<EmEcardCategory> getResultList() {
    return resultList;
  }

  public void setResultList(List<EmEcardCategory> resultList) {
    this.resultList = resultList;
  }
}
