/*
 * Drives the inmate-debit flow end to end: enterDeposit walks from login through state, facility,
 * inmate search, billing address and card entry to the payment summary, and each test either backs
 * out or submits. Every step waits on what the screen shows before acting, because the screens
 * fill in from backend calls. Whether the submit is declined or approved depends only on the
 * backend's payment processor, which the approval test replaces before the flow starts.
 */
package com.calrilor.videoclient.inmatedebit;

import static org.junit.Assert.assertTrue;

import com.calrilor.backend.PaymentProcessor;
import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.InmateDebitActivity;
import com.calrilor.videoclient.activity.ProductActivity;
import com.calrilor.videoclient.advanceconnect.PhoneAppTest;

import org.junit.Test;

/**
 * Fund the debit account of an inmate (Michael Carter, Riverbend) with a new card.
 */
public class InmateDebitTest extends PhoneAppTest {

    /**
     * From the Products screen to the payment summary of a $20.00 deposit.
     */
    private void enterDeposit() {
        login();
        click(R.id.id_launch);
        waitFor(InmateDebitActivity.class);
        // On each poll the state holder is clicked until a picker dialog appears; a click that
        // reaches no listener returns false and also ends the wait.
        waitUntil("the states", () -> dialog() != null || !view(R.id.ll_state_holder).performClick());
        clickItem("Texas");
        waitUntil("the facilities", () -> dialog() != null || !view(R.id.ll_facility_holder).performClick());
        clickItem("Riverbend Correctional Facility");
        type(R.id.et_firstname, "Michael");
        type(R.id.et_lastname, "Carter");
        click(R.id.btn_find_inmate);
        waitUntil("the inmates found", () -> screenText().contains("Michael J Carter"));
        clickText("Michael J Carter");
        // The billing step is ready once its Next button exists and the account's address, which
        // includes the state, is shown.
        waitUntil("the billing address", () -> current().findViewById(R.id.btn_next) != null && screenText().contains("Texas"));
        click(R.id.btn_next);
        // The card step shows only after the billing Next, so the Visa option is looked up first
        // and then checked for visibility.
        waitUntil("the card types", () -> current().findViewById(R.id.rb_visa) != null && view(R.id.rb_visa).isShown());
        click(R.id.ll_visa);
        type(R.id.et_credit_card_number, "4111-1111-1111-1111");
        type(R.id.et_expiration_date, "12/2030");
        type(R.id.et_cvv_code, "123");
        // A deposit of 20 is expected to read as $20.00 on the receipt.
        type(R.id.et_deposit_amount, "20");
        click(R.id.btn_next);
        waitUntil("the summary", () -> current().findViewById(R.id.btn_submit) != null);
    }

    @Test
    public void backOnTheFirstStepClosesTheScreen() {
        login();
        click(R.id.id_launch);
        waitFor(InmateDebitActivity.class);
        current().onBackPressed();
        waitFor(ProductActivity.class);
    }

    @Test
    public void declinedCardShowsTheDecline() {
        enterDeposit();
        click(R.id.btn_submit);
        String dialog = waitForDialog();
        // No processor is set here, so the backend's default decides, and this test expects that
        // default to decline.
        assertTrue(dialog, dialog.contains("Your card was declined."));
    }

    @Test
    public void approvedDepositShowsTheReceipt() {
        // Set before the flow starts, so the submit at the end goes to a processor that approves
        // any payment.
        backend.setPaymentProcessor(payment -> PaymentProcessor.Decision.approve());
        enterDeposit();
        click(R.id.btn_submit);
        waitUntil("the receipt", () -> screenText().contains("Thank You") && screenText().contains("$20.00"));
    }
}
