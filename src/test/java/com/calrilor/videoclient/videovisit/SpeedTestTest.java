package com.calrilor.videoclient.videovisit;


import com.calrilor.shadows.ShadowTelepmxProxy;
import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.AppointmentsActivity;
import com.calrilor.videoclient.activity.SpeedTestActivity;
import com.github.lzyzsd.circleprogress.DonutProgress;

import org.junit.Test;

/**
 * The connection speed test of the video client (the native library's stand-in scores
 * 85, the top band).
 */
public class SpeedTestTest extends VideoVisitTest {

    @Test
    public void speedTestShowsTheScoreBand() {
        // The video client is logged in, as after a visit.
        ShadowTelepmxProxy.setClientLoginStatus(1);
        openVideoVisits();
        click(R.id.rl_my_visits);
        waitFor(AppointmentsActivity.class);
        clickMenu(R.id.test_connection);
        waitFor(SpeedTestActivity.class);

        click(R.id.btn_start);
        waitUntil("the countdown over", () -> dialog() == null);
        DonutProgress progress = view(R.id.circle_progress);
        waitUntil("the test half done", () -> progress.getProgress() >= 50);
        waitUntil("the result", () -> screenText().contains("Excellent"));
    }
}
