/*
 * Tests buying Text Connect messages, the balances screen with its low-balance alert and
 * auto-purchase, the usage history, the total messages and the alert thresholds against the test
 * backend. Each test first seeds records in textConnect state under the backend lock, then checks
 * balances and other records in that state afterwards. ACCOUNT and FACILITY key every balance,
 * alert, auto-purchase and activity record the tests write or read, and the seeded balance for
 * that pair starts at 10 units. buyTwentyFiveMessages stops on the confirmation page before
 * submit, so each caller decides the payment outcome. The approval test installs an approving
 * PaymentProcessor; the decline test installs none, and the backend then declines the card.
 */
package com.calrilor.videoclient.textconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calrilor.backend.PaymentProcessor;
import com.calrilor.backend.TextConnectApi;
import com.calrilor.videoclient.AppTest;
import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.textconnect.STCBalancesActivity;
import com.calrilor.videoclient.activity.textconnect.StcBuyMessagesActivity;
import com.calrilor.videoclient.activity.textconnect.StcMessageHistoryActivity;
import com.calrilor.videoclient.activity.textconnect.StcMessagesActivity;
import com.calrilor.videoclient.activity.textconnect.StcTotalMessagesActivity;
import com.calrilor.videoclient.activity.textconnect.TextConnectActivity;

import org.junit.Test;

/**
 * Buying messages, balances with the low-balance alert and auto-purchase, the usage
 * history, the total messages; then the decline and the alert thresholds.
 */
public class TextConnectPurchaseTest extends AppTest {
    /**
     * Account whose balance, alert and auto-purchase records the tests seed and read back.
     */
    private static final long ACCOUNT = 200007;
    private static final String FACILITY = "C100";

    /**
     * From the contact's row to the confirmation of 25 messages, paid with the card on file.
     */
    private void buyTwentyFiveMessages() {
        // Puts the card on file before login, so the payment step shows the masked card without
        // any card entry.
        putCardOnFile("TEXTCONNECT", String.valueOf(ACCOUNT));
        login();
        start(TextConnectActivity.class);
        click(waitForRow(R.id.recyclerView, "Michael Carter").findViewById(R.id.add_units));
        waitFor(StcBuyMessagesActivity.class);
        click(waitForRow(R.id.rv_packages, "25 messages").findViewById(R.id.stc_package));
        click(R.id.btnNext);
        waitUntil("the card on file", () -> screenText().contains("XXXX-XXXX-XXXX-1111"));
        click(R.id.tv_next);
        // The submit button gets its click listener only once the total is ready, so the wait
        // checks for the listener rather than for visibility.
        waitUntil("the total", () -> view(R.id.submit).hasOnClickListeners());
        assertTrue(screenText(), screenText().contains("25 messages"));
    }

    @Test
    public void buyMessagesRaisesTheBalance() {
        buyTwentyFiveMessages();
        // The processor is installed after reaching the confirmation page but before submit, and
        // it approves every payment.
        backend.setPaymentProcessor(payment -> PaymentProcessor.Decision.approve());
        click(R.id.submit);

        // 10 seeded units plus the 25 bought gives 35, and the same figure must appear on screen
        // and in the backend balance.
        waitUntil("the purchase", () -> screenText().contains("You now have 35 units"));
        assertEquals("35", ((TextView) view(R.id.availableMessages)).getText().toString());
        assertEquals(35, (int) balance());
    }

    @Test
    public void aDeclinedCardBuysNothing() {
        buyTwentyFiveMessages();
        // No processor is installed here, and the card is declined.
        click(R.id.submit);

        String dialog = waitForDialog();
        assertTrue(dialog, dialog.contains("Payment Error") && dialog.contains("Your card was declined."));
        // The balance stays at the seeded 10, and no history entry is written for the failed
        // purchase.
        assertEquals(10, (int) balance());
        synchronized (backend) {
            assertTrue(backend.state().textConnect.history.isEmpty());
        }
    }

    @Test
    public void balancesWithLowBalanceAlertAndAutoPurchase() {
        synchronized (backend) {
            // An auto-purchase for this account and facility makes the balances row show its
            // recharge section, which the test later switches off.
            TextConnectApi.AutoPurchase auto = new TextConnectApi.AutoPurchase();
            auto.accountId = ACCOUNT;
            auto.contractId = FACILITY;
            auto.packageId = 4;
            auto.threshold = 5;
            backend.state().textConnect.autoPurchases.add(auto);
        }
        openMessagesMenu();
        click(R.id.totalMessages);
        waitFor(STCBalancesActivity.class);
        View row = waitForRow(R.id.recyclerView, "Riverbend Correctional Facility");
        TextView count = row.findViewById(R.id.count);
        assertEquals("10 units", count.getText().toString());
        // rl_recharge is shown because the seeded auto-purchase exists; the cancellation below is
        // expected to hide it.
        assertEquals(View.VISIBLE, row.findViewById(R.id.rl_recharge).getVisibility());

        // The low-balance alert at 20 messages: more than the 10 left, so the count turns red.
        click(view(R.id.switch_balance_alert));
        // Waits on the backend record instead of the screen; alertAmount yields 0 until the alert
        // exists, so the poll keeps going without a null dereference.
        waitUntil("the alert set", () -> alertAmount() == 20);
        // The row is fetched again on each poll because the list can rebind after the alert is
        // saved.
        waitUntil("the count in red", () -> ((TextView) waitForRow(R.id.recyclerView, "Riverbend").findViewById(R.id.count))
                .getCurrentTextColor() == ContextCompat.getColor(current(), R.color.calrilor_red_v2));

        // Auto-purchase switched off and confirmed: cancelled.
        click(waitForRow(R.id.recyclerView, "Riverbend").findViewById(R.id.switch_recharge));
        clickText(string(R.string.popup_confirm_button));
        waitUntil("the auto-purchase cancelled", () -> waitForRow(R.id.recyclerView, "Riverbend")
                .findViewById(R.id.rl_recharge).getVisibility() == View.GONE);
        synchronized (backend) {
            assertTrue(backend.state().textConnect.autoPurchases.isEmpty());
        }
    }

