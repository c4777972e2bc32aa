package com.calrilor.videoclient.emessage;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.videoclient.AppTest;
import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.emessage.EmMainActivity;

/**
 * The eMessaging tests' own steps on top of AppTest: the seeded messaging account, list rows,
 * menu items, list dialogs and the inmate search.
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
     * Clicks the list row (or the nearest clickable view) holding this text on the current screen.
     */
    protected void clickRow(String text) {
        waitUntil("a row \"" + text + "\"", () -> screenText().contains(text));
        View view = find(current().getWindow().getDecorView(), text);
        if (view instanceof CompoundButton) {
            view.performClick();
            idle();
            return;
        }
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        assertNotNull("Nothing clickable holds \"" + text + "\"", view);
        click(view);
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
     * Picks an item of the current screen's options menu.
     */
    protected void menu(int itemId) {
        if (!shadowOf(current()).clickMenuItem(itemId)) {
            fail("The menu of " + current().getClass().getSimpleName() + " did not take the item");
        }
        idle();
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
     * Picks the item with this text in the list dialog showing (states, facilities).
     */
    protected void pickItem(String text) {
        waitUntil("a list offering \"" + text + "\"", () -> dialog() instanceof AlertDialog
                && index(((AlertDialog) dialog()).getListView().getAdapter(), text) >= 0);
        AlertDialog list = (AlertDialog) dialog();
        shadowOf(list).clickOnItem(index(list.getListView().getAdapter(), text));
        idle();
    }

    /**
     * Searches an inmate by name at a facility (the inmate search of sign-up and add contact) and
     * picks the inmate found.
     */
    protected void findInmate(String state, String facility, String firstName, String lastName) {
        waitUntil("the state picker", () -> current().findViewById(R.id.ll_state_holder) != null
                && current().findViewById(R.id.ll_state_holder).isShown());
        click(R.id.ll_state_holder);
        pickItem(state);
        // The facility list opens once the state's facilities have come.
        waitUntil("the facility list", () -> {
            if (dialog() == null) {
                view(R.id.ll_facility_holder).performClick();
            }
            return dialog() != null;
        });
        pickItem(facility);
        type(R.id.et_firstname, firstName);
        type(R.id.et_lastname, lastName);
        click(R.id.btn_find_inmate);
        clickRow(firstName + " " + lastName);
    }

    private static int index(ListAdapter adapter, String text) {
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (text.equals(String.valueOf(adapter.getItem(i)))) {
                return i;
            }
        }
        return -1;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
