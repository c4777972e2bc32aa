package com.calrilor.videoclient.videovisit;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The video visit home shows the account and counts the visits to come.
 */
public class VideoVisitHomeTest extends VideoVisitTest {

    @Test
    public void theHomeShowsTheAccountAndItsVisits() {
        bookedVisit(24 * 60, 30);
        bookedVisit(2 * 24 * 60, 15).statusCode = "CANCELLED";
        openVideoVisits();
        waitUntil("the visits counted", () -> screenText().contains("My Visits (1)"));
        assertTrue(screenText(), screenText().contains("200001"));
    }
}
