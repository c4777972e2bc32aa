/*
 * Blocks calls from Riverbend to the seeded number 555-0100, then unblocks them. The test first
 * picks the number, then checks the empty block list. It then picks Texas and the facility through
 * the state picker and confirms in a dialog.
 */
package com.calrilor.videoclient.advanceconnect;

import static org.junit.Assert.assertTrue;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.advanceconnect.BlockUnblockCallsActivity;

import org.junit.Test;

/**
 * Block calls from a facility to an authorized number, then unblock them.
 */
public class BlockCallsTest extends PhoneAppTest {

    @Test
    public void facilityIsBlockedAndUnblocked() {
        openManageSettings();
        click(R.id.rl_block_calls);
        waitFor(BlockUnblockCallsActivity.class);
        waitUntil("the numbers", () -> screenText().contains("+1 (512) 555-0100"));
        clickText("+1 (512) 555-0100");
        waitUntil("no blocks yet", () -> screenText().contains("Facilities blocked for +1 (512) 555-0100")
                && screenText().contains("Nothing to show"));
        click(R.id.tv_add_blocked_call);
        // The state holder is tapped at each check until a dialog shows; performClick returns
        // false only when no click listener is set, which also ends the wait.
        waitUntil("the states", () -> dialog() != null || !view(R.id.ll_state_holder).performClick());
        clickItem("Texas");
        waitUntil("the facilities", () -> screenText().contains("Riverbend Correctional Facility"));
        clickText("Riverbend Correctional Facility");
        assertTrue(dialogText(), dialogText().contains("Block calls from this facility to +1 (512) 555-0100?"));
        // The confirm dialog's accept button applies the block.
        click(dialog().findViewById(R.id.tv_accept));
        // The list counts as refreshed when the add button is back, the facility is listed and
        // "Nothing to show" is gone.
        waitUntil("the blocked facility", () -> current().findViewById(R.id.tv_add_blocked_call) != null
                && screenText().contains("Riverbend Correctional Facility") && !screenText().contains("Nothing to show"));
        click(R.id.tv_facility_block_unblock);
        assertTrue(dialogText(), dialogText().contains("Unblock calls from this facility to +1 (512) 555-0100?"));
        clickText("Unblock");
        // The facility's absence proves the unblock reached the list.
        waitUntil("the facility unblocked", () -> !screenText().contains("Riverbend Correctional Facility"));
    }
}
