package com.calrilor.videoclient.domain.advanceconnect;

import java.io.Serializable;

/**
 * The last call attempt to a phone number; date is null when there was none.
 */
public class CallAttempt implements Serializable {
    private String date;
    private String time;
    private String siteName;
    private String state;

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getState() {
        return state;
    }
}
