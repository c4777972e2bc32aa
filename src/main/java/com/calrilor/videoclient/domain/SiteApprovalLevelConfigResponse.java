/*
 * Wraps a single SiteApprovalLevelConfig as the result of a BaseResponse, read and written through
 * one getter and setter.
 */
package com.calrilor.videoclient.domain;

import com.calrilor.videoclient.domain.appointment.SiteApprovalLevelConfig;

public class SiteApprovalLevelConfigResponse extends BaseResponse {

    private SiteApprovalLevelConfig result;

    public SiteApprovalLevelConfig getResult() {
        return result;
    }

    public void setResult(SiteApprovalLevelConfig result) {
        this.result = result;
    }
}
