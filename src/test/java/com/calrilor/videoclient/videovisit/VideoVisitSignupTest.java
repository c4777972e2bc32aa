package com.calrilor.videoclient.videovisit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.calrilor.backend.State;
import com.calrilor.backend.VideoVisitApi;
import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.MyVideoAccountActivity;
import com.calrilor.videoclient.activity.ProductActivity;
import com.calrilor.videoclient.activity.videovisit.VVSignupActivity;
import com.calrilor.videoclient.domain.enums.LegacyAccountType;
import com.calrilor.videoclient.utils.GlobalDataUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Calendar;

/**
 * A contact without a video visit account (the seeded messages@ contact) signs up as a
 * home user with a photo ID taken by the camera and a photo of the face from the gallery, then
 * adds Pine Hollow.
 */
public class VideoVisitSignupTest extends VideoVisitTest {

    @Test
    public void aHomeUserSignsUpWithPhotosAndAddsAFacility() throws IOException {
        // Only this test takes a photo with the camera, so only it grants the camera permission on
        // the shadow application first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        login("messages@calrilor.test", PASSWORD);
        click(R.id.vv_launch);
        waitFor(VVSignupActivity.class);

        click(R.id.rl_governmentid);
        waitForDialog();
        click(dialog().findViewById(R.id.tv_takephoto));
        // The photo ID is a 40x30 image, checked at the end by its width of 40.
        takePhoto(40, 30);
        waitForDialog();
        click(dialog().findViewById(R.id.tv_use));

        click(R.id.rl_yourphoto);
        waitForDialog();
        click(dialog().findViewById(R.id.tv_uploadphoto));
        // The face photo is a 30x40 image from the gallery, and its width of 30 tells it apart
        // from the ID.
        pickPhoto(30, 40);
        waitForDialog();
        click(dialog().findViewById(R.id.tv_use));

        click(R.id.tv_next);
        waitForDialog();
        clickText(string(R.string.svc_photo_id_page_photo_consent_popup_agree_button));
        State.Account account = backend.state().accountByEmail("messages@calrilor.test");
        // The test also waits for the dialog to close, so the next click cannot land while a
        // dialog still covers the screen.
        waitUntil("the video visit account", () -> account.product("VIDEOVISIT") != null && dialog() == null);

        click(R.id.ll_state_holder);
        clickItem("Florida");
        waitUntil("the facilities", () -> screenText().contains("Pine Hollow Detention Center"));
        clickText("Pine Hollow Detention Center");
        waitForDialog();
        clickText(string(R.string.svc_signup_add_facility_page_confirm_facility_popup_submit_button));
        waitUntil("the completion page", () -> current().findViewById(R.id.tv_finish) != null);
        click(R.id.tv_finish);
        waitFor(ProductActivity.class);
        // The tile is tapped again only after the cached contact info holds the video visit
        // product; it then opens the account home instead of signup.
        waitUntil("the products reloaded", () -> GlobalDataUtil.getInstance(current()).getContactInfo()
                .getServiceProduct(LegacyAccountType.VIDEO_VISIT) != null);
        click(R.id.vv_launch);
        waitFor(MyVideoAccountActivity.class);

        // The visitor is read by the new product's account id, not by the seeded account's id.
        VideoVisitApi.Visitor visitor = backend.state().videoVisits.visitor(account.product("VIDEOVISIT").accountId);
        assertEquals("HOMEUSER", visitor.visitorType);
        assertEquals("A", visitor.siteEntry("2001").status);
        assertEquals(40, photo(visitor, "ID").getWidth());
        assertEquals(30, photo(visitor, "FACE").getWidth());
    }

    /**
     * An attorney adds the bar card, the firm, the bar number and its issue date (the date picker
     * opens again on the date picked), then a facility that asks for the date of birth.
     */
    @Test
    public void anAttorneySignsUpWithTheBarCard() throws IOException {
        login("messages@calrilor.test", PASSWORD);
        click(R.id.vv_launch);
        waitFor(VVSignupActivity.class);
        click(R.id.attorney_rl);
        // Each row gets a gallery photo of width 10 + i: photo ID 10, face 11, bar card 12, and
        // the BAR-ID check relies on that.
        int[] rows = {R.id.rl_governmentid, R.id.rl_yourphoto, R.id.rl_statebar};
        for (int i = 0; i < rows.length; i++) {
            click(rows[i]);
            click(dialog().findViewById(R.id.tv_uploadphoto));
            pickPhoto(10 + i, 10);
            click(dialog().findViewById(R.id.tv_use));
        }
        click(R.id.tv_next);

        type(R.id.et_firmname, "Hale & Ortiz LLP");
        type(R.id.et_barid, "TX-448812");
        click(R.id.ll_issuedate_holder);
        ((DatePickerDialog) dialog()).updateDate(2020, Calendar.MARCH, 5);
        click(((DatePickerDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        click(R.id.ll_issuedate_holder);
        // When reopened, the picker must show the month that was picked.
        assertEquals(Calendar.MARCH, ((DatePickerDialog) dialog()).getDatePicker().getMonth());
        click(((DatePickerDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        click(R.id.tv_next);
        clickText(string(R.string.svc_photo_id_page_photo_consent_popup_agree_button));

        State.Account account = backend.state().accountByEmail("messages@calrilor.test");
        waitUntil("the video visit account", () -> account.product("VIDEOVISIT") != null && dialog() == null);
        // This object is read once, and the date of birth and site status checked at the end come
        // from it too, so those checks rely on the backend changing this same visitor object.
        VideoVisitApi.Visitor visitor = backend.state().videoVisits.visitor(account.product("VIDEOVISIT").accountId);
        assertEquals("ATTORNEY", visitor.visitorType);
        assertEquals("TX-448812", visitor.attyLicenseNumber);
        assertEquals("03/05/2020", visitor.attyLicenseIssueDate);
        // The width 12 belongs to the loop's third row, i = 2.
        assertEquals(12, photo(visitor, "BAR-ID").getWidth());

        // Riverbend wants the visitor's date of birth before it adds itself to the list
        click(R.id.ll_state_holder);
        clickItem("Texas");
        waitUntil("the facilities", () -> screenText().contains("Riverbend Correctional Facility"));
        clickText("Riverbend Correctional Facility");
        clickText(string(R.string.svc_signup_add_facility_page_confirm_facility_popup_submit_button));
        // After the confirmation, the facility asks for the date of birth in a dialog, and the
        // test waits for that field before tapping it.
        waitUntil("the date of birth asked", () -> dialog() != null && dialog().findViewById(R.id.tv_visitor_dob) != null);
        click(dialog().findViewById(R.id.tv_visitor_dob));
        ((DatePickerDialog) dialog()).updateDate(1980, Calendar.JULY, 1);
        click(((DatePickerDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        click(dialog().findViewById(R.id.btn_add));
        waitUntil("the completion page", () -> current().findViewById(R.id.tv_finish) != null);
        // Unlike the issue date, the date of birth is stored as yyyy-MM-dd.
        assertEquals("1980-07-01", visitor.visitorDob);
        assertEquals("E", visitor.siteEntry("1001").status);
    }
}
