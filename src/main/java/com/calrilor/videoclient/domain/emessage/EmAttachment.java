/*
 * Serializable holder for an attachment's content as base64 text, with its content type and file
 * name; EmAttachmentResponse carries one as its result and EmAttachmentCallback hands one to its
 * listener.
 */
package com.calrilor.videoclient.domain.emessage;

import java.io.Serializable;

public final class EmAttachment implements Serializable {

    /**
     * Kept as base64 text; nothing here decodes it.
     */
    private String base64FileData;

    private String contentType;

    private String fileName;

    public final String getBase64FileData() {
        return base64FileData;
    }

    public final String getContentType() {
        return contentType;
    }

    public final String getFileName() {
        return fileName;
    }

    public final void setBase64FileData(final String base64FileData) {
        this.base64FileData = base64FileData;
    }

    public final void setContentType(final String contentType) {
        this.contentType = contentType;
    }

    public final void setFileName(final String fileName) {
        this.fileName = fileName;
    }
}
