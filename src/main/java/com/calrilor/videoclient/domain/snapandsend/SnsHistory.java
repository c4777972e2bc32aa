/*
 * Holds one message history entry as plain fields: names, dates, ids, a file name and URL, stamp
 * counts and six boolean flags. The class and every accessor are final, so no subclass can change
 * how a field is read or written. Each getter and setter reads or writes one field directly, with
 * no validation and no derived values.
 */
package com.calrilor.videoclient.domain.snapandsend;

import java.io.Serializable;

public final class SnsHistory implements Serializable {
	/**
	 * attachmentId, myInmateId and the two stamp counts default to 0 until set; every String field
	 * starts null.
	 */
	private long attachmentId;
	private String fileName;
	private String fromName;
	/**
	 * inmateId is a String while myInmateId is a long; they are separate fields and no method
	 * converts or compares one with the other.
	 */
	private String inmateId;
	private String messageDate;
	/**
	 * messageDate and messageDateUTC are two independent strings; neither is derived from the
	 * other or parsed here.
	 */
	private String messageDateUTC;
	private long myInmateId;
	private String recipientName;
	private String siteId;
	/**
	 * stampsUsed and stampsUsedAttachments are stored separately; no method here adds them
	 * together.
	 */
	private int stampsUsed;
	private int stampsUsedAttachments;
	private String url;
	
	/**
	 * The boolean fields keep an is prefix while their setters drop it, so setCreditAvailable
	 * writes isCreditAvailable and isHasAttachments() reads isHasAttachments; all six start false.
	 */
	private boolean isCreditAvailable;
	private boolean isHasAttachments;
	private boolean isPrePaidReply;
	private boolean isPrePaidReplyUsed;
	private boolean isReadByInmate;
	private boolean isReadByUser;
	
	public final long getAttachmentId() {
		return attachmentId;
	}
	
	public final String getFileName() {
		return fileName;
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

	public final long getMyInmateId() {
		return myInmateId;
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

	public final int getStampsUsedAttachments() {
		return stampsUsedAttachments;
	}

	public final String getUrl() {
		return url;
	}

	public final boolean isCreditAvailable() {
		return isCreditAvailable;
	}

	public final boolean isHasAttachments() {
		return isHasAttachments;
	}

	public final boolean isPrePaidReply() {
		return isPrePaidReply;
	}

	public final boolean isPrePaidReplyUsed() {
		return isPrePaidReplyUsed;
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

	public final void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public final void setFromName(String fromName) {
		this.fromName = fromName;
	}

	public final void setHasAttachments(boolean isHasAttachments) {
		this.isHasAttachments = isHasAttachments;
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

	public final void setMyInmateId(long myInmateId) {
		this.myInmateId = myInmateId;
	}

	public final void setPrePaidReply(boolean isPrePaidReply) {
		this.isPrePaidReply = isPrePaidReply;
	}

	public final void setPrePaidReplyUsed(boolean isPrePaidReplyUsed) {
		this.isPrePaidReplyUsed = isPrePaidReplyUsed;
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

	public final void setStampsUsed(int stampsUsed) {
		this.stampsUsed = stampsUsed;
	}

	public final void setStampsUsedAttachments(int stampsUsedAttachments) {
		this.stampsUsedAttachments = stampsUsedAttachments;
	}

	public final void setUrl(String url) {
		this.url = url;
	}
}
