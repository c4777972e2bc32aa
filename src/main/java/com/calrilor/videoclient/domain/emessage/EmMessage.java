/*
 * Serializable message built from a header, body text and attachment headers;
 * EmMessageResponse.getEmMessage assembles one and EmMessageCallback delivers it.
 */
package com.calrilor.videoclient.domain.emessage;

import java.io.Serializable;
import java.util.List;

public class EmMessage implements Serializable {

    /**
     * Stored by reference, so the list is shared with whatever object supplied it, such as an
     * EmMessageResponse result.
     */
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
