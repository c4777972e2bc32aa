/*
 * Seven per-weekday flags, Sunday through Saturday, each read through its own is-getter; with no
 * setters or constructor here, every flag reads false unless its field is filled directly.
 */
package com.calrilor.videoclient.domain.schedule;

import java.io.Serializable;

/**
 * The weekdays on which a facility takes video visits.
 */
public class SVVSchedule implements Serializable {
    private boolean sun;
    private boolean mon;
    private boolean tue;
    private boolean wed;
    private boolean thu;
    private boolean fri;
    private boolean sat;

    public boolean isSun() {
        return sun;
    }

    public boolean isMon() {
        return mon;
    }

    public boolean isTue() {
        return tue;
    }

    public boolean isWed() {
        return wed;
    }

    public boolean isThu() {
        return thu;
    }

    public boolean isFri() {
        return fri;
    }

    public boolean isSat() {
        return sat;
    }
}
