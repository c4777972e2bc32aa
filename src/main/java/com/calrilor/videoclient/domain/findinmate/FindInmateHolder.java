/*
 * Collects the choices of an inmate search, namely facility, state and found inmate, plus a list
 * of search modes to hide and a list of ids to filter out, in a mutable holder extending
 * BaseHolder. Both lists start empty, so callers can add to them without a null check.
 */
package com.calrilor.videoclient.domain.findinmate;

import com.calrilor.videoclient.domain.BaseHolder;
import com.calrilor.videoclient.domain.facility.FacilityAdd;
import com.calrilor.videoclient.domain.facility.State;
import com.calrilor.videoclient.fragment.findinmate.FindInmateTabFragment;

import java.util.ArrayList;
import java.util.List;

public class FindInmateHolder extends BaseHolder {

    public static final String TAG = "FindInmateHolder";
    private FacilityAdd facility;
    private State state;
    private FindInmateInmate inmate;

    /**
     * Grows only through addHideFacility, which appends without checking for duplicates; no setter
     * replaces the list.
     */
    private List<FindInmateTabFragment.SearchBy> hideFacility = new ArrayList<>();
    private List<String> filterOutIds = new ArrayList<>();

    public void addHideFacility(FindInmateTabFragment.SearchBy facility) {
        this.hideFacility.add(facility);
    }

    public FacilityAdd getFacility() {
        return facility;
    }

    public List<String> getFilterOutIds() {
        return filterOutIds;
    }

    public List<FindInmateTabFragment.SearchBy> getHideFacility() {
        return hideFacility;
    }

    public FindInmateInmate getInmate() {
        return inmate;
    }

    public State getState() {
        return state;
    }

    public void setFacility(FacilityAdd facility) {
        this.facility = facility;
    }

    /**
     * Replaces the list reference outright; passing null makes getFilterOutIds return null instead
     * of the initial empty list.
     */
    public void setFilterOutIds(List<String> filterOutIds) {
        this.filterOutIds = filterOutIds;
    }

    public void setInmate(FindInmateInmate inmate) {
        this.inmate = inmate;
    }

    public void setState(State state) {
        this.state = state;
    }
}
