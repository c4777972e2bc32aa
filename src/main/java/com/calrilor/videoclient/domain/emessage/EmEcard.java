/*
 * Serializable bean for one e-card entry, as EmEcardsResponse lists them, holding its ids, file
 * name, checksum, thumbnail and url strings with pass-through accessors.
 */
package com.calrilor.videoclient.domain.emessage;

import java.io.Serializable;

/**
 * Holds information about an e-card.
 */

public final class EmEcard implements Serializable {

    /**
     * Category id as a primitive long, reading 0 when unset; nothing here checks it against an
     * EmEcardCategory.
     */
    private long categoryId;

    private String checksum;

    /**
     * Same field name and type as the e-card id in EmAddAttachmentRequest; both default to 0.
     */
    private long eCardId;

    private String fileName;

    private String thumbnail;

    private String url;

    public final long getCategoryId() {
        return categoryId;
    }

    public final String getChecksum() {
        return checksum;
    }

    public final long getECardId() {
        return eCardId;
    }

    public final String getFileName() {
        return fileName;
    }

    public final String getThumbnail() {
        return thumbnail;
    }

    public final String getUrl() {
        return url;
    }

    public final void setCategoryId(final long categoryId) {
        this.categoryId = categoryId;
    }

    public final void setChecksum(final String checksum) {
        this.checksum = checksum;
    }

    public final void setECardId(final long eCardId) {
        this.eCardId = eCardId;
    }

    public final void setFileName(final String fileName) {
        this.fileName = fileName;
    }

    public final void setThumbnail(final String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public final void setUrl(final String url) {
        this.url = url;
    }
}
