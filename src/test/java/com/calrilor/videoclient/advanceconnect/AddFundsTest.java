package com.calrilor.videoclient.advanceconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.calrilor.backend.PaymentProcessor;
import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.advanceconnect.ACAddFundsActivity;
import com.calrilor.videoclient.activity.advanceconnect.AdvanceConnectActivity;

import org.junit.Test;

/**
 * Add funds to the phone account with the card on file (limits $10.00 to $100.00, fee
 * $3.00).
 */
public class AddFundsTest extends PhoneAppTest {

    /**
     * From the phone account's home to the amount step, with the stored card.
     */
    private void enterAmount(String amount) {
        openPhoneAccount();
        click(R.id.tv_add_funds);
        waitFor(ACAddFundsActivity.class);
        // Tapping Next before its listener is set would do nothing, so the wait covers both the
        // masked card ending 1111 and the listener.
        waitUntil("the stored card and its fees", () -> screenText().contains("XXXX-XXXX-XXXX-1111")
                && view(R.id.tv_next).hasOnClickListeners());
        click(R.id.tv_next);
        waitUntil("the fees of the amount step", () -> current().findViewById(R.id.tv_fund) != null
                && view(R.id.tv_fund).hasOnClickListeners());
        type(R.id.et_deposit_amount, amount);
        click(R.id.tv_fund);
    }

    @Test
    public void declinedCardShowsTheDecline() {
        enterAmount("20");
        // Fund only moves on to confirmation; the payment goes to the backend on Confirm.
        waitUntil("the confirmation step", () -> current().findViewById(R.id.tv_confirm) != null);
        click(R.id.tv_confirm);
        String dialog = waitForDialog();
        assertTrue(dialog, dialog.contains("Your card was declined."));
    }

    @Test
    public void approvedDepositRaisesTheBalance() {
        // Replaces the payment decision for this test, so the $20.00 deposit is approved.
        backend.setPaymentProcessor(payment -> PaymentProcessor.Decision.approve());
        enterAmount("20");
        waitUntil("the confirmation step", () -> current().findViewById(R.id.tv_confirm) != null);
        click(R.id.tv_confirm);
        String dialog = waitForDialog();
        assertTrue(dialog, dialog.contains("Your deposit of $20.00 was received"));
        click(dialog().findViewById(R.id.tv_close));
        waitFor(AdvanceConnectActivity.class);
        waitUntil("the new balance", () -> "$45.00".equals(((TextView) view(R.id.tv_available_funds)).getText().toString()));
    }

    @Test
    public void amountBelowTheMinimumIsRefused() {
        enterAmount("5");
        // 5 is under the $10.00 minimum, so the refusal dialog comes before any confirmation step.
        assertEquals("Amount Issue\nPlease enter a valid amount within the allowed range.\nOK", waitForDialog());
    }
}
