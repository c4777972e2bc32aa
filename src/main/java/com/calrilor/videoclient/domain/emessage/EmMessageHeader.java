/*
 * Serializable summary row for one message: ids linking it to a conversation, an inmate, a site
 * and a reply, sender and recipient names, two date strings, a subject, and a set of status flags.
 * EmMessageHeadersResponse lists these, and EmMessage, EmDraft and EmMessageResponse each hold
 * one. Accessors pass values through unchanged, so any rule between the flags is kept by whoever
 * sets them.
 */
package com.calrilor.videoclient.domain.emessage;

import java.io.Serializable;

public class EmMessageHeader implements Serializable {

    /**
     * Primitive long ids here read 0 when unset, since nothing assigns them a default.
     */
    private long conversationId;

    /**
     * Every boolean flag below starts false, so a header built without setters reports no credit,
     * no attachment, unread and unreleased.
     */
    private boolean creditAvailable;

    private String fromName;

    private boolean hasAttachment;

    private String inmateId;

    private String messageDate;

    /**
     * Kept beside messageDate as a separate string; this class neither parses nor converts between
     * the two, so setting one leaves the other unchanged.
     */
    private String messageDateUTC;

    private long messageId;

    private boolean prePaidReply;

    /**
     * Separate from prePaidReply; the two flags are set independently, and nothing here requires
     * prePaidReplyUsed to be false when prePaidReply is.
     */
    private boolean prePaidReplyUsed;

    private boolean read;

    private String recipientName;

    private boolean released;

    /**
     * Reads 0 when unset; nothing here ties it to messageId or conversationId.
     */
    private long replyMessageId;

    private String siteId;

    private String subject;

    public long getConversationId() {
        return conversationId;
    }

    public String getFromName() {
        return fromName;
    }

    public String getInmateId() {
        return inmateId;
    }

    public String getMessageDate() {
        return messageDate;
    }

    public String getMessageDateUTC() {
        return messageDateUTC;
    }

    public long getMessageId() {
        return messageId;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public long getReplyMessageId() {
        return replyMessageId;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getSubject() {
        return subject;
    }

    public boolean isCreditAvailable() {
        return creditAvailable;
    }

    public boolean isHasAttachment() {
        return hasAttachment;
    }

    public boolean isPrePaidReply() {
        return prePaidReply;
    }

    public boolean isPrePaidReplyUsed() {
        return prePaidReplyUsed;
    }

    public boolean isRead() {
        return read;
    }

    public boolean isReleased() {
        return released;
    }

    public void setConversationId(final long conversationId) {
        this.conversationId = conversationId;
    }

    public void setCreditAvailable(final boolean creditAvailable) {
        this.creditAvailable = creditAvailable;
    }

    public void setFromName(final String fromName) {
        this.fromName = fromName;
    }

    public void setHasAttachment(final boolean hasAttachment) {
        this.hasAttachment = hasAttachment;
    }

    public void setInmateId(final String inmateId) {
        this.inmateId = inmateId;
    }

    public void setMessageDate(final String messageDate) {
        this.messageDate = messageDate;
    }

    public void setMessageDateUTC(final String messageDateUTC) {
        this.messageDateUTC = messageDateUTC;
    }

    public void setMessageId(final long messageId) {
        this.messageId = messageId;
    }

    public void setPrePaidReply(final boolean prePaidReply) {
        this.prePaidReply = prePaidReply;
    }

    public void setPrePaidReplyUsed(final boolean prePaidReplyUsed) {
        this.prePaidReplyUsed = prePaidReplyUsed;
    }

    public void setRead(final boolean read) {
        this.read = read;
    }

    public void setRecipientName(final String recipientName) {
        this.recipientName = recipientName;
    }

    public void setReleased(final boolean released) {
        this.released = released;
    }

    public void setReplyMessageId(final long replyMessageId) {
        this.replyMessageId = replyMessageId;
    }

    public void setSiteId(final String siteId) {
        this.siteId = siteId;
    }

    public void setSubject(final String subject) {
        this.subject = subject;
    }
}
