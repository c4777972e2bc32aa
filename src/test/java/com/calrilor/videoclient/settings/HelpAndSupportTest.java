/*
 * Drives the help, about, terms, rates and report-issue items of the products screen's menu after
 * login(), and checks what they show or send. Each test fires the items through the Robolectric
 * shadow of the activity with clickMenuItem. Results are read from the open dialog, from the
 * shadows of the web view and the activity, and from the fake backend's state. The last test sets
 * backend constants before login(), so the products screen opens with them already in place.
 */
package com.calrilor.videoclient.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.calrilor.backend.State;
import com.calrilor.videoclient.AppTest;
import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.AppointmentsActivity;
import com.calrilor.videoclient.activity.HelpActivity;
import com.calrilor.videoclient.activity.MyVideoAccountActivity;
import com.calrilor.videoclient.activity.ProductActivity;

import org.junit.Test;

/**
 * Help, about, terms and rates from the products menu, the help page of the visit
 * list (HelpActivity), and reporting an issue (ReportIssueDialog), which the server's constants
 * can take off the menu.
 */
public class HelpAndSupportTest extends AppTest {

    @Test
    public void helpAndAboutShowTheirTexts() {
        ProductActivity products = login();
        shadowOf(products).clickMenuItem(R.id.help);
        String help = waitForDialog();
        // The whole dialog text is passed as the assertion message, so a failure shows what the
        // dialog actually held.
        assertTrue(help, help.contains("Frequently Asked Questions") && help.contains("Contact Us"));
        // The help dialog is closed with its OK button first, so the next waitForDialog reads the
        // about dialog and not the help one.
        clickText(products.getString(R.string.popup_ok_button));

        shadowOf(products).clickMenuItem(R.id.about);
        assertTrue(waitForDialog().contains("Version 3.77.0 (build 2)"));
    }

    @Test
    public void termsShowTheServedTextAndRatesOpenTheBrowser() {
        ProductActivity products = login();
        shadowOf(products).clickMenuItem(R.id.terms);
        // waitUntil polls until the dialog's positive button is enabled, and only then is the web
        // view's loaded data read.
        waitUntil("the terms", () -> ((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        WebView webView = dialog().findViewById(R.id.web_view_space);
        // The shadow records the last loadDataWithBaseURL call, and its data must equal the HTML
        // the backend holds under "general-terms-conditions" character for character.
        assertEquals(backend.state().content("general-terms-conditions").html,
                shadowOf(webView).getLastLoadDataWithBaseURL().data);
        clickText(products.getString(R.string.terms_and_conditions_page_ok_button));

        shadowOf(products).clickMenuItem(R.id.rates);
        // Rates opens no screen of the app. The next started activity is a VIEW intent whose URL
        // is base_net_url with "disclosures" appended.
        Intent browser = shadowOf(products).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(products.getString(R.string.base_net_url) + "disclosures", browser.getDataString());
    }

    @Test
    public void visitListHelpPageShowsItsText() {
        login();
        click(R.id.vv_launch);
        waitFor(MyVideoAccountActivity.class);
        // The wait needs both the hidden progress bar and account 200001 on screen, so
        // rl_my_visits is clicked only once the account has loaded.
        waitUntil("the account", () -> !view(R.id.progressBar).isShown() && screenText().contains("200001"));
        click(R.id.rl_my_visits);
        AppointmentsActivity visits = waitFor(AppointmentsActivity.class);
        shadowOf(visits).clickMenuItem(R.id.help);
        waitFor(HelpActivity.class);
        assertTrue(screenText(), screenText().contains("The Join button turns on five minutes before a visit starts."));
    }

    @Test
    public void reportedIssueIsSentAndConfirmed() {
        ProductActivity products = login();
        shadowOf(products).clickMenuItem(R.id.reportIssue);
        waitForDialog();
        TextView submit = dialog().findViewById(R.id.submit);
        // performClick returns false when no click listener runs, which is the case for submit
        // while the issue text is empty.
        assertFalse(submit.performClick());
        ((TextView) dialog().findViewById(R.id.issue)).setText("The video froze during my visit.");
        click(submit);

        String sent = products.getString(R.string.report_technical_issue_success_popup_text);
        // The confirmation is matched against the resource string, so the test follows the build's
        // wording.
        waitUntil("the confirmation", () -> dialogText().contains(sent));
        // The first stored feedback must carry the typed description and contact 100001.
        State.Feedback feedback = backend.state().feedback.get(0);
        assertEquals("The video froze during my visit.", feedback.techIssueDesc);
        assertEquals(100001, feedback.contactId);
    }

    @Test
    public void serverConstantsTakeReportAndRatesOffTheMenu() {
        // Both constants are false on the backend before login(). The checks that follow expect
        // report-issue hidden, rates still shown but disabled, and terms untouched as the control.
        backend.state().constants.addProperty("allowUserReportIsuue", false);
        backend.state().constants.addProperty("showDisclosures", false);
        ProductActivity products = login();

        Menu menu = ((Toolbar) view(R.id.products_activity_toolbar)).getMenu();
        assertFalse(menu.findItem(R.id.reportIssue).isVisible());
        assertFalse(menu.findItem(R.id.rates).isEnabled());
        assertTrue(menu.findItem(R.id.terms).isVisible() && menu.findItem(R.id.terms).isEnabled());
    }
}
