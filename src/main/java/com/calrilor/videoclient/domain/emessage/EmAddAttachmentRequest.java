/*
 * Request bean on top of BaseRequest that carries one file, as base64 text plus name, type and
 * checksum, together with an e-card id and a facility id. All accessors are final and pass values
 * straight through, with no encoding, decoding or checking.
 */
package com.calrilor.videoclient.domain.emessage;

import com.calrilor.videoclient.domain.BaseRequest;

public final class EmAddAttachmentRequest extends BaseRequest {

  /**
   * Already base64 text; this class does no encoding, so callers encode the bytes before setting
   * it.
   */
  private String base64FileData;

  private String checksum;

  /**
   * Primitive long, so an unset id reads as 0.
   */
  private long eCardId;

  private String facilityId;

  private String fileName;

  private String fileType;

  public final String getBase64FileData() {
    return base64FileData;
  }

  public final String getChecksum() {
    return checksum;
  }

  public final long getECardId() {
    return eCardId;
  }

  public final String getFacilityId() {
    return facilityId;
  }

  public final String getFileName() {
    return fileName;
  }

  public final String getFileType() {
    return fileType;
  }

  public final void setBase64FileData(String base64FileData) {
    this.base64FileData = base64FileData;
  }

  public final void setChecksum(String checksum) {
    this.checksum = checksum;
  }

  public final void setECardId(long eCardId) {
    this.eCardId = eCardId;
  }

  public final void setFacilityId(String facilityId) {
    this.facilityId = facilityId;
  }

  public final void setFileName(String fileName) {
    this.fileName = fileName;
  }

  public final void setFileType(String fileType) {
    this.fileType = fileType;
  }
}
