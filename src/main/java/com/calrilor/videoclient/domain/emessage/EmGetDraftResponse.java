/*
 * Response wrapper adding one EmDraft result to BaseResponse.
 */
package com.calrilor.videoclient.domain.emessage;

import com.calrilor.videoclient.domain.BaseResponse;

public class EmGetDraftResponse extends BaseResponse {

  /**
   * Package-private and null until set.
   */
  EmDraft result;

  public EmDraft getResult() {
    return result;
  }

  public void setResult(EmDraft result) {
    this.result = result;
  }
}
