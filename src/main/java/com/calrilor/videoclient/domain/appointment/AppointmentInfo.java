/*
 * Serializable bean for one appointment: id, start and end times as UTC strings, an expiration
 * value, status fields, duration, site time zone, recording flag, video backend number, and visit
 * and visitor types. Besides plain accessors, getStartDate and getEndDate parse the stored UTC
 * strings into Date objects on demand, and getRecordedFlag reports the boolean as "1" or "0".
 */
package com.calrilor.videoclient.domain.appointment;

import com.calrilor.videoclient.domain.enums.VisitType;
import com.calrilor.videoclient.domain.enums.VisitorType;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class AppointmentInfo implements Serializable {
    private long appointmentId;

    /**
     * Expected in the pattern that getEndDate parses; the setter stores any text without checking
     * it.
     */
    private String endTimeUtc;

    private String expirationUnixTs;

    private long legacyVisitTypeId;

    private boolean recordedFlag;

    /**
     * Stored separately from the start and end strings; nothing here checks that it matches their
     * difference.
     */
    private int scheduledDurationMinutes;

    private String siteTimeZone;

    private String startTimeUtc;

    /**
     * Status, status code and status id are set independently and are not reconciled here.
     */
    private String status;

    private String statusCd;

    private int statusId;

    /**
     * Starts at 0 unless setVideoBackend is called, the same default an int field would get
     * anyway.
     */
    private int videoBackend = 0;

    private VisitType visitType;

    private VisitorType visitorType;

    public long getAppointmentId() {
        return this.appointmentId;
    }

    /**
     * A new formatter is made on each call because SimpleDateFormat keeps mutable parsing state.
     * Locale.US fixes the month abbreviations to English, and the UTC zone keeps the parsed
     * instant independent of the device zone. Text that does not match day, abbreviated month,
     * four-digit year and 24-hour time makes parse throw; the stack trace is printed and null is
     * returned, so callers must check for null.
     */
    public Date getEndDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return sdf.parse(this.endTimeUtc);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getEndTimeUtc() {
        return this.endTimeUtc;
    }

    public String getExpirationUnixTs() {
        return this.expirationUnixTs;
    }

    public long getLegacyVisitTypeId() {
        return this.legacyVisitTypeId;
    }

    /**
     * The boolean is exposed as a string, true as "1" and false as "0", while the setter takes a
     * boolean.
     */
    public String getRecordedFlag() {
        return this.recordedFlag ? "1" : "0";
    }

    public int getScheduledDurationMinutes() {
        return this.scheduledDurationMinutes;
    }

    public String getSiteTimeZone() {
        return this.siteTimeZone;
    }

    /**
     * Same parsing and null-on-failure behaviour as getEndDate, applied to startTimeUtc.
     */
    public Date getStartDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return sdf.parse(this.startTimeUtc);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getStartTimeUtc() {
        return this.startTimeUtc;
    }

    public String getStatus() {
        return this.status;
    }

    public String getStatusCd() {
        return this.statusCd;
    }

    public int getStatusId() {
        return this.statusId;
    }

    public int getVideoBackend() {
        return this.videoBackend;
    }

    public VisitType getVisitType() {
        return this.visitType;
    }

    public VisitorType getVisitorType() {
        return this.visitorType;
    }

    public void setAppointmentId(long appointmentId) {
        this.appointmentId = appointmentId;
    }

    public void setEndTimeUtc(String endTimeUtc) {
        this.endTimeUtc = endTimeUtc;
    }

    public void setExpirationUnixTs(String expirationUnixTs) {
        this.expirationUnixTs = expirationUnixTs;
    }

    public void setLegacyVisitTypeId(long legacyVisitTypeId) {
        this.legacyVisitTypeId = legacyVisitTypeId;
    }

    public void setRecordedFlag(boolean recordedFlag) {
        this.recordedFlag = recordedFlag;
    }

    public void setScheduledDurationMinutes(int scheduledDurationMinutes) {
        this.scheduledDurationMinutes = scheduledDurationMinutes;
    }

    public void setSiteTimeZone(String siteTimeZone) {
        this.siteTimeZone = siteTimeZone;
    }

    public void setStartTimeUtc(String startTimeUtc) {
        this.startTimeUtc = startTimeUtc;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusCd(String statusCd) {
        this.statusCd = statusCd;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public void setVideoBackend(int backend) {
        videoBackend = backend;
    }

    public void setVisitType(VisitType visitType) {
        this.visitType = visitType;
    }

    public void setVisitorType(VisitorType visitorType) {
        this.visitorType = visitorType;
    }
}
