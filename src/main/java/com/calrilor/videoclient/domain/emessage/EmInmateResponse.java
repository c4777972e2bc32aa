/*
 * Response wrapper adding one EmInmate result to BaseResponse; it stays null until set.
 */
package com.calrilor.videoclient.domain.emessage;

import com.calrilor.videoclient.domain.BaseResponse;

public class EmInmateResponse extends BaseResponse {

  private EmInmate result;

  public EmInmate getResult() {
    return result;
  }

  public void setResult(EmInmate result) {
    this.result = result;
  }
}
