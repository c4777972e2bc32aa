/*
 * Wraps a single SiteConfig as the result of a BaseResponse, held in one field with a plain getter
 * and setter.
 */
package com.calrilor.videoclient.domain;

import com.calrilor.videoclient.domain.appointment.SiteConfig;

public class SiteConfigResponse extends BaseResponse {

    private SiteConfig result;

    public SiteConfig getResult() {
        return result;
    }

    public void setResult(SiteConfig result) {
        this.result = result;
    }
}
