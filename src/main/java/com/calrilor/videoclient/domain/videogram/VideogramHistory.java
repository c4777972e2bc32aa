/*
 * Holds one videogram entry of a history listing as plain fields: sender and recipient names,
 * inmate and site ids, message dates, stamp count, read and credit flags, and URL strings for the
 * video. Each field has a getter and a setter, and no method checks or converts a value.
 */
package com.calrilor.videoclient.domain.videogram;

import java.io.Serializable;

public final class VideogramHistory implements Serializable {
    /**
     * attachmentId and stampsUsed are primitives, so they read as 0 until set and are never null.
     */
    private long attachmentId;
    private String fromName;
    private String inmateId;
    /**
     * The is-prefixed boolean fields pair with isX getters and setX setters, so by JavaBeans
     * naming their properties are creditAvailable, readByInmate and readByUser while the fields
     * keep the is prefix.
     */
    private boolean isCreditAvailable;
    private boolean isReadByInmate;
    private boolean isReadByUser;
    /**
     * Both dates are kept as raw strings; nothing here parses them or keeps messageDate and
     * messageDateUTC consistent with each other.
     */
    private String messageDate;
    private String messageDateUTC;
    private String recipientName;
    private String siteId;
    private int stampsUsed;
    private String subject;
    /**
     * The three URL strings are stored exactly as set, with no check that they are well formed.
     */
    private String videogramThumbnailUrl;
    private String videogramUrl;
    private String videogramWithSeekUrl;

    public final long getAttachmentId() {
        return attachmentId;
    }

    public final String getFromName() {
        return fromName;
    }

    public final String getInmateId() {
        return inmateId;
    }

    public final String getMessageDate() {
        return messageDate;
    }

    public final String getMessageDateUTC() {
        return messageDateUTC;
    }

    public final String getRecipientName() {
        return recipientName;
    }

    public final String getSiteId() {
        return siteId;
    }

    public final int getStampsUsed() {
        return stampsUsed;
    }

    public final String getSubject() {
        return subject;
    }

    public final String getVideogramThumbnailUrl() {
        return videogramThumbnailUrl;
    }

    public final String getVideogramUrl() {
        return videogramUrl;
    }

    public final String getVideogramWithSeekUrl() {
        return videogramWithSeekUrl;
    }

    public final boolean isCreditAvailable() {
        return isCreditAvailable;
    }

    public final boolean isReadByInmate() {
        return isReadByInmate;
    }

    public final boolean isReadByUser() {
        return isReadByUser;
    }

    public final void setAttachmentId(long attachmentId) {
        this.attachmentId = attachmentId;
    }

    public final void setCreditAvailable(boolean isCreditAvailable) {
        this.isCreditAvailable = isCreditAvailable;
    }

    public final void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public final void setInmateId(String inmateId) {
        this.inmateId = inmateId;
    }

    public final void setMessageDate(String messageDate) {
        this.messageDate = messageDate;
    }

    public final void setMessageDateUTC(String messageDateUTC) {
        this.messageDateUTC = messageDateUTC;
    }

    public final void setReadByInmate(boolean isReadByInmate) {
        this.isReadByInmate = isReadByInmate;
    }

    public final void setReadByUser(boolean isReadByUser) {
        this.isReadByUser = isReadByUser;
    }

    public final void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    public final void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    /**
     * Accepts any int, including negative values; nothing here bounds the stamp count.
     */
    public final void setStampsUsed(int stampsUsed) {
        this.stampsUsed = stampsUsed;
    }

    public final void setSubject(String subject) {
        this.subject = subject;
    }

    public final void setVideogramThumbnailUrl(String videogramThumbnailUrl) {
        this.videogramThumbnailUrl = videogramThumbnailUrl;
    }

    public final void setVideogramUrl(String videogramUrl) {
        this.videogramUrl = videogramUrl;
    }

    public final void setVideogramWithSeekUrl(String videogramWithSeekUrl) {
        this.videogramWithSeekUrl = videogramWithSeekUrl;
    }
}
