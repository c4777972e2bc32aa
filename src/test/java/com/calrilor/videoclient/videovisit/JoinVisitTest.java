package com.calrilor.videoclient.videovisit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.calrilor.backend.VisitBookingApi;
import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.AppointmentsActivity;
import com.calrilor.videoclient.teleclient.VideoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 21: joining a video visit; the video client itself is the native library's stand-in.
 */
public class JoinVisitTest extends VideoVisitTest {

    @Test
    public void joiningAVisitOpensTheVideoSession() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        long appointmentId = bookedVisit(2, 30).appointmentId;
        openVideoVisits();
        click(R.id.rl_my_visits);
        waitFor(AppointmentsActivity.class);
        waitUntil("the visit listed", () -> screenText().contains("Join"));
        assertTrue(screenText(), screenText().contains("Status: Active"));

        clickText("Join");
        waitFor(VideoActivity.class);
        waitUntil("the join logged", () -> !backend.state().videoVisits.events.isEmpty());
        VisitBookingApi.VisitEvent event = backend.state().videoVisits.events.get(0);
        assertEquals(appointmentId, event.appointmentId);
        assertEquals(2, event.eventTypeCd);
    }
}
