package com.calrilor.videoclient.emessage;

import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.videoclient.AppTest;
import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.emessage.EmMainActivity;

/**
 * The eMessaging tests' own steps on top of AppTest: the seeded messaging account, list rows,
 * the back button and the inmate search.
 */
public abstract class EmTest extends AppTest {
    /** The seeded account with eMessaging (account 200101: Michael Carter at Riverbend, 10 stamps there). */
    static final String MESSAGING_EMAIL = "messages@calrilor.test";

    /**
     * Logs in with the messaging account and opens Messaging from the products, on the inbox.
     */
    protected EmMainActivity openMessaging() {
        login(MESSAGING_EMAIL, PASSWORD);
        click(R.id.em_launch);
        EmMainActivity main = waitFor(EmMainActivity.class);
        waitUntil("the inbox", () -> screenText().contains("Hello from Riverbend"));
        return main;
    }

    /**
     * Waits for this text on the current screen and clicks it (a list row: the row).
     */
    protected void clickRow(String text) {
        waitUntil("a row \"" + text + "\"", () -> screenText().contains(text));
        clickText(text);
    }

    /**
     * Clicks a row of the current screen's list (R.id.recyclerView) by its position.
     */
    protected void clickItem(int position) {
        waitUntil("row " + position + " of the list", () -> {
            RecyclerView list = current().findViewById(R.id.recyclerView);
            return list != null && list.getChildCount() > position;
        });
        RecyclerView list = current().findViewById(R.id.recyclerView);
        click(list.getChildAt(position));
    }

    /**
     * Presses the back button.
     */
    protected void back() {
        ((AppCompatActivity) current()).getOnBackPressedDispatcher().onBackPressed();
        idle();
    }

    /**
     * Clicks a view of the dialog showing.
     */
    protected void clickInDialog(int id) {
        View view = dialog().findViewById(id);
        assertNotNull("No such view in the dialog: " + dialogText(), view);
        click(view);
    }

    /**
     * Searches an inmate by name at a facility (the inmate search of sign-up and add contact) and
     * picks the inmate found.
     */
    protected void findInmate(String state, String facility, String firstName, String lastName) {
        openList(R.id.ll_state_holder);
        clickItem(state);
        openList(R.id.ll_facility_holder);
        clickItem(facility);
        type(R.id.et_firstname, firstName);
        type(R.id.et_lastname, lastName);
        click(R.id.btn_find_inmate);
        clickRow(firstName + " " + lastName);
    }

    /**
     * Taps a picker until its list opens (it opens once its items have come).
     */
    private void openList(int pickerId) {
        waitUntil("the list of " + current().getResources().getResourceEntryName(pickerId), () -> {
            if (dialog() == null && current().findViewById(pickerId) != null) {
                current().findViewById(pickerId).performClick();
            }
            return dialog() != null;
        });
    }
}
