/*
 * Packs the session credentials and one live visit's appointment, inmate and device details into
 * an Android Bundle under fixed "m."-prefixed keys for whatever starts the call. Every value is a
 * String except the video backend type, which is an int. The class is an abstract AsyncTask that
 * defines no background work of its own, so subclasses must supply it.
 */
package com.calrilor.videoclient.teleclient;

import android.os.AsyncTask;
import android.os.Bundle;

import com.calrilor.videoclient.domain.appointment.AppointmentInfo;
import com.calrilor.videoclient.domain.appointment.InmateDevice;
import com.calrilor.videoclient.domain.appointment.InmateInfo;
import com.calrilor.videoclient.domain.appointment.LiveVisitList;

public abstract class BackendClientMessenger extends AsyncTask<Void, Void, Void> {

    public static Bundle getCallInfoBundle(String sessionID, String sessionToken, LiveVisitList inmateData){
        // If the LiveVisitList returns null for any of these three parts, the first later call on
        // that part throws NullPointerException.
        AppointmentInfo appointmentInfo = inmateData.getAppointmentInfo();
        InmateInfo inmateInfo = inmateData.getInmateInfo();
        InmateDevice inmateDevice = inmateData.getInmateDevice();
        Bundle bundle = new Bundle();
        // session data related
        bundle.putString("m.loginSessionID", sessionID);
        bundle.putString("m.loginSessionToken", sessionToken);
        bundle.putString("m.remoteUserSvvMasterUIID", inmateInfo.getTelecoreUid());
        bundle.putString("m.strSiteID", inmateDevice.getSiteId());
        bundle.putString("m.strAppointmentID", Long.toString(appointmentInfo.getAppointmentId()));
        // getTime() gives milliseconds, and the integer division turns them into whole Unix
        // seconds, dropping any fraction: 90,500 ms becomes "90".
        bundle.putString("m.strExpirationUnixTimestamp", Long.toString(appointmentInfo.getEndDate().getTime() / 1000));
        bundle.putString("m.strRecordingFlag", appointmentInfo.getRecordedFlag());

        // extra info for display
        bundle.putString("m.strInmateName", inmateInfo.getFirstName() + " " + inmateInfo.getLastName());

        // This holds the same value as "m.strRecordingFlag", stored again under a second key.
        bundle.putString("m.strRecordedFlag", appointmentInfo.getRecordedFlag());

        bundle.putString("m.strContractID", inmateDevice.getContractId());
        bundle.putString("m.siteNameArg", inmateDevice.getSiteName());
        bundle.putString("m.siteTimeZoneArg", inmateDevice.getSiteTimeZone());
        bundle.putString("m.strVisitType", appointmentInfo.getVisitType().getValue());
        bundle.putString("m.strVisitorType", appointmentInfo.getVisitorType().getLiveVisitValue());
        bundle.putString("m.startTimeUtc", appointmentInfo.getStartTimeUtc());
        bundle.putString("m.endTimeUtc", appointmentInfo.getEndTimeUtc());
        bundle.putInt("m.videoBackendType", appointmentInfo.getVideoBackend());

        return bundle;
    }

}
