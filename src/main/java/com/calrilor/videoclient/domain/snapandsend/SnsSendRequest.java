/*
 * Extends BaseRequest with a file payload, its name, a numeric id and a prepaid-reply flag; the
 * class and its accessors are final, and each value is stored as given.
 */
package com.calrilor.videoclient.domain.snapandsend;

import com.calrilor.videoclient.domain.BaseRequest;

public final class SnsSendRequest extends BaseRequest {
	/**
	 * fileData is carried as a String; this class does no encoding, decoding or size check on it.
	 */
	private String fileData;
	private String fileName;
    private long myInmateId;
    private boolean prePaidReply;
    
	public final String getFileData() {
		return fileData;
	}
	
	public final String getFileName() {
		return fileName;
	}

	public final long getMyInmateId() {
		return myInmateId;
	}
	
	/**
	 * This boolean getter uses a get prefix rather than is, unlike the flag getters in SnsHistory.
	 */
	public final boolean getPrePaidReply() {
		return prePaidReply;
	}
	
	public final void setFileData(String fileData) {
		this.fileData = fileData;
	}
	
	public final void setFileName(String fileName) {
		this.fileName = fileName;
	}
	
	public final void setMyInmateId(long myInmateId) {
		this.myInmateId = myInmateId;
	}
	
	public final void setPrePaidReply(boolean prePaidReply) {
		this.prePaidReply = prePaidReply;
	}
}
