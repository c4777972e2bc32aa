/*
 * Drives the Text Connect sign-up, contact list and add-contact screens through the shared AppTest
 * helpers against the test backend, whose state the tests change and read while holding the
 * backend's monitor. The sign-up test removes the account's "C"-coded products before logging in,
 * accepts the terms dialog, and then checks that the backend lists a TEXTCONNECT product. The list
 * test injects an inmate reply through TextConnectApi and waits for the contact's name to turn
 * bold. The add-contact test ends back on the list with the new contact shown. bold reads the
 * typeface style bits, and screenButtonEnabled checks the current AlertDialog's positive button.
 */
package com.calrilor.videoclient.textconnect;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.calrilor.backend.TextConnectApi;
import com.calrilor.videoclient.AppTest;
import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.textconnect.StcAddInmateActivity;
import com.calrilor.videoclient.activity.textconnect.StcSignupActivity;
import com.calrilor.videoclient.activity.textconnect.TextConnectActivity;

import org.junit.Test;

/**
 * Sign up for Text Connect, the contact list, adding a contact.
 */
public class TextConnectContactsTest extends AppTest {
    /** The seeded contact of the known account (stubs/backend seed.json). */
    static final String CONTACT = "SCPCONTRACT#C100#IN#A1001#CT#100001";

    @Test
    public void signUpOpensTheContactList() {
        // Edits the backend's state under its monitor, the same lock the other tests take around
        // each state access.
        synchronized (backend) {
            // Removes every product whose accountCode is "C" before login, so the session starts
            // without them and the signup screen is reachable.
            backend.state().accountByEmail(EMAIL).products.removeIf(product -> "C".equals(product.accountCode));
        }
        login();
        start(StcSignupActivity.class);
        waitUntil("the product description", () -> screenText().contains("Exchange text messages"));

        click(R.id.btnNext);
        // Waits until the positive button is enabled, not just until the dialog shows "Accept",
        // before clicking it.
        waitUntil("the terms", () -> screenButtonEnabled("Accept"));
        clickText("Accept");

        waitFor(TextConnectActivity.class);
        // A non-null TEXTCONNECT product shows that accepting the terms reached the backend, not
        // only the screen.
        assertNotNull(backend.state().accountByEmail(EMAIL).product("TEXTCONNECT"));
    }

    @Test
    public void contactListShowsContactsAndTheirNewMessages() {
        login();
        start(TextConnectActivity.class);
        View row = waitForRow(R.id.recyclerView, "Michael Carter");
        TextView name = row.findViewById(R.id.name);
        assertTrue(((TextView) row.findViewById(R.id.facility)).getText().toString().contains("Riverbend"));
        // The seeded contact starts without unread messages, so the name must not be bold before
        // the reply.
        assertFalse(bold(name));

        // The reply is added on the backend side, so the list has to pick it up on its own and
        // restyle the row.
        TextConnectApi.inmateReply(backend, CONTACT, "Hi, got your message");

        waitUntil("the contact in bold", () -> {
            // Looks the row up again on every poll, because the RecyclerView can rebind or replace
            // row views once the data changes, which would leave the earlier name view stale.
            TextView shown = waitForRow(R.id.recyclerView, "Michael Carter").findViewById(R.id.name);
            return bold(shown);
        });
    }

    @Test
    public void addContactFindsTheInmateAndListsHim() {
        login();
        start(TextConnectActivity.class);
        waitForRow(R.id.recyclerView, "Michael Carter");

        click(R.id.floatingButton);
        waitFor(StcAddInmateActivity.class);
        // The state picker is shown only once the states have loaded, so clicking it before then
        // would find nothing to choose.
        waitUntil("the states", () -> view(R.id.ll_state_holder).getVisibility() == View.VISIBLE);
        click(R.id.ll_state_holder);
        clickItem("Texas");
        // The facility picker appears only after a state is chosen.
        waitUntil("the facilities", () -> view(R.id.ll_facility_holder).getVisibility() == View.VISIBLE);
        click(R.id.ll_facility_holder);
        clickItem("Riverbend Correctional Facility");
        type(R.id.et_firstname, "David");
        type(R.id.et_lastname, "Nguyen");
        click(R.id.btn_find_inmate);
        // The click goes to the row's llRowView child, which opens the Add Contact dialog, rather
        // than to the row itself.
        click(waitForRow(R.id.recyclerView, "David Nguyen").findViewById(R.id.llRowView));

        assertTrue(waitForDialog().contains("Add Contact"));
        clickText("Confirm");
        waitUntil("the contact added", () -> dialogText().contains("Contact Added"));
        click(dialog().findViewById(R.id.tv_close));

        waitFor(TextConnectActivity.class);
        waitForRow(R.id.recyclerView, "David Nguyen");
    }

    private static boolean bold(TextView text) {
        // getTypeface can be null, hence the check; the style is tested bitwise, so for example
        // BOLD_ITALIC (3) & BOLD (1) = 1 also counts as bold.
        return text.getTypeface() != null && (text.getTypeface().getStyle() & Typeface.BOLD) != 0;
    }

    private boolean screenButtonEnabled(String text) {
        // dialog() is checked first so that dialogText and the cast are reached only when a dialog
        // exists; the cast assumes a framework AlertDialog.
        return dialog() != null && dialogText().contains(text)
                && ((android.app.AlertDialog) dialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).isEnabled();
    }
}
