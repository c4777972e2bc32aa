/*
 * Each test drives the eMessaging composer for the seeded account, which has 10 stamps for Michael
 * Carter, and checks what the screens show. startMessage opens the inbox, picks a contact and
 * types the subject "Weekend" and the text "See you soon". attachEcard adds one eCard and waits
 * for the stamp counter to rise. The tests then send, refuse, offer stamps or save a draft, and
 * some follow the result into the main screen's tabs.
 */
package com.calrilor.videoclient.emessage;

import static org.junit.Assert.assertTrue;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.emessage.EmBuyStampsActivity;
import com.calrilor.videoclient.activity.emessage.EmComposeActivity;
import com.calrilor.videoclient.activity.emessage.EmMainActivity;

import org.junit.Test;

/**
 * Composing, attaching an eCard, sending (stamps are spent); then the stamp
 * cost, attachment limit and draft rules of the composer.
 */
public class EmComposeTest extends EmTest {

    @Test
    public void messageWithAnEcardIsSentAndSpendsItsStamps() {
        startMessage("Michael Carter");
        attachEcard(1);

        // At this point the counter reads 2 of 10: one stamp for the message and one for the
        // eCard.
        clickMenu(R.id.comp_send);
        assertTrue(waitForDialog(), dialogText().contains("uses 2 stamps of your 10"));
        clickText("Confirm");
        waitFor(EmMainActivity.class);
        click(R.id.tab_sent);
        waitUntil("the message sent", () -> screenText().contains("Weekend"));
        click(R.id.tab_stamps);
        // 10 stamps less the 2 the confirmed message used leaves 8.
        waitUntil("the stamps left", () -> screenText().contains("Total Stamps: 8"));
    }

    @Test
    public void thePrepaidReplyCostsOneStampMore() {
        startMessage("Michael Carter");
        click(R.id.cb_stamp);
        // Ticking the prepaid reply moves the counter from 1 to 2 of 10, and the send dialog then
        // quotes that same 2.
        waitUntil("the reply stamp", () -> screenText().contains("Stamps used: 2 of 10"));
        clickMenu(R.id.comp_send);
        assertTrue(waitForDialog(), dialogText().contains("uses 2 stamps of your 10"));
    }

    @Test
    public void aContactWithoutStampsAtTheFacilityIsOfferedStamps() {
        startMessage("James Wilson");
        clickMenu(R.id.comp_send);
        // This contact has no stamps at the facility, so sending stops at this dialog instead of
        // the confirmation.
        assertTrue(waitForDialog(), dialogText().contains("Not Enough Stamps"));
        clickText("Buy Stamps");
        waitFor(EmBuyStampsActivity.class);
        // The buy screen opens with the contact from the composer already chosen.
        waitUntil("the contact preset", () -> screenText().contains("James Wilson"));
    }

    @Test
    public void noMoreAttachmentsThanTheFacilityTakes() {
        startMessage("Michael Carter");
        attachEcard(1);
        attachEcard(2);
        attachEcard(3);
        clickMenu(R.id.comp_attach);
        // Three eCards bring the counter to 4 of 10, and a fourth attach is refused with the limit
        // of 3.
        assertTrue(waitForDialog(), dialogText().contains("no more than 3 items"));
    }

    @Test
    public void aMessageLeftIsKeptAsADraftToEditLater() {
        startMessage("Michael Carter");
        back();
        assertTrue(waitForDialog(), dialogText().contains("Save this message as a draft?"));
        clickText("Save");
        waitFor(EmMainActivity.class);

        click(R.id.floating_button);
        waitFor(EmComposeActivity.class);
        // Opening the composer again finds the draft just saved and offers it before a new message
        // starts.
        assertTrue(waitForDialog(), dialogText().contains("Draft Found"));
        clickText("Edit Draft");
        waitFor(EmMainActivity.class);
        waitUntil("the draft in the drafts tab", () -> screenText().contains("See you soon"));
    }

    /**
     * Opens a new message to a contact with a subject and a text.
     */
    private void startMessage(String contact) {
        openMessaging();
        click(R.id.floating_button);
        waitFor(EmComposeActivity.class);
        click(R.id.tv_inmate_name);
        clickRow(contact);
        waitFor(EmComposeActivity.class);
        // Waits for the "To:" line so the subject and text are typed into the composer for the
        // chosen contact.
        waitUntil("the contact", () -> screenText().contains("To: " + contact));
        type(R.id.et_subject, "Weekend");
        type(R.id.et_compose, "See you soon");
    }

    /**
     * Attaches the first birthday eCard as the message's attachment number n (one stamp each).
     */
    private void attachEcard(int n) {
        clickMenu(R.id.comp_attach);
        waitForDialog();
        clickInDialog(R.id.ll_ecard);
        clickRow("Birthday");
        // Takes whichever card is first in the list.
        clickItem(0);
        waitFor(EmComposeActivity.class);
        // Expects one stamp for the message plus one per eCard, so n = 2 expects "Stamps used: 3
        // of 10".
        waitUntil("the eCard's stamp", () -> screenText().contains("Stamps used: " + (1 + n) + " of 10"));
    }
}
