/*
 * Holds one appointment time slot as a key, a raw time value and a zone string; getTime normalises
 * the value by parsing it and formatting it again through a single pattern.
 */
package com.calrilor.videoclient.domain.appointment;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class AppointmentTime implements Serializable {
    private String timeKey;
    private String timeValue;
    /**
     * Stored only; getTime does not apply it to the formatter.
     */
    private String timeZone;

    /**
     * Parse and format use the same pattern, which ends with a space, and the same default zone,
     * so the zone cancels out. The format is lenient by default, so out-of-range fields roll over,
     * and parse(String) may stop before the end of the text. Any ParseException yields a single
     * space instead of a time.
     */
    public String getTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss ");
        String time;
        try {
            time =
                    simpleDateFormat.format(simpleDateFormat.parse(timeValue));
        } catch (ParseException e) {
            time = " ";
        }
        return time;
    }

    public String getTimeKey() {
        return this.timeKey;
    }

    public String getTimeValue() {
        return this.timeValue;
    }

    public String getTimeZone() {
        return this.timeZone;
    }

    public void setTimeKey(String timeKey) {
        this.timeKey = timeKey;
    }

    public void setTimeValue(String timeValue) {
        this.timeValue = timeValue;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    /**
     * timeZone is left out of this debug text.
     */
    public String toString() {
        String result = "";
        result += "\n - timeKey=" + timeKey;
        result += "\n - timeValue=" + timeValue;

        return "AppointmentTime:" + result;
    }
}
