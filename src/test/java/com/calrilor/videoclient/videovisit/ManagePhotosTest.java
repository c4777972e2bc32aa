/*
 * Clears the account's consents, so saving a new photo first raises the photo consent dialog. The
 * test replaces the face photo with a 24 by 32 image picked from the gallery and agrees to the
 * consent. It then checks that the backend keeps the new face photo while the ID photo keeps its
 * seeded width of 2.
 */
package com.calrilor.videoclient.videovisit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.calrilor.backend.VideoVisitApi;
import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.videovisit.VVManageAccountActivity;
import com.calrilor.videoclient.activity.videovisit.VVManagePhotosActivity;

import org.junit.Test;

import java.io.IOException;

/**
 * The visitor replaces the photo of the face from the gallery; a visitor who has not agreed
 * to the photo consent yet agrees first, and the save goes through.
 */
public class ManagePhotosTest extends VideoVisitTest {

    @Test
    public void aNewFacePhotoReplacesTheStoredOneAfterTheConsent() throws IOException {
        // Consents are cleared before the screens open, so the save must ask for the photo
        // consent.
        backend.state().accountByEmail(EMAIL).consents.clear();
        openVideoVisits();
        click(R.id.rl_manage_account);
        waitFor(VVManageAccountActivity.class);
        click(R.id.photoIdentification);
        waitFor(VVManagePhotosActivity.class);
        // Both stored photos must show once they load, while the bar holder stays hidden.
        waitUntil("the stored photos", () -> view(R.id.profileHolder).isShown() && view(R.id.govHolder).isShown());
        assertFalse(view(R.id.barHolder).isShown());

        click(R.id.profileEdit);
        waitForDialog();
        click(dialog().findViewById(R.id.ll_gallery));
        // The picked image is 24 wide and 32 high; the later width check of 24 proves this image
        // replaced the face photo.
        pickPhoto(24, 32);
        click(R.id.save);
        waitForDialog();
        clickText(string(R.string.svc_photo_id_page_photo_consent_popup_agree_button));
        waitUntil("the photos saved", () -> dialogText().contains(string(R.string.svc_photo_id_page_photo_updated_popup_title)));
        // After the save, the bottom buttons are hidden.
        assertFalse(view(R.id.bottomButtons).isShown());

        VideoVisitApi.Visitor visitor = backend.state().videoVisits.visitor(ACCOUNT_ID);
        assertEquals(24, photo(visitor, "FACE").getWidth());
        // The ID photo was not edited, so it keeps the width it was seeded with.
        assertEquals(2, photo(visitor, "ID").getWidth());
    }
}
