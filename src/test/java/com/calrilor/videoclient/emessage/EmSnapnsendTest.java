/*
 * Sends a Snap&Send photo without a real camera. The test grants the camera permission, notes the
 * time just before the take-photo option is tapped, then writes JPEG files under every name the
 * app could have picked. It hands the screen an OK camera result. After sending, it reopens
 * Snap&Send from the products screen and finds the contact in the history.
 */
package com.calrilor.videoclient.emessage;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.ProductActivity;
import com.calrilor.videoclient.activity.emessage.EmSnapnsendActivity;
import com.calrilor.videoclient.activity.emessage.EmSnsHistoryActivity;
import com.calrilor.videoclient.utils.FileUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Snap&Send a photo taken with the camera, then see it in the history.
 */
public class EmSnapnsendTest extends EmTest {

    @Test
    public void aPhotoTakenIsSentAndListedInTheHistory() throws IOException {
        // With the permission already granted, the take-photo option goes straight on to the
        // camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        login(MESSAGING_EMAIL, PASSWORD);
        click(R.id.sns_launch);
        EmSnapnsendActivity snap = waitFor(EmSnapnsendActivity.class);
        click(R.id.inmateSelect);
        clickRow("Michael Carter");
        waitFor(EmSnapnsendActivity.class);

        click(R.id.attachment);
        waitForDialog();
        // Taken before the click, so the second the app uses to name its file is never earlier
        // than asked.
        long asked = System.currentTimeMillis();
        clickInDialog(R.id.ll_take_photo);
        takePicture(asked);
        // Delivered only after the file is written, so the screen finds the photo when it handles
        // the result.
        shadowOf(snap).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK, null);
        // A photo costs 1 of the account's 10 stamps.
        waitUntil("the stamps the photo uses", () -> screenText().contains("This photo uses 1 of your 10 stamps"));

        click(R.id.sendButton);
        assertTrue(waitForDialog(), dialogText().contains("Send Photo"));
        clickText("Confirm");
        assertTrue(waitForDialog(), dialogText().contains("Your photo was sent."));
        clickInDialog(R.id.tv_close);

        // Closing the sent dialog leads back to the products screen, so history needs Snap&Send to
        // be opened again.
        waitFor(ProductActivity.class);
        click(R.id.sns_launch);
        waitFor(EmSnapnsendActivity.class);
        click(R.id.history);
        waitFor(EmSnsHistoryActivity.class);
        waitUntil("the photo sent", () -> screenText().contains("Michael Carter"));
    }

    /**
     * Plays the camera app: writes a photo into the file the app named (by the second it asked).
     */
    private static void takePicture(long asked) throws IOException {
        File dir = FileUtil.getImageStorageDir(RuntimeEnvironment.getApplication());
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // Writes a file for each second from asked − 1 s up to now + 1 s; asked at 5.4 s and now
        // at 5.9 s gives 4.4, 5.4 and 6.4, so files for seconds 4, 5 and 6.
        for (long time = asked - 1000; time <= System.currentTimeMillis() + 1000; time += 1000) {
            String stamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(time));
            try (FileOutputStream out = new FileOutputStream(new File(dir, stamp + "-local.jpg"))) {
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
    }
}
