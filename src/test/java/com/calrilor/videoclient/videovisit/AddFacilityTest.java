/*
 * Goes from the video visit home through the add-facility flow, choosing Florida and then Pine
 * Hollow Detention Center, and back to MyVideoAccountActivity. It then reads the visitor's site
 * entry keyed "2001" from the backend and expects status "A".
 */
package com.calrilor.videoclient.videovisit;

import static org.junit.Assert.assertEquals;

import com.calrilor.backend.VideoVisitApi;
import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.AddFacilityActivity;
import com.calrilor.videoclient.activity.MyVideoAccountActivity;

import org.junit.Test;

/**
 * Adding a facility to the visitor's list (Pine Hollow approves its visitors at once).
 */
public class AddFacilityTest extends VideoVisitTest {

    @Test
    public void aFacilityIsAddedToTheList() {
        openVideoVisits();
        click(R.id.rl_add_facility);
        waitFor(AddFacilityActivity.class);
        // The states are clickable only once they have loaded, so the test waits for one by its
        // name.
        waitUntil("the states", () -> screenText().contains("Florida"));
        clickText("Florida");
        waitUntil("the facilities", () -> screenText().contains("Pine Hollow Detention Center"));
        clickText("Pine Hollow Detention Center");
        waitUntil("the confirmation", () -> screenText().contains("Your request to add Pine Hollow Detention Center was sent."));
        click(R.id.btn_return);

        waitFor(MyVideoAccountActivity.class);
        // The backend is read only after returning to MyVideoAccountActivity, which follows the
        // confirmation, so the request has already been stored.
        VideoVisitApi.SiteEntry entry = backend.state().videoVisits.visitor(ACCOUNT_ID).siteEntry("2001");
        assertEquals("A", entry.status);
    }
}
