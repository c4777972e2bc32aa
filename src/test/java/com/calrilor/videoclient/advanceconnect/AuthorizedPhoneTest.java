/*
 * Drives the phone account's authorized-numbers screen from Manage account, using PhoneAppTest's
 * navigation. openNumbers opens the list and waits for it, addNumber picks a country and submits a
 * number, and row finds a list row by its number text. Every test starts from the seeded numbers
 * 555-0100 and 555-0111. The limit test changes a backend constant before the screen opens.
 */
package com.calrilor.videoclient.advanceconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.advanceconnect.AuthorizedPhoneActivity;

import org.junit.Test;

/**
 * The phone account's authorized numbers: list, add, remove, and the rules on numbers.
 */
public class AuthorizedPhoneTest extends PhoneAppTest {

    private void openNumbers() {
        openManageSettings();
        click(R.id.rl_authorized_numbers);
        waitFor(AuthorizedPhoneActivity.class);
        // The seeded 555-0111 row shows the list has loaded, and the visible add_number_holder
        // shows the form addNumber taps into; both must be true before adding.
        waitUntil("the numbers and countries", () -> screenText().contains("555-0111")
                && view(R.id.add_number_holder).getVisibility() == View.VISIBLE);
    }

    private void addNumber(String country, String number) {
        click(R.id.country_holder);
        // The chosen country sets the number rules: Mexico with nine digits gets the 10-digit
        // toast.
        clickItem(country);
        // the user types into the number field, which has the focus then
        shadowOf(current()).setCurrentFocus(view(R.id.phone));
        type(R.id.phone, number);
        click(R.id.add_number);
    }

    /**
     * The row of the list showing this number.
     */
    private View row(String number) {
        ViewGroup list = view(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView phone = list.getChildAt(i).findViewById(R.id.tv_authorized_phone);
            // The match is by substring because the row shows the number formatted, so "555-0122"
            // finds "+1 (512) 555-0122". Only attached children are searched, and the tall screen
            // from PhoneAppTest keeps every row attached.
            if (phone.getText().toString().contains(number)) {
                return list.getChildAt(i);
            }
        }
        // Null when no row matches, which the remove test waits for to see the number gone.
        return null;
    }

    @Test
    public void numberIsAddedAndRemoved() {
        openNumbers();
        assertEquals("a subscribed number cannot be removed", View.GONE, row("555-0111").findViewById(R.id.remove).getVisibility());
        // Typed as ten bare digits; the row then shows it formatted, which row("555-0122") finds.
        addNumber("United States", "5125550122");
        waitUntil("the added number", () -> row("555-0122") != null);
        click(row("555-0122").findViewById(R.id.remove));
        assertTrue(dialogText(), dialogText().contains("Remove +1 (512) 555-0122 from your authorized phone numbers?"));
        clickText("Remove");
        waitUntil("the number gone", () -> row("555-0122") == null);
        // Removing the added number leaves the other seeded number in place.
        assertTrue(row("555-0100") != null);
    }

    @Test
    public void northAmericanNumberNeedsTenDigits() {
        openNumbers();
        addNumber("Mexico", "551234567");
        assertEquals("Phone numbers must have 10 digits.", toastText());
    }

    @Test
    public void numbersBeyondTheAccountsLimitAreRefused() {
        // With the limit at 2 and two seeded numbers, a third number is refused.
        backend.state().constants.addProperty("addAuthPhoneLimit", "2");
        openNumbers();
        addNumber("Canada", "6045550123");
        assertEquals("Invalid Phone Number\nAn account can have at most 2 authorized numbers.\nOK", waitForDialog());
    }
}
