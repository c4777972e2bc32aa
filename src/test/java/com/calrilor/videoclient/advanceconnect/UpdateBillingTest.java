/*
 * Replaces the phone account's card from Manage account. enterNewCard walks the path from the
 * stored Visa through the new Mastercard to the accepted agreement. One test leaves the backend
 * processor declining. The other sets it to approve before the walk, then reopens the screen to
 * see the stored card.
 */
package com.calrilor.videoclient.advanceconnect;

import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.calrilor.backend.PaymentProcessor;
import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.AgreementActivity;
import com.calrilor.videoclient.activity.advanceconnect.ACUpdateBillingActivity;
import com.calrilor.videoclient.activity.advanceconnect.ManageSettingsActivity;

import org.junit.Test;

/**
 * Replace the phone account's card on file. The processor checks the new card: declined
 * by default, approved when a test lets it.
 */
public class UpdateBillingTest extends PhoneAppTest {

    /**
     * Update card, the stored address kept, a new Mastercard saved, the agreement accepted.
     */
    private void enterNewCard() {
        openManageSettings();
        click(R.id.rl_update_card);
        waitFor(ACUpdateBillingActivity.class);
        // The stored card ending 1111 shows that the billing screen has loaded.
        waitUntil("the stored card", () -> screenText().contains("XXXX-XXXX-XXXX-1111"));
        ((CheckBox) view(R.id.cb_update_card)).setChecked(true);
        // The stored address fills the state, and the Next button needs its listener before the
        // tap.
        waitUntil("the billing address", () -> screenText().contains("Texas") && view(R.id.tv_next).hasOnClickListeners());
        click(R.id.tv_next);
        // findViewById guards against the card step not being built yet, and isShown waits until
        // the radio is on screen.
        waitUntil("the card types", () -> current().findViewById(R.id.rb_mastercard) != null && view(R.id.rb_mastercard).isShown());
        // The Mastercard row is tapped, not its radio button.
        click(R.id.ll_mastercard);
        type(R.id.et_credit_card_number, "5555-5555-5555-4444");
        type(R.id.et_expiration_date, "12/2030");
        type(R.id.et_cvv_code, "123");
        ((CheckBox) view(R.id.cb_save_cc)).setChecked(true);
        click(R.id.tv_next);
        waitFor(AgreementActivity.class);
        click(R.id.viewAgreement);
        waitUntil("the agreement", () -> current().findViewById(R.id.agree) != null && view(R.id.agree).hasOnClickListeners());
        click(R.id.agree);
    }

    @Test
    public void declinedCardIsNotKept() {
        enterNewCard();
        // A declined card returns to the billing screen, where the decline dialog shows.
        waitFor(ACUpdateBillingActivity.class);
        String dialog = waitForDialog();
        assertTrue(dialog, dialog.contains("Your card was declined."));
    }

    @Test
    public void approvedCardReplacesTheStoredOne() {
        // The processor approves every payment; it is set before enterNewCard so the card check
        // during the save uses it.
        backend.setPaymentProcessor(payment -> PaymentProcessor.Decision.approve());
        enterNewCard();
        String dialog = waitForDialog();
        assertTrue(dialog, dialog.contains("Your billing information was updated."));
        click(dialog().findViewById(R.id.tv_close));
        waitFor(ManageSettingsActivity.class);
        click(R.id.rl_update_card);
        waitFor(ACUpdateBillingActivity.class);
        // Reopening Update card shows the card ending 4444, so the new card was stored.
        waitUntil("the new stored card", () -> screenText().contains("XXXX-XXXX-XXXX-4444"));
    }
}
