/*
 * Covers the phone account's call subscriptions. openSubscriptions starts Manage Subscriptions
 * with hand-built account details and opens the list. openSubscription then opens the seeded
 * subscription, and unsubscribe cancels it with a chosen reason. The tests cover the cancelled
 * period running out, the reason code the backend stores, a too-short number on sign-up, and
 * switching to manual renewal through the agreement.
 */
package com.calrilor.videoclient.callsubscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.AgreementActivity;
import com.calrilor.videoclient.activity.advanceconnect.ManageSubscriptionsActivity;
import com.calrilor.videoclient.activity.callsubscription.CsSignupActivity;
import com.calrilor.videoclient.activity.callsubscription.CsSubscribeCompleteActivity;
import com.calrilor.videoclient.activity.callsubscription.CsSubscriptionActivity;
import com.calrilor.videoclient.activity.callsubscription.CsSubscriptionsActivity;
import com.calrilor.videoclient.advanceconnect.PhoneAppTest;
import com.calrilor.videoclient.domain.advanceconnect.AccountDetail;
import com.calrilor.videoclient.utils.GlobalDataUtil;

import org.junit.Test;

/**
 * The call subscriptions of the phone account. The seeded one (Riverbend, (512)
 * 555-0111, Call Plan 30) renews automatically.
 */
public class CallSubscriptionTest extends PhoneAppTest {

    /**
     * Logs in and opens Manage Subscriptions as the host starts it, with the phone account's
     * details, then the subscription of the list.
     */
    private void openSubscription() {
        openSubscriptions();
        // "Renews on" shows that the seeded subscription renews automatically before any change.
        assertTrue(screenText(), screenText().contains("Renews on"));
        // The row's action button opens that subscription's detail screen.
        click(R.id.action);
        waitFor(CsSubscriptionActivity.class);
        waitUntil("the subscription", () -> screenText().contains("30 calls every 30 days"));
    }

    private void openSubscriptions() {
        login();
        // These details stand in for what the host screen passes: account 200002, status code 1
        // and site TX001, sent under the "acDetails" extra.
        AccountDetail details = new AccountDetail();
        details.setAccountId(200002);
        details.setStatusCd(1);
        details.setSiteId("TX001");
        current().startActivity(new Intent(current(), ManageSubscriptionsActivity.class).putExtra("acDetails", details));
        waitFor(ManageSubscriptionsActivity.class);
        click(R.id.callSubscriptions);
        waitFor(CsSubscriptionsActivity.class);
        waitUntil("the subscriptions", () -> screenText().contains("Riverbend Correctional Facility"));
    }

    /**
     * Unsubscribes with the reason at this position of the list (0 is the first reason).
     */
    private void unsubscribe(int reason) {
        openSubscription();
        clickText("Unsubscribe");
        waitUntil("the reasons", () -> dialogText().contains("Are you sure you want to cancel your call subscription at Riverbend Correctional Facility?"));
        ((Spinner) dialog().findViewById(R.id.spinner)).setSelection(reason + 1);
        clickText("Confirm");
        waitFor(CsSubscribeCompleteActivity.class);
        assertTrue(screenText(), screenText().contains("You have unsubscribed."));
    }

    @Test
    public void unsubscribedSubscriptionRunsToTheEndOfItsPeriod() {
        unsubscribe(0);
        click(R.id.manage);
        waitFor(CsSubscriptionsActivity.class);
        // After unsubscribing, the list shows "Expires on" instead of "Renews on", so the
        // subscription runs to the end of its period.
        waitUntil("the ending subscription", () -> screenText().contains("Expires on"));
    }

    @Test
    public void theReasonPickedIsTheOneSent() {
        unsubscribe(2);
        // Reason index 2 (spinner position 3) is stored on subscription 250001 as CSP_OTHER.
        assertEquals("CSP_OTHER", backend.state().phones.subscription(250001).cancelReasonCode);
    }

    @Test
    public void anInvalidNumberAsksForNoPlans() {
        openSubscriptions();
        click(R.id.addSubscription);
        waitFor(CsSignupActivity.class);
        // The state holder is retapped on each check until the state dialog shows, or until it has
        // no click listener.
        waitUntil("the states", () -> dialog() != null || !view(R.id.stateHolder).performClick());
        clickItem("Texas");
        // The facility row's inner rowView takes the tap, once waitForRow finds the row.
        click(waitForRow(R.id.recyclerView, "Riverbend Correctional Facility").findViewById(R.id.rowView));
        // The idling resource must be idle so the country list has loaded before the country field
        // is tapped.
        waitUntil("the countries", () -> current().findViewById(R.id.phoneNumber) != null
                && GlobalDataUtil.getInstance(current()).getIdlingResource().isIdleNow());
        click(R.id.tv_phone_country);
        clickItem("United States");
        type(R.id.phoneNumber, "555");
        click(R.id.next);
        // Three digits fail the 10-digit rule, which raises the toast.
        assertEquals("Phone numbers must have 10 digits.", toastText());
        // With no request in flight, the empty invalidNumber label and the absent dialog show that
        // no plan lookup took place.
        waitUntil("no request in flight", () -> GlobalDataUtil.getInstance(current()).getIdlingResource().isIdleNow());
        assertEquals("", ((TextView) view(R.id.invalidNumber)).getText().toString());
        assertNull(dialog());
    }

    @Test
    public void switchingToManualRenewalNeedsTheAgreement() {
        openSubscription();
        // Choosing manual renewal asks for confirmation before the agreement opens.
        click(R.id.manual);
        assertTrue(dialogText(), dialogText().contains("You will need to make a payment each period."));
        clickText("Confirm");
        waitFor(AgreementActivity.class);
        click(R.id.viewAgreement);
        waitUntil("the agreement", () -> current().findViewById(R.id.agree) != null && view(R.id.agree).hasOnClickListeners());
        click(R.id.agree);
        // The change takes effect only once the agreement is accepted, on the completion screen.
        waitFor(CsSubscribeCompleteActivity.class);
        assertTrue(screenText(), screenText().contains("Your subscription now renews manually."));
    }
}
