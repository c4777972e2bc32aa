/*
 * Covers the stamps tab of the seeded account, which starts with 10 stamps for Michael Carter at
 * Riverbend. payForPackage walks the purchase flow through contact, package, billing address, card
 * and summary, then taps Confirm. The backend's payment processor decides the outcome: the default
 * declines, and one test swaps in an approving processor first. transfer picks the contact, waits
 * for the reloaded contacts, types an amount and submits. The remaining tests read the totals and
 * ledger screens.
 */
package com.calrilor.videoclient.emessage;

import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.backend.PaymentProcessor;
import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.emessage.EmBuyStampsActivity;
import com.calrilor.videoclient.activity.emessage.EmMainActivity;
import com.calrilor.videoclient.activity.emessage.EmStampHistoryActivity;
import com.calrilor.videoclient.activity.emessage.EmTotalStampsActivity;
import com.calrilor.videoclient.activity.emessage.EmTransferStampsActivity;

import org.junit.Test;

/**
 * Buying stamps (the card is declined unless the test lets it through),
 * transferring stamps within the weekly limit, the totals and the ledger.
 */
public class EmStampsTest extends EmTest {

    @Test
    public void aDeclinedCardBuysNoStamps() {
        payForPackage();
        assertTrue(waitForDialog(), dialogText().contains("Your card was declined."));
        clickText("OK");
        // A declined card leaves the summary with the 20-stamp package on screen.
        assertTrue(screenText(), screenText().contains("20 Stamps"));
        // Confirm takes a second try.
        click(R.id.tv_confirm);
        assertTrue(waitForDialog(), dialogText().contains("Your card was declined."));
    }

    @Test
    public void aPaidPackageAddsItsStamps() {
        // Set before payForPackage so the one Confirm it taps is approved.
        backend.setPaymentProcessor(payment -> PaymentProcessor.Decision.approve());
        payForPackage();
        // 10 seeded stamps plus the 20-stamp package make 30.
        waitUntil("the purchase done", () -> screenText().contains("You now have 30 stamps for Riverbend Correctional Facility"));
        click(R.id.tv_finish);
        waitFor(EmMainActivity.class);
        waitUntil("the new total", () -> screenText().contains("Total Stamps: 30"));
    }

    @Test
    public void stampsAreTransferredToAContact() {
        openStamps();
        click(R.id.transferStamps);
        waitFor(EmTransferStampsActivity.class);
        transfer("5");
        assertTrue(waitForDialog(), dialogText().contains("Transfer 5 stamps to Michael Carter?"));
        clickText("Confirm");
        assertTrue(waitForDialog(), dialogText().contains("Your stamps were transferred."));
        clickText("Close");
        waitFor(EmMainActivity.class);
        // 10 stamps less the 5 transferred leaves 5.
        waitUntil("the stamps left", () -> screenText().contains("Total Stamps: 5"));
    }

    @Test
    public void noMoreThanTheWeeklyLimitIsTransferred() {
        openStamps();
        click(R.id.transferStamps);
        waitFor(EmTransferStampsActivity.class);
        // 8 is above the weekly limit of 5, so the transfer is refused before any confirmation.
        transfer("8");
        assertTrue(waitForDialog(), dialogText().contains("no more than 5 stamps per week"));
    }

    @Test
    public void totalsAndLedgerShowTheStamps() {
        openStamps();
        click(R.id.totalStamps);
        waitFor(EmTotalStampsActivity.class);
        waitUntil("the totals", () -> screenText().contains("10 stamps") && screenText().contains("Riverbend Correctional Facility"));
        back();
        click(R.id.stampHistory);
        waitFor(EmStampHistoryActivity.class);
        // The ledger must show both kinds of entry along with the contact and the 20-stamp amount.
        waitUntil("the ledger", () -> screenText().contains("Transferred") && screenText().contains("Purchased")
                && screenText().contains("Michael Carter") && screenText().contains("20 stamps"));
    }

    private void openStamps() {
        openMessaging();
        click(R.id.tab_stamps);
        // Waiting for the seeded total shows that the stamps tab has loaded before any button is
        // tapped.
        waitUntil("the stamps", () -> screenText().contains("Total Stamps: 10"));
    }

    /**
     * Picks Michael Carter and types the stamps to give him, then taps transfer.
     */
    private void transfer(String stamps) {
        click(R.id.inmateName);
        clickRow("Michael Carter");
        waitFor(EmTransferStampsActivity.class);
        waitUntil("the contact", () -> screenText().contains("Michael Carter"));
        // Coming back reloads the contacts; a transfer is not sent while that shows its progress.
        waitUntil("the contacts loaded", () -> !view(R.id.fl_fragment).findViewById(R.id.progressBar).isShown());
        type(R.id.numberOfStamps, stamps);
        click(R.id.transfer);
    }

    /**
     * Buys the 20-stamp package for Michael Carter with a new Visa card, up to the confirmation.
     */
    private void payForPackage() {
        openStamps();
        click(R.id.buyStamps);
        waitFor(EmBuyStampsActivity.class);
        click(R.id.tv_inmate_name);
        clickRow("Michael Carter");
        waitFor(EmBuyStampsActivity.class);
        waitUntil("the packages", () -> screenText().contains("20 stamps (4.00)"));
        RecyclerView packages = view(R.id.rv_packages);
        // Clicks the first row laid out, which the summary later shows to be the 20-stamp package.
        packages.getChildAt(0).performClick();
        click(R.id.btn_next);
        // The billing address page counts as ready once its zip field exists and the address shows
        // United States and Texas.
        waitUntil("the billing address", () -> current().findViewById(R.id.et_zip) != null
                && screenText().contains("United States") && screenText().contains("Texas"));
        click(R.id.tv_next);
        // Visa is tapped only after the card page and its brand buttons are on screen.
        waitUntil("the card", () -> current().findViewById(R.id.et_credit_card_number) != null
                && view(R.id.rb_visa).isShown());
        click(R.id.rb_visa);
        type(R.id.et_credit_card_number, "4111-1111-1111-1111");
        type(R.id.et_expiration_date, "12/2030");
        type(R.id.et_cvv_code, "123");
        CheckBox save = view(R.id.cb_save_cc);
        // Set on the view rather than clicked, so the box ends unchecked whatever state it started
        // in.
        save.setChecked(false);
        click(R.id.tv_next);
        // Confirm is tapped only after the summary has loaded and shows the package.
        waitUntil("the summary", () -> current().findViewById(R.id.tv_confirm) != null
                && screenText().contains("20 Stamps"));
        click(R.id.tv_confirm);
    }
}
