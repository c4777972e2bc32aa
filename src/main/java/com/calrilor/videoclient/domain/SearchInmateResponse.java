package com.calrilor.videoclient.domain;

import com.calrilor.videoclient.domain.facility.Inmate;

import java.util.List;

/**
 * Inmates of a facility that match a search; the body status is 204 when none match.
 */
public class SearchInmateResponse extends BaseResponse {
    private List<Inmate> inmatesList;

    public List<Inmate> getInmatesList() {
        return inmatesList;
    }
}
