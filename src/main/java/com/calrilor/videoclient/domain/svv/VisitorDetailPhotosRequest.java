/*
 * Carries photos for a visitor on a BaseRequest subclass, keyed by accountId and contactId, with
 * the visitor's date of birth as an unparsed string. Each nested Photo pairs image data with a
 * PhotoType, and unlike the signup Photo it has no format field.
 */
package com.calrilor.videoclient.domain.svv;

import com.calrilor.videoclient.domain.BaseRequest;
import com.calrilor.videoclient.domain.enums.PhotoType;

import java.io.Serializable;
import java.util.List;

public final class VisitorDetailPhotosRequest extends BaseRequest {

    /**
     * Both ids are primitive longs, so an id that is never set reads as 0.
     */
    private long accountId;

    private long contactId;

    private List<Photo> photoDetailsInfo;

    private String visitorDob;

    public final long getAccountId() {
        return this.accountId;
    }

    public final long getContactId() {
        return this.contactId;
    }

    public final List<Photo> getPhotoDetailsInfo() {
        return this.photoDetailsInfo;
    }

    public final String getVisitorDob() {
        return this.visitorDob;
    }

    public final void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public final void setContactId(long contactId) {
        this.contactId = contactId;
    }

    /**
     * The setter stores the caller's list itself, so later edits to that list show through
     * getPhotoDetailsInfo.
     */
    public final void setPhotoDetailsInfo(List<Photo> photoDetailsInfo) {
        this.photoDetailsInfo = photoDetailsInfo;
    }

    public final void setVisitorDob(String visitorDob) {
        this.visitorDob = visitorDob;
    }

    public static final class Photo implements Serializable {

        private String imgData;

        private PhotoType photoType;

        public final String getImgData() {
            return this.imgData;
        }

        public final PhotoType getPhotoType() {
            return this.photoType;
        }

        public final void setImgData(String imgData) {
            this.imgData = imgData;
        }

        public final void setPhotoType(PhotoType photoType) {
            this.photoType = photoType;
        }
    }
}
