/*
 * Carries one appointment's details for a request as a serializable bean: appointment id,
 * duration, PIN, date, time, display time zone and a first-call-free flag. Date, time and time
 * zone are separate strings that nothing here parses or combines, so their format is whatever the
 * caller supplies. No serialVersionUID is declared, so the JVM computes one from the class shape,
 * and adding or removing fields changes it for serialized instances.
 */
package com.calrilor.videoclient.domain.payment;

import java.io.Serializable;

public class AppointmentRequest implements Serializable {

    /**
     * A long with no unit conversion in this class; 0 when never set.
     */
    private long duration;
    private String aptId;
    /**
     * Defaults to false, so a request built without calling the setter reports no free first call.
     */
    private boolean custFirstCallFreeFlag;
    private String pin;
    private String appointmentDate;
    private String appointmentTime;
    private String displayTimeZone;


    public String getAppointmentDate() {
        return appointmentDate;
    }


    public String getAppointmentTime() {
        return appointmentTime;
    }


    public String getAptId() {
        return aptId;
    }


    public String getDisplayTimeZone() {
        return displayTimeZone;
    }


    public long getDuration() {
        return duration;
    }


    public String getPin() {
        return pin;
    }


    public boolean isCustFirstCallFreeFlag() {
        return custFirstCallFreeFlag;
    }


    public void setAppointmentDate(String appointmentDate) {
        this.appointmentDate = appointmentDate;
    }


    public void setAppointmentTime(String appointmentTime) {
        this.appointmentTime = appointmentTime;
    }


    public void setAptId(String aptId) {
        this.aptId = aptId;
    }


    public void setCustFirstCallFreeFlag(boolean custFirstCallFreeFlag) {
        this.custFirstCallFreeFlag = custFirstCallFreeFlag;
    }


    public void setDisplayTimeZone(String displayTimeZone) {
        this.displayTimeZone = displayTimeZone;
    }


    public void setDuration(long duration) {
        this.duration = duration;
    }


    public void setPin(String pin) {
        this.pin = pin;
    }
}
