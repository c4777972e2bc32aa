/*
 * Serializable description of one attachment: its id, name, type, whether it is an e-card, and
 * several URLs, plus client-side state for loading and local playback. Fields marked transient
 * (the loading flag, the local Uri and the playable video URL) are left out of Java serialization.
 * They must be set again after an instance is restored.
 */
package com.calrilor.videoclient.domain.emessage;

import android.net.Uri;

import java.io.Serializable;

public final class EmAttachmentHeader implements Serializable {

  private long attachmentId;

  // Indicates if attachment is an e-card.
  private boolean ecard;

  private String fileName;

  private String fileType;

  // Indicates if we're currently loading the attachment
  private transient Boolean isLoading = false;

  /**
   * Transient, which also keeps the Android Uri, not a Serializable type, out of the serialized
   * form; it comes back null after deserialization.
   */
  private transient Uri uri;

  private String url;

  // url for playable version of video
  private transient String videoUrl;

  // thumbnail for video
  private String videogramThumbnailURL;

  // url for jumping to specific part of video
  private String videogramWithSeekURL;

  public final long getAttachmentId() {
    return attachmentId;
  }

  public final boolean getEcard() {
    return ecard;
  }

  public final String getFileName() {
    return fileName;
  }

  public final String getFileType() {
    return fileType;
  }

  public final Uri getUri() {
    return uri;
  }

  public final String getUrl() {
    return url;
  }

  public final String getVideoUrl() {
    return videoUrl;
  }

  public final String getVideogramThumbnailURL() {
    return videogramThumbnailURL;
  }

  public final String getVideogramWithSeekURL() {
    return videogramWithSeekURL;
  }

  /**
   * Boxed Boolean. The field starts false on construction, but Java deserialization does not run
   * initializers for transient fields, so a restored instance returns null here until setLoading
   * is called.
   */
  public final Boolean isLoading() {
    return isLoading;
  }

  public final void setAttachmentId(long attachmentId) {
    this.attachmentId = attachmentId;
  }

  public final void setEcard(boolean ecard) {
    this.ecard = ecard;
  }

  public final void setFileName(String fileName) {
    this.fileName = fileName;
  }

  public final void setFileType(String fileType) {
    this.fileType = fileType;
  }

  public final void setLoading(Boolean loading) {
    isLoading = loading;
  }

  public final void setUri(Uri uri) {
    this.uri = uri;
  }

  public final void setUrl(String url) {
    this.url = url;
  }

  public final void setVideoUrl(String videoUrl) {
    this.videoUrl = videoUrl;
  }

  public final void setVideogramThumbnailURL(String videogramThumbnailURL) {
    this.videogramThumbnailURL = videogramThumbnailURL;
  }

  public final void setVideogramWithSeekURL(String videogramWithSeekURL) {
    this.videogramWithSeekURL = videogramWithSeekURL;
  }
}
