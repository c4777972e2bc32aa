/*
 * Response whose result is a nested Result holding a header, a body and attachments. The top-level
 * getters read through it and return null while no result is set. getEmMessage then repackages
 * those three values into a standalone EmMessage for code that expects that type.
 */
package com.calrilor.videoclient.domain.emessage;

import com.calrilor.videoclient.domain.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class EmMessageResponse extends BaseResponse {

    private Result result;

    public List<EmAttachmentHeader> getAttachments() {
        return (result != null) ? result.getAttachments() : null;
    }

    /**
     * Builds a fresh EmMessage on every call by copying references rather than contents. A null
     * result therefore yields an EmMessage whose three fields are all null, never a null return.
     */
    public EmMessage getEmMessage() {
        EmMessage emMessage = new EmMessage();
        emMessage.setMessageHeader(getMessageHeader());
        emMessage.setMessageBody(getMessageBody());
        emMessage.setAttachments(getAttachments());
        return emMessage;
    }

    public String getMessageBody() {
        return (result != null) ? result.getMessageBody() : null;
    }

    public EmMessageHeader getMessageHeader() {
        return (result != null) ? result.getMessageHeader() : null;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(final Result result) {
        this.result = result;
    }

    /**
     * A non-static inner class, so each Result instance is tied to an enclosing EmMessageResponse.
     */
    public class Result implements Serializable {

        private List<EmAttachmentHeader> attachments;

        private String messageBody;

        private EmMessageHeader messageHeader;

        public List<EmAttachmentHeader> getAttachments() {
            return attachments;
        }

        public String getMessageBody() {
            return messageBody;
        }

        public EmMessageHeader getMessageHeader() {
            return messageHeader;
        }

        public void setAttachments(final List<EmAttachmentHeader> attachments) {
            this.attachments = attachments;
        }

        public void setMessageBody(final String messageBody) {
            this.messageBody = messageBody;
        }

        public void setMessageHeader(final EmMessageHeader messageHeader) {
            this.messageHeader = messageHeader;
        }
    }
}
