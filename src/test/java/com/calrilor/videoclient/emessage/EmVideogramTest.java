package com.calrilor.videoclient.emessage;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ProgressDialog;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.CameraActivity;
import com.calrilor.videoclient.activity.ExoPlayerActivity;
import com.calrilor.videoclient.activity.emessage.EmVideogramActivity;
import com.calrilor.videoclient.activity.emessage.EmVideogramHistoryActivity;
import com.calrilor.videoclient.utils.FileUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/**
 * A videogram recorded on the camera stand-in, previewed and sent as far as the codec
 * (transcoding needs a real one, so it ends in the processing error); the history plays a
 * videogram sent.
 */
public class EmVideogramTest extends EmTest {

    @Test
    public void aRecordedVideoIsPreviewedAndGoesToProcessing() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowStatFs.registerStats(FileUtil.getVideoStorageDir(RuntimeEnvironment.getApplication()), 100000, 100000, 100000);
        login(MESSAGING_EMAIL, PASSWORD);
        click(R.id.vg_launch);
        waitFor(EmVideogramActivity.class);
        click(R.id.inmateSelect);
        clickRow("Michael Carter");
        waitFor(EmVideogramActivity.class);
        waitUntil("the stamps a video uses", () -> screenText().contains("This video uses 3 of your 10 stamps"));

        click(R.id.recordVideo);
        CameraActivity camera = waitFor(CameraActivity.class);
        // Start and stop; the camera hands back the file before the screen closes.
        view(R.id.recordButton).performClick();
        view(R.id.recordButton).performClick();
        String recorded = shadowOf(camera).getResultIntent().getStringExtra(CameraActivity.Companion.getINTENT_FILE());
        describe(new File(recorded));
        waitFor(EmVideogramActivity.class);

        waitUntil("the video attached", () -> !view(R.id.noAttachment).isShown());
        click(R.id.attachment);
        waitFor(ExoPlayerActivity.class);
        back();
        waitFor(EmVideogramActivity.class);

        click(R.id.sendButton);
        assertTrue(waitForDialog(), dialogText().contains("Send Video"));
        clickText("Confirm");
        // The host has no codec: the processing dialog that opened closes again and the error
        // shows, so the screen is not left stuck.
        waitUntil("the processing error", () -> dialogText().contains("Processing Error"));
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && !d.isShowing()));
    }

    @Test
    public void theHistoryPlaysAVideogramSent() {
        login(MESSAGING_EMAIL, PASSWORD);
        click(R.id.vg_launch);
        waitFor(EmVideogramActivity.class);
        click(R.id.history);
        waitFor(EmVideogramHistoryActivity.class);
        clickRow("Michael Carter");
        ExoPlayerActivity player = waitFor(ExoPlayerActivity.class);
        assertTrue(player.getIntent().getExtras().toString().contains("230002.mp4"));
    }

    /**
     * What the media framework would read from the recording: a 10 s portrait 720p video.
     */
    private static void describe(File video) {
        DataSource source = DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(video));
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "90");
    }
}
