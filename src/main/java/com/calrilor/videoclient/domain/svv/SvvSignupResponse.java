/*
 * Wraps a signup reply in a BaseResponse subclass that holds one SvvSignup result. The result
 * carries an account id, a contact id, two photo strings and a VisitorType. The result is null
 * until setResult is called, and its long ids read 0 until they are set.
 */
package com.calrilor.videoclient.domain.svv;

import com.calrilor.videoclient.domain.BaseResponse;
import com.calrilor.videoclient.domain.enums.VisitorType;

public class SvvSignupResponse extends BaseResponse {

    private SvvSignup result;

    public SvvSignup getResult() {
        return result;
    }

    public void setResult(SvvSignup svvSignup) {
        this.result = svvSignup;
    }

    /**
     * Unlike the request's Photo, this nested type does not implement Serializable, and it holds
     * visitorType as the VisitorType enum instead of a String.
     */
    public static class SvvSignup {

        private long accountId;

        private long contactId;

        private String facePhoto;

        private String idPhoto;

        private VisitorType visitorType;

        public long getAccountId() {
            return accountId;
        }

        public long getContactId() {
            return contactId;
        }

        public String getFacePhoto() {
            return facePhoto;
        }

        public String getIdPhoto() {
            return idPhoto;
        }

        public VisitorType getVisitorType() {
            return visitorType;
        }

        public void setAccountId(long accountId) {
            this.accountId = accountId;
        }

        public void setContactId(long contactId) {
            this.contactId = contactId;
        }

        public void setFacePhoto(String facePhoto) {
            this.facePhoto = facePhoto;
        }

        public void setIdPhoto(String idPhoto) {
            this.idPhoto = idPhoto;
        }

        public void setVisitorType(VisitorType visitorType) {
            this.visitorType = visitorType;
        }
    }
}
