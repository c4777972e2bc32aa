/*
 * Holds the answers gathered during a signup flow: the visitor type, a birth date, the bar ID and
 * firm name, and three VVPhoto images. Each field is set and read through its own getter and
 * setter, and nothing is checked here. The class implements Serializable, so the whole holder can
 * be written out as one object. That only succeeds at runtime if the VisitorType and VVPhoto
 * values it holds are serializable too.
 */
package com.calrilor.videoclient.activity.videovisit;

import com.calrilor.videoclient.domain.enums.VisitorType;
import com.calrilor.videoclient.domain.svv.VVPhoto;

import java.io.Serializable;

public class VVSignupDataHolder implements Serializable {
    private VisitorType visitorType;
    /**
     * The date is kept as three separate ints rather than one date object. Each of them reads 0
     * until its setter is called, so 0 means the part has not been set yet.
     */
    private int year;
    private int month;
    private int day;
    private String barId;
    private String firmName;

    /**
     * The three photo slots stay null until they are set, so callers must check for null before
     * using any of them.
     */
    private VVPhoto photoGovId;

    private VVPhoto photoYourPhoto;

    private VVPhoto photoStateBar;

    public String getBarId() {
        return barId;
    }

    public int getDay() {
        return day;
    }

    public String getFirmName() {
        return firmName;
    }

    public int getMonth() {
        return month;
    }

    public VVPhoto getPhotoGovId() {
        return photoGovId;
    }

    public VVPhoto getPhotoStateBar() {
        return photoStateBar;
    }

    public VVPhoto getPhotoYourPhoto() {
        return photoYourPhoto;
    }

    public VisitorType getVisitorType() {
        return visitorType;
    }

    public int getYear() {
        return year;
    }

    public void setBarId(String barId) {
        this.barId = barId;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setFirmName(String firmName) {
        this.firmName = firmName;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setPhotoGovId(VVPhoto photoGovId) {
        this.photoGovId = photoGovId;
    }

    public void setPhotoStateBar(VVPhoto photoStateBar) {
        this.photoStateBar = photoStateBar;
    }

    public void setPhotoYourPhoto(VVPhoto photoYourPhoto) {
        this.photoYourPhoto = photoYourPhoto;
    }

    public void setVisitorType(VisitorType visitorType) {
        this.visitorType = visitorType;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
