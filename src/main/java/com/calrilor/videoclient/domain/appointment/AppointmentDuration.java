/*
 * Holds a duration in minutes and renders it as text using the three format templates.
 * getDurationText uses minutes only below 60; otherwise it writes a whole-hour part, singular or
 * plural, and then any leftover minutes.
 */
package com.calrilor.videoclient.domain.appointment;

import java.io.Serializable;

public class AppointmentDuration implements Serializable {
    /**
     * Public static and not final, so reassigning one changes the text produced by every instance.
     */
    public static String DURATION_HOUR = "%d Hour ";
    public static String DURATION_HOURS = "%d Hours ";
    public static String DURATION_MINUTES = "%d Minutes";

    private int duration;

    public int getDuration() {
        return duration;
    }

    public String getDurationText() {
        String durationText = "";
        // Below one hour only minutes are shown: 45 gives "45 Minutes", 0 gives "0 Minutes", and
        // negative values also land here.
        if (duration < 60) {
            durationText = String.format(DURATION_MINUTES, duration);
        } else {
            // Integer division drops the remainder: 150 gives 2 hours, and because 2 > 1 the
            // plural template is used.
            int hours = duration / 60;
            if (hours > 1) {
                durationText = String.format(DURATION_HOURS, hours);
            } else {
                durationText = String.format(DURATION_HOUR, hours);
            }

            // Leftover minutes are appended only when nonzero: 90 gives "1 Hour 30 Minutes", while
            // 60 gives "1 Hour " with its trailing space.
            int minutes = duration % 60;
            if (minutes > 0) {
                durationText += String.format(DURATION_MINUTES, minutes);
            }
        }

        return durationText;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Debug text listing the raw minute count on its own line.
     */
    public String toString() {
        String result = "";
        result += "\n - duration=" + duration;

        return "AppointmentDuration:" + result;
    }
}
