/*
 * Reply to starting a call: BaseResponse's fields plus one Result that holds a message id, the
 * IcCallStatus assigned to the call and a status message. getTerminalStatus() on that status is
 * false only for PENDING and ACCEPT.
 */
package com.calrilor.videoclient.domain.inboundconnect;

import com.calrilor.videoclient.domain.BaseResponse;

public final class IcInitiateCallResponse extends BaseResponse {
    private Result result;

    /**
     * Non-static inner class, so it is created through an enclosing response.
     */
    public final class Result {
        /**
         * Text id, kept exactly as received.
         */
        private String messageId;
        private IcCallStatus statusCd;
        private String statusMsg;

        public final String getMessageId() {
            return this.messageId;
        }

        public final IcCallStatus getStatusCd() {
            return this.statusCd;
        }

        public final String getStatusMsg() {
            return this.statusMsg;
        }

        public final void setMessageId(String messageId) {
            this.messageId = messageId;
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
