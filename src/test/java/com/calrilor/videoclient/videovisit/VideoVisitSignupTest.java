package com.calrilor.videoclient.videovisit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.calrilor.backend.State;
import com.calrilor.backend.VideoVisitApi;
import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.ProductActivity;
import com.calrilor.videoclient.activity.videovisit.VVSignupActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/**
 * Job 18: a contact without a video visit account (the seeded messages@ contact) signs up as a
 * home user with a photo ID taken by the camera and a photo of the face from the gallery, then
 * adds Pine Hollow.
 */
public class VideoVisitSignupTest extends VideoVisitTest {

    @Test
    public void aHomeUserSignsUpWithPhotosAndAddsAFacility() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        login("messages@calrilor.test", PASSWORD);
        click(R.id.vv_launch);
        waitFor(VVSignupActivity.class);

        click(R.id.rl_governmentid);
        waitForDialog();
        click(dialog().findViewById(R.id.tv_takephoto));
        takePhoto(40, 30);
        waitForDialog();
        click(dialog().findViewById(R.id.tv_use));

        click(R.id.rl_yourphoto);
        waitForDialog();
        click(dialog().findViewById(R.id.tv_uploadphoto));
        pickPhoto(30, 40);
        waitForDialog();
        click(dialog().findViewById(R.id.tv_use));

        click(R.id.tv_next);
        waitForDialog();
        clickText(string(R.string.svc_photo_id_page_photo_consent_popup_agree_button));
        State.Account account = backend.state().accountByEmail("messages@calrilor.test");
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

        VideoVisitApi.Visitor visitor = backend.state().videoVisits.visitor(account.product("VIDEOVISIT").accountId);
        assertEquals("HOMEUSER", visitor.visitorType);
        assertEquals("A", visitor.siteEntry("2001").status);
        assertEquals(40, photo(visitor, "ID").getWidth());
        assertEquals(30, photo(visitor, "FACE").getWidth());
    }
}
