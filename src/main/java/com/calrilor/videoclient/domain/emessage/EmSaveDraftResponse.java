package com.calrilor.videoclient.domain.emessage;

import com.calrilor.videoclient.domain.BaseResponse;

/**
 * result is the id of the saved draft, used when attachments are added to it.
 */
public class EmSaveDraftResponse extends BaseResponse {
    private String result;

    public String getResult() {
        return result;
    }
}
