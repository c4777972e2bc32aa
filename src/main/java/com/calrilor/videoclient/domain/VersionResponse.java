/*
 * Carries two Android version strings on top of BaseResponse, a current one and a minimum one.
 * Both are stored as text, so callers must do any ordering or comparison between them.
 */
package com.calrilor.videoclient.domain;

public class VersionResponse extends BaseResponse {
    private String androidCurrentVersion;
    private String androidMinimumVersion ;

    public String getAndroidCurrentVersion() {
        return androidCurrentVersion;
    }

    public String getAndroidMinimumVersion() {
        return androidMinimumVersion ;
    }

    public void setAndroidCurrentVersion(String androidCurrentVersion) {
        this.androidCurrentVersion = androidCurrentVersion;
    }

    public void setAndroidMinimumVersion(String androidMinimumVersion) {
        this.androidMinimumVersion = androidMinimumVersion ;
    }
}
