/*
 * Drives the contacts tab of eMessaging. A contact is added through the shared inmate search and a
 * confirmation dialog, and a block is set from the contacts list and then hit from the composer's
 * contact picker. A facility that takes no messages is refused once the found inmate is confirmed.
 * openContacts waits for the seeded Michael Carter, so each test starts on a loaded list.
 */
package com.calrilor.videoclient.emessage;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.emessage.EmAddInmateActivity;
import com.calrilor.videoclient.activity.emessage.EmComposeActivity;
import com.calrilor.videoclient.activity.emessage.EmInmatesActivity;
import com.calrilor.videoclient.activity.emessage.EmMainActivity;

import org.junit.Test;

/**
 * Adding a contact (search, verify, add) and blocking one; then the facility that takes
 * no messages.
 */
public class EmInmatesTest extends EmTest {

    @Test
    public void aContactFoundAtAFacilityIsAdded() {
        openContacts();
        click(R.id.floating_button);
        waitFor(EmAddInmateActivity.class);
        findInmate("Texas", "Riverbend Correctional Facility", "David", "Nguyen");
        assertTrue(waitForDialog(), dialogText().contains("Add David Nguyen to your messaging contacts?"));
        clickText("Confirm");
        assertTrue(waitForDialog(), dialogText().contains("Contact Added"));
        clickInDialog(R.id.tv_close);
        waitFor(EmMainActivity.class);
        // Scrolls to the last position on every poll, since the added contact is expected at the
        // end of the list and only rows in view reach the screen text.
        waitUntil("the new contact", () -> {
            RecyclerView list = view(R.id.recyclerView);
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return screenText().contains("David Nguyen");
        });
    }

    @Test
    public void aBlockedContactCannotBeWritten() {
        openContacts();
        // Taps the block icon on the contacts list, so the picker later refuses Michael Carter.
        click(R.id.blocked_image);

        click(R.id.tab_inbox);
        click(R.id.floating_button);
        waitFor(EmComposeActivity.class);
        click(R.id.tv_inmate_name);
        waitFor(EmInmatesActivity.class);
        clickRow("Michael Carter");
        assertTrue(waitForDialog(), dialogText().contains("You have blocked this contact."));
    }

    @Test
    public void aFacilityTakingNoMessagesIsRefused() {
        openContacts();
        click(R.id.floating_button);
        waitFor(EmAddInmateActivity.class);
        findInmate("Ohio", "Lakeview County Jail", "Anthony", "Lopez");
        // This facility gives no add-contact prompt: its refusal only shows after Confirm.
        clickText("Confirm");
        assertTrue(waitForDialog(), dialogText().contains("Lakeview County Jail does not accept messages."));
    }

    private void openContacts() {
        openMessaging();
        click(R.id.tab_contacts);
        waitUntil("the contacts", () -> screenText().contains("Michael Carter"));
    }
}
