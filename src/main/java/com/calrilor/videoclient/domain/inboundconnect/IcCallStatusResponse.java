/*
 * Reply to a call-status query: BaseResponse's fields plus a single Result that holds the current
 * IcCallStatus and a status message. Callers reach the status through getResult().getStatusCd(),
 * and either step is null if the payload lacked it.
 */
package com.calrilor.videoclient.domain.inboundconnect;

import com.calrilor.videoclient.domain.BaseResponse;

public final class IcCallStatusResponse extends BaseResponse {
    private Result result;

    /**
     * Non-static inner class, so a new Result needs an enclosing response (response.new Result()).
     */
    public final class Result {
        private IcCallStatus statusCd;
        private String statusMsg;

        public final IcCallStatus getStatusCd() {
            return this.statusCd;
        }

        public final String getStatusMsg() {
            return this.statusMsg;
        }

        public final void setStatusCd(IcCallStatus statusCd) {
            this.statusCd = statusCd;
        }

        public final void setStatusMsg(String statusMsg) {
            this.statusMsg = statusMsg;
        }
    }

    public final Result getResult() {
        return this.result;
    }

    public final void setResult(Result result) {
        this.result = result;
    }
}
