/*
 * Response wrapper that adds one EmAttachment result to BaseResponse; the result stays null until
 * set.
 */
package com.calrilor.videoclient.domain.emessage;

import com.calrilor.videoclient.domain.BaseResponse;

public class EmAttachmentResponse extends BaseResponse {

  private EmAttachment result;

  public EmAttachment getResult() {
    return result;
  }

  public void setResult(EmAttachment result) {
    this.result = result;
  }
}