    @Test
    public void usageHistoryListsPurchasesAndUse() {
        synchronized (backend) {
            TextConnectApi.Activity bought = new TextConnectApi.Activity();
            bought.accountId = ACCOUNT;
            // Only the date part of this timestamp is displayed, as the row check below shows.
            bought.activityDate = "12/01/2026 10:15:00";
            // unitBalance 25 is displayed as "25 units" in the row's count.
            bought.unitBalance = 25;
            bought.facilityId = FACILITY;
            bought.facilityName = "Riverbend Correctional Facility";
            bought.activityType = "PURCHASE";
            bought.description = "25 messages";
            backend.state().textConnect.history.add(bought);
        }
        openMessagesMenu();
        click(R.id.messageHistory);
        waitFor(StcMessageHistoryActivity.class);
        View row = waitForRow(R.id.recyclerView, "25 messages");
        assertEquals("12/01/2026", ((TextView) row.findViewById(R.id.date)).getText().toString());
        assertEquals("25 units", ((TextView) row.findViewById(R.id.count)).getText().toString());
        // With at least one history row, the empty-state view stays hidden.
        assertEquals(View.GONE, view(R.id.emptyMessageHistory).getVisibility());
    }

    @Test
    public void totalMessagesAddsUpTheFacilities() {
        login();
        start(StcTotalMessagesActivity.class);
        // The total is read only after its holder becomes visible, which happens once the balances
        // have loaded.
        waitUntil("the total", () -> view(R.id.totalMessagesHolder).getVisibility() == View.VISIBLE);
        // The only seeded facility holds 10 units, so the total is also 10.
        assertEquals("10", ((TextView) view(R.id.totalMessages)).getText().toString());
        View row = waitForRow(R.id.recyclerView, "Riverbend Correctional Facility");
        assertEquals("10 units", ((TextView) row.findViewById(R.id.count)).getText().toString());
    }

    /**
     * The alert thresholds: the chat shows the balance in red below the alert amount, and a
     * message that takes the balance below it sends the low-balance mail once.
     */
    @Test
    public void lowBalanceAlertThresholds() {
        synchronized (backend) {
            TextConnectApi.Alert alert = new TextConnectApi.Alert();
            alert.accountId = ACCOUNT;
            // The alert amount equals the starting balance of 10, so the count starts exactly at
            // the threshold: not red at 10, while the one message that leaves 9 crosses it.
            alert.balanceAlertAmount = 10;
            alert.optInFlag = true;
            backend.state().textConnect.alerts.add(alert);
        }
        login();
        start(TextConnectActivity.class);
        click(waitForRow(R.id.recyclerView, "Michael Carter").findViewById(R.id.rowView));
        // The binding's remaining view is taken once and reused by both waits, since they happen
        // in the same chat activity.
        TextView remaining = waitFor(com.calrilor.videoclient.activity.textconnect.StcChatActivity.class)
                .getBinding().remaining;
        waitUntil("the balance in grey", () -> remaining.getText().toString().contains("10 units remaining")
                && remaining.getCurrentTextColor() != ContextCompat.getColor(current(), R.color.calrilor_red_v2));

        // Sets the text again on every poll until the price line reading "uses 1 of" appears.
        waitUntil("the price", () -> {
            ((com.calrilor.videoclient.activity.textconnect.StcChatActivity) current()).getBinding().message.setText("Hi");
            return ((TextView) view(R.id.units_message)).getText().toString().contains("uses 1 of");
        });
        click(R.id.sendButton);
        waitUntil("9 left", () -> remaining.getText().toString().contains("9 units remaining"));
        synchronized (backend) {
            // Exactly one mail in the outbox shows the low-balance mail was sent once for the
            // crossing.
            assertEquals(1, backend.state().outbox.size());
            assertTrue(backend.state().outbox.get(0).subject.contains("balance is low"));
        }
    }

    /**
     * Shared route to the messages menu: log in, wait for the seeded contact's row, then open the
     * purchase menu.
     */
    private void openMessagesMenu() {
        login();
        start(TextConnectActivity.class);
        waitForRow(R.id.recyclerView, "Michael Carter");
        click(R.id.purchaseMessages);
        waitFor(StcMessagesActivity.class);
    }

    private Integer balance() {
        synchronized (backend) {
            return backend.state().textConnect.balance(ACCOUNT, FACILITY).balance;
        }
    }

    private double alertAmount() {
        synchronized (backend) {
            TextConnectApi.Alert alert = backend.state().textConnect.alert(ACCOUNT);
            // Returns 0 when no alert exists, so the polling in the alert test can compare against
            // 20 before the switch has saved anything.
            return alert == null ? 0 : alert.balanceAlertAmount;
        }
    }
}
