/*
 * Grants camera and microphone permissions to the Robolectric application and books a visit two
 * minutes ahead, so the list shows it as Active with a Join button. The test then joins and
 * follows the call through TelepmxProxy's call activity flag and the backend's visit events until
 * the visitor ends it. Joining logs an event with type code 2 for the booked appointment, and
 * leaving logs a second event with type code 3. The flag goes to 1 once the call is requested and
 * back to 0 once the visit ends.
 */
package com.calrilor.videoclient.videovisit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.calrilor.backend.VisitBookingApi;
import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.AppointmentsActivity;
import com.calrilor.videoclient.teleclient.TelepmxProxy;
import com.calrilor.videoclient.teleclient.VideoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Joining a video visit; the video client and the inmate's side of the call are the
 * native library's stand-in.
 */
public class JoinVisitTest extends VideoVisitTest {

    @Test
    public void joiningAVisitStartsTheCallUntilTheVisitorEndsIt() {
        // Granted before joining, so the video screen starts without a runtime permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        // Two minutes ahead is soon enough for the list to show the visit as Active with a Join
        // button.
        long appointmentId = bookedVisit(2, 30).appointmentId;
        openVideoVisits();
        click(R.id.rl_my_visits);
        waitFor(AppointmentsActivity.class);
        waitUntil("the visit listed", () -> screenText().contains("Join"));
        assertTrue(screenText(), screenText().contains("Status: Active"));

        clickText("Join");
        waitFor(VideoActivity.class);
        // Waits for the join event to reach the backend before reading the first event.
        waitUntil("the join logged", () -> !backend.state().videoVisits.events.isEmpty());
        VisitBookingApi.VisitEvent event = backend.state().videoVisits.events.get(0);
        assertEquals(appointmentId, event.appointmentId);
        assertEquals(2, event.eventTypeCd);

        // A flag of 1 shows the call was requested.
        waitUntil("the call requested", () -> TelepmxProxy.getCallActivityFlag() == 1);
        // The call counts as connected once the waiting-for-inmate label leaves the screen.
        waitUntil("the inmate joined", () -> !screenText().contains(
                string(R.string.video_session_page_waiting_for_inmate_label)));

        click(R.id.btn_phone);
        assertTrue(dialogText(), dialogText().contains("End Visit"));
        clickText("Yes");
        waitFor(AppointmentsActivity.class);
        // Waits for the second event to be logged, and only then checks its type and the flag
        // reset.
        waitUntil("the leave logged", () -> backend.state().videoVisits.events.size() == 2);
        assertEquals(3, backend.state().videoVisits.events.get(1).eventTypeCd);
        assertEquals(0, TelepmxProxy.getCallActivityFlag());
    }
}
