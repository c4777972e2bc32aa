/*
 * Works the profile form of the settings, reached through openSettings, which returns once
 * SettingsActivity is current. One test saves a new address and, after startApp(), finds it again
 * on the next visit. The other test enters a bad value in one field per save, reads the toast, and
 * finally checks that the backend address never changed.
 */
package com.calrilor.videoclient.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.calrilor.videoclient.AppTest;
import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.ProductActivity;
import com.calrilor.videoclient.activity.SettingsActivity;

import org.junit.Test;

/**
 * The profile tab of the settings (ProfileFragment) saves the address with UPDATE_CONTACT,
 * after the checks it makes itself; the app started again shows it from CONTACT.
 */
public class ProfileSettingsTest extends AppTest {

    private SettingsActivity openSettings(ProductActivity products) {
        shadowOf(products).clickMenuItem(R.id.my_settings);
        return waitFor(SettingsActivity.class);
    }

    @Test
    public void savedAddressShowsAfterTheNextLogin() {
        SettingsActivity settings = openSettings(login());
        // Typing starts only once tv_state reads Texas, the seeded account's state.
        waitUntil("the states", () -> text(R.id.tv_state).equals("Texas"));
        type(R.id.et_address, "200 Oak Avenue");
        type(R.id.et_city, "Dallas");
        type(R.id.et_zip, "75201");
        click(R.id.tv_save);

        assertTrue(waitForDialog().contains(settings.getString(R.string.settings_profile_page_profile_updated_popup_title)));
        // After startApp the test waits for ProductActivity directly, without calling login(), and
        // reads the fields from the new settings screen.
        startApp();
        openSettings(waitFor(ProductActivity.class));
        assertEquals("200 Oak Avenue", text(R.id.et_address));
        assertEquals("Dallas", text(R.id.et_city));
    }

    @Test
    public void addressCityAndPostalCodeAreCheckedBeforeSending() {
        SettingsActivity settings = openSettings(login());
        waitUntil("the states", () -> text(R.id.tv_state).equals("Texas"));
        // A single space is rejected as a missing address.
        type(R.id.et_address, " ");
        click(R.id.tv_save);
        assertEquals(settings.getString(R.string.settings_profile_page_missing_address_popup_text), toastText());

        type(R.id.et_address, "1 Elm Street");
        // A two-letter city is rejected.
        type(R.id.et_city, "Al");
        click(R.id.tv_save);
        assertEquals(settings.getString(R.string.settings_profile_page_missing_city_popup_text), toastText());

        type(R.id.et_city, "Austin");
        // A '#' in the postal code is rejected with the create-account zip message.
        type(R.id.et_zip, "787#1");
        click(R.id.tv_save);
        assertEquals(settings.getString(R.string.create_account_info_page_invalid_zip_android), toastText());
        // The seeded "100 Main Street" remains, showing that none of the three saves reached
        // UPDATE_CONTACT.
        assertEquals("100 Main Street", backend.state().accountByEmail(EMAIL).address);
    }
}
