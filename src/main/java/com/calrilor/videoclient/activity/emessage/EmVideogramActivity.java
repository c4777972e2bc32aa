/*
 * Collects a video and a recipient, then transcodes and uploads the video as a paid videogram. A
 * clip comes from one of two sources. CameraActivity records one after a chain of permission
 * requests and a free-space check. Otherwise the picker supplies one, which is checked for size,
 * space and duration and passed to TrimmerActivity. Either result goes through addAttachment,
 * which shows it and lets validate enable Send once an inmate is also chosen. Sending checks the
 * stamp balance and confirms, then transcode produces a 720-line file with a computed bitrate, and
 * sendVideogram Base64-uploads it. Throughout sending, the shared isSending flag blocks other
 * clicks.
 */
package com.calrilor.videoclient.activity.emessage;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.Html;
import android.text.SpannableString;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.BaseActivity;
import com.calrilor.videoclient.activity.CameraActivity;
import com.calrilor.videoclient.activity.ExoPlayerActivity;
import com.calrilor.videoclient.activity.TrimmerActivity;
import com.calrilor.videoclient.controls.EmDialog;
import com.calrilor.videoclient.controls.callback.SimpleCallback;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.domain.BaseResponse;
import com.calrilor.videoclient.domain.emessage.EmInmate;
import com.calrilor.videoclient.domain.emessage.EmInmateResponse;
import com.calrilor.videoclient.domain.emessage.EmType;
import com.calrilor.videoclient.domain.emessage.EmUtility;
import com.calrilor.videoclient.domain.enums.FileExt;
import com.calrilor.videoclient.domain.enums.FilePath;
import com.calrilor.videoclient.domain.enums.FileType;
import com.calrilor.videoclient.domain.enums.LegacyAccountType;
import com.calrilor.videoclient.domain.payment.ContactInfo;
import com.calrilor.videoclient.domain.payment.ServiceProduct;
import com.calrilor.videoclient.domain.videogram.VideogramSendRequest;
import com.calrilor.videoclient.services.EndpointHandler;
import com.calrilor.videoclient.services.EndpointListener;
import com.calrilor.videoclient.services.endpoint.EmInmateService;
import com.calrilor.videoclient.utils.DialogUtil;
import com.calrilor.videoclient.utils.FileUtil;
import com.calrilor.videoclient.utils.GlobalDataUtil;
import com.calrilor.videoclient.utils.LogUtil;
import com.calrilor.videoclient.utils.PermissionsUtil;
import com.linkedin.android.litr.MediaTransformer;
import com.linkedin.android.litr.TransformationListener;
import com.linkedin.android.litr.analytics.TrackTransformationInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Screen for composing and sending one videogram; it listens to its own clicks and holds the
 * selected inmate, the attachment files and the sending state as fields.
 */
public class EmVideogramActivity
        extends BaseActivity
        implements View.OnClickListener {

    public static final String TAG = EmVideogramActivity.class.getSimpleName();

    private ProgressBar progressBar;

    private TextView recordVideoMessage;
    private TextView selectVideoMessage;
    private TextView title;
    private TextView inmateSelect;
    private TextView cancelButton;
    private TextView sendButton;
    private LinearLayout trash;

    private EmInmate inmate = null;

    private RelativeLayout attachmentHolder;

    private ImageView availableStampsInfo;

    private LinearLayout noAttachment;
    private LinearLayout recordVideo;
    private LinearLayout selectVideo;

    private SimpleDraweeView attachment;

    private ProgressDialog progressDialog;

    /**
     * Stamps one videogram to this inmate costs; it stays 0 until verifyInmate sees an inmate with
     * a site.
     */
    private int stampCost = 0;

    private ImageView history;

    private LinearLayout stampsUsedHolder;

    /**
     * Trim window in milliseconds reported by TrimmerActivity; trimEndMs stays 0 for camera
     * recordings, which makes transcode fall back to the server's maximum duration.
     */
    private int trimStartMs;
    private int trimEndMs;
    /**
     * True when the current attachment came from the camera. It picks videoFile over trimmedFile
     * as the transcode source and picks the discard-recording wording in trashClicked.
     */
    private boolean fromCamera = false;
    /**
     * Camera recording path; validate treats either this or trimmedFile being non-null as having
     * an attachment.
     */
    private File videoFile;
    private File trimmedFile = null;
    /**
     * Output of the last transcode, deleted before a new transcode and after a server reply.
     */
    private File transcodedFile = null;

    /**
     * Display size after rotation is applied, so a 1920x1080 clip tagged 90 degrees is stored as
     * 1080 wide and 1920 high; these values are sent with the request.
     */
    private int videoWidth = 0;
    private int videoHeight = 0;

    private long time;

    /**
     * Defaults to allowing gallery videos; onCreate overrides it from server constants when they
     * are loaded.
     */
    private boolean isAllowPreRecordedVideogram = true;

    /**
     * Receives upload progress broadcasts while the screen is resumed.
     */
    private BroadcastReceiver progressReceiver;

    /**
     * Set when the send confirmation opens and cleared on cancel, on any processing or upload
     * error, and when the success dialog is closed; while set, onClick and trashClicked do
     * nothing.
     */
    private boolean isSending = false;

    /**
     * When true, afterTranscoding shows the processing error instead of uploading.
     */
    private boolean failedProcessing = false;

    /**
     * Binds the views and wires the click targets, but leaves Send unwired and grey until validate
     * enables it. It also hides the gallery option when server constants forbid pre-recorded
     * videos.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.debug(TAG, "Starting EmVideogramActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emessage_videogram);

        Toolbar toolbar = findViewById(R.id.emessage_videogram_activity_toolbar);
        displayToolBar(toolbar, true, R.string.videogram_navigation_bar_title);

        // One non-cancelable dialog is reused for transcode progress, upload start and broadcast
        // upload progress, so every error path must dismiss it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.videogram_page_processing_video_no_progress_text));

        progressBar = findViewById(R.id.progressBar);
        attachment = findViewById(R.id.attachment);
        attachmentHolder = findViewById(R.id.attachmentHolder);
        noAttachment = findViewById(R.id.noAttachment);
        recordVideo = findViewById(R.id.recordVideo);
        selectVideo = findViewById(R.id.selectVideo);

        recordVideoMessage = findViewById(R.id.recordVideoMessage);
        selectVideoMessage = findViewById(R.id.selectVideoMessage);
        title = findViewById(R.id.stampsUsed);
        inmateSelect = findViewById(R.id.inmateSelect);
        cancelButton = findViewById(R.id.cancelButton);
        sendButton = findViewById(R.id.sendButton);
        history = findViewById(R.id.history);
        trash = findViewById(R.id.trash);
        availableStampsInfo = findViewById(R.id.availableStampsInfo);
        stampsUsedHolder = findViewById(R.id.stampsUsedHolder);

        recordVideo.setOnClickListener(this);
        selectVideo.setOnClickListener(this);
        history.setOnClickListener(this);
        trash.setOnClickListener(this);
        inmateSelect.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        STouchListener.setBackground(cancelButton, 0xFFF2F2F2, Color.WHITE);

        recordVideoMessage.setText(EmUtility.noTrailingWhiteLines(Html.fromHtml(getString(R.string.videogram_page_record_label))));
        selectVideoMessage.setText(EmUtility.noTrailingWhiteLines(Html.fromHtml(getString(R.string.videogram_page_select_label))));

        // Send stays disabled until both an inmate and an attachment exist.
        enableSendButton(false);

        // Only created here; onResume and onPause register and unregister it with the local
        // broadcast manager.
        progressReceiver = new EmVideogramActivity.ProgressReceiver();

        // Without server constants the gallery option stays visible.
        if (GlobalDataUtil.getInstance(this).getServerConstants() != null) {
            isAllowPreRecordedVideogram = GlobalDataUtil.getInstance(this).getServerConstants().isAllowPreRecordedVideogram();
            if (!isAllowPreRecordedVideogram) {
                selectVideo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Temporary video files are removed whenever the screen is destroyed, including after a
     * successful send.
     */
    @Override
    protected void onDestroy() {
        cleanupVideoFiles();
        super.onDestroy();
    }

    /**
     * Turns local upload-progress broadcasts into the percentage text of the processing dialog.
     */
    private class ProgressReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {

            // A missing extra reads as 0, which the check below ignores, so the dialog keeps its
            // no-progress text until real progress arrives.
            final int progress = intent.getIntExtra("com.calrilor.videoclient.BROADCAST_UPLOAD_PROGRESS", 0);

            if (progress > 0 && progressBar != null) {
                // Posting through a view runs the update on the UI thread, and the text changes
                // only while the dialog is showing, so late broadcasts after dismissal have no
                // effect.
                progressBar.post(() -> {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.setMessage(getString(R.string.videogram_page_uploading_video_text)
                                .replace("{percentage}", String.valueOf(progress)));
                    }
                });
            }
        }
    }

    /**
     * Unregisters the progress receiver so broadcasts are not delivered while the screen is in the
     * background; failures are only logged.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (progressReceiver != null) {
            LogUtil.debug(TAG, "Going to unregister progress receiver");
            try {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(progressReceiver);
            } catch (Exception e) {
                LogUtil.debug(TAG, "progress receiver not unregistered");
            }
        }
    }

    /**
     * Registers for upload progress while visible, then reloads the selected inmate so the stamp
     * balance is current, for example after returning from the stamp purchase screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (progressReceiver != null) {
            LogUtil.debug(TAG, "Going to register progress receiver");
            IntentFilter filter = new IntentFilter("com.calrilor.videoclient.BROADCAST_ACTION_UPLOAD");
            try {
                LocalBroadcastManager.getInstance(this).registerReceiver(progressReceiver, filter);
            } catch (Exception e) {
                LogUtil.debug(TAG, "progress receiver not registered");
            }
        }

        refreshInmate();
    }

    /**
     * Records at once if the permission helper reports nothing missing. Otherwise it starts a
     * chain that requests camera first, then microphone, then storage on older Android, each step
     * advancing from onRequestPermissionsResult.
     */
    private void checkRequiredPermissions() {
        List<String> requiredPermission = PermissionsUtil.checkVideogramPermissions(this);

        if (requiredPermission.isEmpty()) {
            recordVideo();
        } else {
            // Any missing permission restarts the chain at the camera request, even if only audio
            // or storage is missing.
            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.CAMERA},
                    332700);
        }
    }

    /**
     * Drives the permission chain, where each request code's grant triggers the next request or
     * recording, and a denial stops the chain with a dialog naming that permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 332700: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Microphone is requested only after the camera grant, so a camera denial
                    // never prompts for audio.
                    ActivityCompat.requestPermissions(this, new String[]{
                                    Manifest.permission.RECORD_AUDIO},
                            332800);
                } else {
                    PermissionsUtil.showPermissionDeniedDialog(this,
                            getString(R.string.app_permission_camera_denied_title),
                            getString(R.string.app_permission_camera_video_denied_text));
                }
                break;
            }

            case 332800: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // storage permission is only requested before Android 11
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        recordVideo();
                    } else {
                        // Both storage permissions are asked together, but only the first result
                        // decides whether recording starts.
                        ActivityCompat.requestPermissions(this, new String[]{
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                332900);
                    }
                } else {
                    PermissionsUtil.showPermissionDeniedDialog(this,
                            getString(R.string.app_permission_microphone_denied_title),
                            getString(R.string.app_permission_microphone_video_denied_text));
                }
                break;
            }

            case 332900: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    recordVideo();
                } else {
                    PermissionsUtil.showPermissionDeniedDialog(this,
                            getString(R.string.app_permission_storage_denied_title),
                            getString(R.string.app_permission_storage_denied_text));
                }
            }
        }
    }

    /**
     * Delegates removal of the app's temporary video files to FileUtil.
     */
    private void cleanupVideoFiles() {
        FileUtil.removeTempFiles(EmVideogramActivity.this);
    }

    /**
     * Handles the camera result. A returned file that exists is copied into the gallery and then
     * measured and attached; cancellation or a missing file leaves the current attachment
     * unchanged.
     */
    ActivityResultLauncher<Intent> recordVideoLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK) {

                    Intent data = result.getData();
                    if (data != null && data.hasExtra(CameraActivity.Companion.getINTENT_FILE())) {
                        String fileName = data.getStringExtra(CameraActivity.Companion.getINTENT_FILE());
                        if (fileName != null) {
                            try {
                                videoFile = new File(fileName);

                                if (videoFile.exists()) {
                                    insertVideoIntoGallery(videoFile);
                                    // This call also attaches the file and sets fromCamera, so any
                                    // metadata failure ends in the unsupported-file dialog instead
                                    // of an attachment.
                                    setupWidthHeight(videoFile);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });

    /**
     * Receives the inmate chosen in EmInmatesActivity; results without an inmate extra, such as
     * back navigation, change nothing.
     */
    ActivityResultLauncher<Intent> getInmateLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                Intent data = result.getData();
                if (data != null && data.hasExtra("inmate")) {
                    EmInmate inmate = (EmInmate) data.getSerializableExtra("inmate");
                    if (inmate != null) {
                        verifyInmate(inmate);
                    }
                }
            });

    /**
     * Receives the photo-picker choice; a null uri means the user closed the picker.
     */
    ActivityResultLauncher<PickVisualMediaRequest> pickMedia = registerForActivityResult(
            new ActivityResultContracts.PickVisualMedia(),
            uri -> {
                if (uri != null) {
                    try {
                        validateSelectedVideo(uri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

    /**
     * Opens the system picker limited to videos; the result arrives in pickMedia.
     */
    private void selectVideo() {
        pickMedia.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.VideoOnly.INSTANCE)
                .build());
    }

    /**
     * Refuses to open the camera unless more than 104857600 bytes (100 MiB) are free; exactly 100
     * MiB free is still refused.
     */
    private void recordVideo() {
        // requires more than 100 MB of free space
        if (104857600L >= getAvailableSpace()) {
            selectedVideoError(getString(R.string.videogram_not_enough_storage_title),
                    getString(R.string.videogram_not_enough_storage_text));
        } else {
            Intent intent = new Intent(EmVideogramActivity.this, CameraActivity.class);
            recordVideoLauncher.launch(intent);
        }
    }

    /**
     * Returns free bytes in the app's video storage directory as block size times available
     * blocks, or 0 when the directory is unavailable, which makes every space check fail.
     */
    public long getAvailableSpace() {
        File video = FileUtil.getVideoStorageDir(this);

        if (video == null) {
            return 0;
        }

        StatFs stat = new StatFs(video.getPath());

        return stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
    }

    /**
     * Fills gallery metadata for an MP4 in the Movies/VideoClient folder of primary external
     * storage and returns the video collection URI to insert into.
     */
    @TargetApi(29)
    private Uri setupContentValues(ContentValues contentValues, File video) {
        Uri collection;
        contentValues.put(MediaStore.Video.Media.TITLE, video.getName());
        contentValues.put(MediaStore.Video.Media.DISPLAY_NAME, video.getName());
        contentValues.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis());
        contentValues.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
        contentValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + File.separator + "VideoClient");
        collection = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        return collection;
    }

    /**
     * Publishes a copy of the recording in the shared gallery. The source file itself stays in
     * place and remains the attachment.
     */
    private void insertVideoIntoGallery(File sourceFile) {

        if (sourceFile.exists()) {

            ContentValues contentValues = new ContentValues();

            Uri collection = setupContentValues(contentValues, sourceFile);

            ContentResolver resolver = getContentResolver();
            // The insert creates the gallery row first; its URI is then opened for writing so the
            // bytes can be copied in.
            Uri videoUri = resolver.insert(collection, contentValues);

            // All three streams are closed by try-with-resources; an I/O error is printed and the
            // camera result flow still continues to attachment.
            try (ParcelFileDescriptor pdf = resolver.openFileDescriptor(videoUri, "w");
                 InputStream in = new FileInputStream(sourceFile);
                 FileOutputStream out = new FileOutputStream(pdf.getFileDescriptor())) {


                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                out.flush();
                in.close();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the camera clip's display width and height, swapping them for 90 or 270 degree
     * rotation, then attaches the file. Any parse or metadata failure is reported as an
     * unsupported file.
     */
    private void setupWidthHeight(File file) {
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(EmVideogramActivity.this, Uri.fromFile(file));

            String rotationString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            // Missing rotation metadata is treated as 0, meaning no swap.
            int rotation = rotationString == null ? 0 : Integer.parseInt(rotationString);

            if (rotation == 90 || rotation == 270) {
                videoHeight = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                videoWidth = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            } else {
                videoWidth = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                videoHeight = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            }

            retriever.release();

            addAttachment(file);

            // Set after addAttachment succeeds, so a failed attachment leaves the previous source
            // flag.
            fromCamera = true;
        } catch (Exception e) {
            selectedVideoError(getString(R.string.videogram_page_unsupported_file_popup_title),
                    getString(R.string.videogram_page_unsupported_file_popup_text));
        }
    }

    /**
     * Stores the chosen inmate and shows the name. It updates cost and title only when site data
     * is present, then re-checks whether Send can be enabled.
     */
    private void verifyInmate(EmInmate inmate) {
        this.inmate = inmate;
        inmateSelect.setText(String.format(Locale.ENGLISH, "%s %s", inmate.getFirstName(), inmate.getLastName()));
        if (inmate.getSite() != null) {
            stampCost = inmate.getSite().getInboundVideogramStampCost();
            setVideogramTitle();
        }

        validate();
    }

    /**
     * Shows cost versus balance, for example cost 2 with 5 available fills {amount}=2 and
     * {total}=5. It also wires the info icon to the stamp details dialog for the current inmate.
     */
    private void setVideogramTitle() {
        if (inmate != null) {
            String titleText = getString(R.string.videogram_page_used_stamps_label)
                    .replace("{amount}", String.valueOf(stampCost))
                    .replace("{total}", String.valueOf(inmate.getAvailableStamps()));

            title.setText(titleText);
            availableStampsInfo.setOnClickListener(v -> DialogUtil.getInmateStampsDialog(EmVideogramActivity.this, inmate).show());

            stampsUsedHolder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows a single-button error dialog with a red title; no callback is attached, so closing it
     * only dismisses it.
     */
    private void selectedVideoError(String title, String message) {

        EmDialog dialog = new EmDialog(this, null);
        dialog.setCancelable(true);
        dialog.setTitle(title, EmDialog.TitleStyle.RED);
        dialog.setMessage(message);
        dialog.setButton("OK", EmDialog.ButtonConfig.BUTTON_DARK_RED);
        dialog.show();
    }

    /**
     * Reads the byte size of content behind a URI through its file channel; any failure is logged
     * and reported as 0.
     */
    private long getVideoSize(Uri videoUri) {
        long actualSize = 0;

        try (ParcelFileDescriptor video = getContentResolver().openFileDescriptor(videoUri, "r")) {
            if (video != null) {
                try (FileInputStream videoIS = new FileInputStream(video.getFileDescriptor())) {
                    FileChannel videoChannel = videoIS.getChannel();

                    actualSize = videoChannel.size();
                }
            }
        } catch (Exception e) {
            LogUtil.info(TAG, "Error getting the video size, e=" + e.getMessage());
        }

        return actualSize;
    }

    /**
     * Checks a picked video before trimming, in this order: readable size, free space, minimum
     * length, then maximum length. Only a video passing all four opens TrimmerActivity; metadata
     * parse failures show the unsupported-file dialog.
     */
    private void validateSelectedVideo(Uri videoUri) {
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(EmVideogramActivity.this, videoUri);
            // A missing duration makes parseLong throw, which ends in the unsupported-file dialog.
            long timeInMilliSec = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

            String rotationString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            int rotation = rotationString == null ? 0 : Integer.parseInt(rotationString);

            if (rotation == 90 || rotation == 270) {
                videoHeight = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                videoWidth = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            } else {
                videoWidth = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                videoHeight = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            }

            retriever.release();

            // Zero means the size could not be read, which is shown as an unsupported file rather
            // than as a space problem.
            long actualSize = getVideoSize(videoUri);
            // Needs the video size plus 200 MiB headroom; a 500 MiB video therefore needs more
            // than 700 MiB free.
            long sizeToCheck = actualSize + 200 * 1024 * 1024;

            long spaceHere = getAvailableSpace();

            if (actualSize == 0) {
                selectedVideoError(getString(R.string.videogram_page_unsupported_file_popup_title),
                        getString(R.string.videogram_page_unsupported_file_popup_text));
            } else if (sizeToCheck >= spaceHere) {
                selectedVideoError(getString(R.string.videogram_not_enough_storage_title),
                        getString(R.string.videogram_not_enough_storage_text));
            } else if (timeInMilliSec < 1000) {
                // Clips under 1000 ms are rejected.
                selectedVideoError(getString(R.string.videogram_page_video_too_short_popup_title),
                        getString(R.string.videogram_page_video_too_short_popup_text));
            } else if (timeInMilliSec > 600000) {
                // Clips over 600000 ms (600 seconds) are rejected; exactly 600000 ms passes.
                selectedVideoError(getString(R.string.videogram_page_video_too_long_popup_title),
                        getString(R.string.videogram_page_video_too_long_popup_text));
            } else {
                // The trimmer gets the content URI as a string; its result comes back to
                // onActivityResult under request code 125.
                Intent videoTrimmerMainActivity = new Intent(this, TrimmerActivity.class);
                videoTrimmerMainActivity.putExtra("videoPath", videoUri.toString());
                startActivityForResult(videoTrimmerMainActivity, 125);
            }
        } catch (Exception e) {
            selectedVideoError(getString(R.string.videogram_page_unsupported_file_popup_title),
                    getString(R.string.videogram_page_unsupported_file_popup_text));
        }
    }

    /**
     * Handles the trimmer result. An explicit FAILED flag or any exception shows the processing
     * error; otherwise a file with a non-zero end time becomes the attachment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 125 && resultCode == RESULT_OK) {
            try {
                boolean isFailed = false;
                if (data.hasExtra("FAILED") && data.getBooleanExtra("FAILED", false)) {
                    selectedVideoError(getString(R.string.videogram_page_processing_error_popup_title),
                            getString(R.string.videogram_page_processing_error_popup_text));
                    isFailed = true;
                }

                if (!isFailed) {
                    trimStartMs = data.getIntExtra("STARTMS", 0);
                    trimEndMs = data.getIntExtra("ENDMS", 0);

                    String videoFileName = data.getStringExtra("VIDEOFILE");
                    // A zero end time is treated as no usable trim, so nothing is attached.
                    if (videoFileName != null && trimEndMs != 0) {
                        trimmedFile = new File(videoFileName);
                        addAttachment(trimmedFile);
                        // Cleared after attaching so transcode uses trimmedFile and the discard
                        // dialog uses the gallery wording.
                        fromCamera = false;
                    }
                }
            } catch (Exception e) {
                selectedVideoError(getString(R.string.videogram_page_processing_error_popup_title),
                        getString(R.string.videogram_page_processing_error_popup_text));
            }
        }
    }

    /**
     * Shows a file as the attachment and wires a tap to play it. A file whose duration reads as 0
     * clears both video references, restores the empty state and disables Send.
     */
    private void addAttachment(File file) {
        MediaMetadataRetriever m = new MediaMetadataRetriever();
        long duration;
        try {
            // Exceptions here, such as missing duration metadata, propagate to the caller after
            // the retriever is released; both callers catch them and show an error.
            m.setDataSource(this, Uri.fromFile(file));
            duration = Long.parseLong(m.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } finally {
            try {
                m.release();
            } catch (Exception ignore) {
            }
        }

        if (duration == 0) {
            selectedVideoError(getString(R.string.videogram_page_processing_error_popup_title),
                    getString(R.string.videogram_page_processing_error_popup_text));
            noAttachment.setVisibility(View.VISIBLE);
            attachmentHolder.setVisibility(View.GONE);
            videoFile = null;
            trimmedFile = null;
            enableSendButton(false);
            return;
        }

        noAttachment.setVisibility(View.GONE);

        attachmentHolder.setVisibility(View.VISIBLE);
        final Uri uri = Uri.fromFile(file);

        // The drawee view is given the file URI directly to render a preview of the video.
        attachment.setImageURI(uri);

        // Playback passes the file path rather than the URI, marked as a local file.
        attachment.setOnClickListener(v -> {
            Intent intent = new Intent(EmVideogramActivity.this, ExoPlayerActivity.class);
            intent.putExtra(ExoPlayerActivity.Companion.getINTENT_VIDEOURI(), uri.getPath());
            intent.putExtra(ExoPlayerActivity.Companion.getINTENT_ISLOCALFILE(), true);
            startActivity(intent);
        });

        validate();
    }

    /**
     * Only enables Send, never disables it, so callers that clear an attachment disable the button
     * themselves first.
     */
    private void validate() {
        if (inmate != null && (videoFile != null || trimmedFile != null)) {
            enableSendButton(true);
        }
    }

    /**
     * Asks before discarding the attachment; while sending, the request is ignored.
     */
    private void trashClicked() {
        if (isSending) {
            LogUtil.debug(TAG, "Cannot do this while sending");
            return;
        }

        // callback2 holds the discard path; callback1 does nothing, so the dialog just closes.
        SimpleCallback sc = new SimpleCallback() {
            @Override
            public void callback1() {

            }

            @Override
            public void callback2() {
                // Deletes the temporary files and resets both video references. Send is disabled
                // explicitly because validate cannot turn it off.
                cleanupVideoFiles();
                noAttachment.setVisibility(View.VISIBLE);
                attachmentHolder.setVisibility(View.GONE);
                videoFile = null;
                trimmedFile = null;
                enableSendButton(false);
                validate();
            }
        };

        EmDialog dialog = new EmDialog(this, sc);

        String title = getString(R.string.videogram_page_discard_popup_title);
        String message = getString(fromCamera
                ? R.string.videogram_page_discard_new_recording_popup_text
                : R.string.videogram_page_discard_popup_text);
        String cancel = getString(R.string.popup_cancel_button);
        String confirm = getString(R.string.videogram_page_discard_popup_discard_button);

        dialog.setCancelable(true);
        dialog.setTitle(title, EmDialog.TitleStyle.RED);
        dialog.setMessage(message);
        dialog.setButtons(cancel, EmDialog.ButtonConfig.PLAIN_TEXT_BLUE, confirm, EmDialog.ButtonConfig.BUTTON_DARK_RED);
        dialog.show();
    }

    /**
     * Opens the inmate list for videogram recipients; the choice returns through
     * getInmateLauncher.
     */
    private void inmateSelectClicked() {
        Intent intent = new Intent(this, EmInmatesActivity.class);
        intent.putExtra("emType", EmType.VIDEOGRAM);
        getInmateLauncher.launch(intent);
    }

    private void cancelButtonClicked() {
        finish();
    }

    private void historyClicked() {
        startActivity(new Intent(this, EmVideogramHistoryActivity.class));
    }

    /**
     * Reloads the selected inmate by facility and inmate id, then refreshes the stamp title from
     * the new data. A result that is null leaves the old inmate in place.
     */
    private void refreshInmate() {
        if (inmate != null && inmate.getInmateId() != null) {
            new EmInmateService() {
                @Override
                public void pass(EmInmateResponse response) {
                    if (response.getResult() != null) {
                        inmate = response.getResult();
                        setVideogramTitle();
                    }
                }
            }.execute(EmVideogramActivity.this, inmate.getFacilityId(), inmate.getInmateId(), progressBar);
        }
    }

    /**
     * Offers a stamp purchase when the balance is too low; the purchase screen receives the
     * current inmate.
     */
    private void showNotEnoughStampsDialog() {
        SimpleCallback sc = new SimpleCallback() {
            @Override
            public void callback1() {

            }

            @Override
            public void callback2() {
                Intent intent = new Intent(EmVideogramActivity.this, EmBuyStampsActivity.class);
                intent.putExtra("inmate", inmate);
                startActivity(intent);
            }
        };

        EmDialog dialog = new EmDialog(this, sc);

        String title = getString(R.string.videogram_page_not_enough_stamps_popup_title);
        String message = getString(R.string.videogram_page_not_enough_stamps_popup_text);
        String ok = getString(R.string.popup_ok_button);
        String buy = getString(R.string.videogram_page_not_enough_stamps_popup_purchase_button);

        dialog.setCancelable(true);
        dialog.setTitle(title, EmDialog.TitleStyle.RED);
        dialog.setMessage(message);
        dialog.setButtons(ok, EmDialog.ButtonConfig.PLAIN_TEXT_BLUE, buy, EmDialog.ButtonConfig.BUTTON_DARK_RED);
        dialog.show();
    }

    /**
     * Starts sending. A balance below the cost opens the purchase offer, while an equal balance is
     * enough, so 2 stamps available at cost 2 proceeds to confirmation.
     */
    private void sendButtonClicked() {
        if (inmate == null) {
            return;
        }

        int availableStamps = inmate.getAvailableStamps();

        if (availableStamps < stampCost) {
            showNotEnoughStampsDialog();
        } else {
            // Set before the confirmation shows, so every exit path below must clear it again.
            isSending = true;
            String facility = "";
            if (inmate != null && inmate.getFacilityName() != null) {
                facility = inmate.getFacilityName();
            }

            // replace stamp cost
            String sendMsg = getString(R.string.videogram_page_confirmation_popup_text)
                    .replace("{amount}", String.valueOf(stampCost))
                    .replace("{total}", String.valueOf(availableStamps))
                    .replace("{facility}", facility);

            // callback1 clears the sending flag so the form unlocks; callback2 removes any earlier
            // transcode output and starts a new transcode.
            EmDialog dialog = new EmDialog(this, new SimpleCallback() {
                @Override
                public void callback1() {
                    isSending = false;
                }

                @Override
                public void callback2() {
                    try {
                        // remove potential old transcoded file
                        if (transcodedFile.exists()) {
                            transcodedFile.delete();
                            transcodedFile = null;
                        }
                    } catch (Exception ignore) {
                    }

                    try {
                        // Exceptions thrown synchronously while transcode sets up land here;
                        // errors reported later arrive through the transformer listener instead.
                        transcode();
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // The sending flag is cleared only from this alert's callback1, so the
                        // form stays locked until that callback runs.
                        getAlertBoxWithCallback(getString(R.string.videogram_page_processing_error_popup_title),
                                new SpannableString(getString(R.string.videogram_page_processing_error_popup_text)), new SimpleCallback() {
                                    @Override
                                    public void callback1() {
                                        isSending = false;
                                    }

                                    @Override
                                    public void callback2() {
                                    }
                                }).show();
                    }
                }
            });

            dialog.setTitle(getString(R.string.videogram_page_confirmation_popup_title), EmDialog.TitleStyle.BLUE);
            dialog.setMessage(Html.fromHtml(sendMsg));
            dialog.setButtons(getString(R.string.popup_cancel_button), EmDialog.ButtonConfig.PLAIN_TEXT_BLUE,
                    getString(R.string.popup_confirm_button), EmDialog.ButtonConfig.BUTTON_BLUE);
            dialog.show();
        }
    }

    /**
     * Asks FileUtil for the transcoded video file location.
     */
    private File getTranscodedFile() {
        return FileUtil.getFile(this, FilePath.VIDEO, FileType.TRANSCODED, FileExt.VIDEO);
    }

    /**
     * Re-encodes the attachment with MediaTransformer to fit the size limit, then hands the result
     * to afterTranscoding. The video bitrate comes from the size limit and trimmed length,
     * resolution is capped at 720 lines, and audio is fixed at 2 channels, 48 kHz and 128 kbps.
     */
    private void transcode() {
        progressDialog.setMessage("Processing video");
        progressDialog.show();

        long trimmedDuration;
        // Defaults of 6 MB and 30 seconds apply only when server constants are missing.
        long maxFileSize = 6;  // MB
        long maxVideoDuration = 30L;

        if (GlobalDataUtil.getInstance(this).getServerConstants() != null) {
            maxFileSize = GlobalDataUtil.getInstance(this).getServerConstants().getVideoGramSizeLimitMB();
            maxVideoDuration = GlobalDataUtil.getInstance(this).getServerConstants().getVideoGramDurationSeconds();
            LogUtil.debug(TAG, "Using maxFileSize (in MB): " + maxFileSize + ", maxVideoDuration: " + maxVideoDuration);
        }

        // A trimmed clip uses its real window length, for example 5000 to 25000 ms gives 20000 ms.
        // Camera clips assume the maximum allowed duration.
        if (trimEndMs != 0) {
            trimmedDuration = trimEndMs - trimStartMs;
        } else {
            trimmedDuration = maxVideoDuration * 1000L;
        }

        String sourcePath;

        if (!fromCamera) {
            sourcePath = trimmedFile.getAbsolutePath();
        } else {
            sourcePath = videoFile.getAbsolutePath();
        }

        time = System.currentTimeMillis();

        final File transformedFile = getTranscodedFile();

        // These stay 0 if the metadata read below fails; the log records the error and transcoding
        // continues.
        int rotation = 0;
        int originalWidth = 0;
        int originalHeight = 0;

        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(EmVideogramActivity.this, Uri.fromFile(new File(sourcePath)));

            String rotationString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            // Missing rotation is marked -1 here, but the value is used only in the log output
            // below.
            rotation = rotationString == null ? -1 : Integer.parseInt(rotationString);

            originalWidth = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            originalHeight = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            retriever.release();
        } catch (Exception e) {
            LogUtil.debug(TAG, "Error getting rotation, e=" + e.getMessage());
        }

        // Both formats start empty and receive their MIME type from the source's tracks; a format
        // whose track is absent keeps no MIME type.
        MediaFormat videoFormat = new MediaFormat();
        MediaFormat audioFormat = new MediaFormat();

        try {
            MediaExtractor mediaExtractor = new MediaExtractor();
            mediaExtractor.setDataSource(EmVideogramActivity.this, Uri.fromFile(new File(sourcePath)), null);

            for (int trackIndex = 0; trackIndex < mediaExtractor.getTrackCount(); trackIndex++) {
                MediaFormat format = mediaExtractor.getTrackFormat(trackIndex);
                String mimeType = format.getString(MediaFormat.KEY_MIME);

                if (mimeType != null) {
                    if (mimeType.startsWith("video")) {
                        LogUtil.debug(TAG, "Video track " + trackIndex + ", mimeType = " + mimeType + ", rotation = " + rotation);
                        videoFormat.setString(MediaFormat.KEY_MIME, mimeType);
                    } else if (mimeType.startsWith("audio")) {
                        LogUtil.debug(TAG, "Audio track " + trackIndex + ", mimeType = " + mimeType);
                        audioFormat.setString(MediaFormat.KEY_MIME, mimeType);
                        // The fixed 128 kbps audio rate is the same 128000 that the bitrate
                        // formula subtracts from the total budget.
                        audioFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 2);
                        audioFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, 48000);
                        audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, 128000);
                    }
                }
            }
        } catch (Exception e) {
            // If the source cannot be read, the processing dialog is closed and an error is shown.
            LogUtil.debug(TAG, "Failed to extract sourceMedia, error="+e.getMessage());
            // A source that cannot be read ends the send attempt here, so the dialog is closed and
            // the form unlocked before the error shows.
            progressDialog.dismiss();
            isSending = false;
            selectedVideoError(getString(R.string.videogram_page_processing_error_popup_title),
                    getString(R.string.videogram_page_processing_error_popup_text));
            return;
        }

        // Only this share of the size limit is budgeted for the encoded streams.
        final double DEFAULT_BITRATE_MULTIPLIER = 0.62;
        double bitrateMultiplier = DEFAULT_BITRATE_MULTIPLIER;

        // Result is in kbps: total bits times 0.62, per second of the clip, minus 128000 for
        // audio, then divided by 1000. For 6 MB over 30000 ms, 29760000 / 30 = 992000, minus
        // 128000 gives 864000, which is 864 kbps.
        int bitRate = (int) ((maxFileSize * 8 * 1000 * 1000 * bitrateMultiplier) / (trimmedDuration / 1000) - 128 * 1000) / 1000;
        LogUtil.debug(TAG, "Calculated a bitrate of: " + bitRate + ", max bitrate of 5000");

        // Short clips with a large limit are capped at 5000 kbps.
        if (bitRate > 5000) {
            bitRate = 5000;
        }

        LogUtil.debug(TAG, "Bitrate: " + bitRate);

        // determine resolution
        final int MAX_RES = 720;

        int width;
        int height;

        // Scales the longer raw side to 720 and keeps the aspect ratio, rounding odd results up to
        // even. For 1920x1080, height = 1080 * 720 / 1920 = 405, then 406. Square sources take the
        // else branch and become 720x720.
        if (originalWidth > originalHeight) {
            width = MAX_RES;
            height = originalHeight * width / originalWidth;
            if (height % 2 > 0) {
                height++;
            }
        } else {
            // Raw metadata size is used here without the rotation swap, so a rotated landscape
            // recording is sized as landscape.
            height = MAX_RES;
            width = originalWidth * height / originalHeight;
            if (width % 2 > 0) {
                width++;
            }
        }

        LogUtil.debug(TAG, "Calculated size: " + originalWidth + " x " + originalHeight + ", " + width + " x " + height);

        videoFormat.setInteger(MediaFormat.KEY_WIDTH, width);
        videoFormat.setInteger(MediaFormat.KEY_HEIGHT, height);
        videoFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitRate * 1000);
        // Keyframe every 5 seconds at 30 frames per second with constant bitrate, so output size
        // follows the computed bitrate.
        videoFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 5);
        videoFormat.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);
        videoFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 30);

        // One transformer is used per transcode, and its listener releases it when the transcode
        // completes or fails.
        final MediaTransformer mediaTransformer = new MediaTransformer(this);

        try {
            // The size estimates are only logged; a failure here does not stop the transcode.
            long total = mediaTransformer.getEstimatedTargetVideoSize(Uri.fromFile(new File(sourcePath)), videoFormat, audioFormat);
            LogUtil.debug(TAG, "Total size: " + total);
            LogUtil.debug(TAG, "Audio size: " + mediaTransformer.getEstimatedTargetVideoSize(Uri.fromFile(new File(sourcePath)), new MediaFormat(), audioFormat));
        } catch (Exception e) {
            LogUtil.debug(TAG, "Error calculating total size, e = " + e.getMessage());
        }

        // The random id just labels this transformation in callbacks; the output goes to the
        // shared transcoded file path.
        mediaTransformer.transform(UUID.randomUUID().toString(),
                Uri.fromFile(new File(sourcePath)),
                transformedFile.getAbsolutePath(),
                videoFormat,
                audioFormat,
                new TransformationListener() {
                    @Override
                    public void onStarted(@NonNull final String transformId) {
                        LogUtil.debug(TAG, "onStarted "+transformId);
                    }

                    @Override
                    public void onProgress(@NonNull final String transformId, final float progress) {
                        LogUtil.debug(TAG, "onPrgress "+progress);

                        // Progress arrives as a fraction, so 0.42 shows as 42 percent.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.setMessage(getString(R.string.videogram_page_processing_video_text)
                                    .replace("{percentage}", String.valueOf((int) (progress * 100))));
                        }
                    }

                    @Override
                    public void onCompleted(@NonNull final String transformId, @Nullable final List<TrackTransformationInfo> mediaTracks) {
                        LogUtil.debug(TAG, "onCompleted " + transformedFile.length());
                        // The display size measured when the clip was attached is passed on, not
                        // the encoded width and height.
                        EmVideogramActivity.this.afterTranscoding(transformedFile, videoWidth, videoHeight);
                        mediaTransformer.release();
                    }

                    @Override
                    public void onCancelled(@NonNull final String transformId, @Nullable final List<TrackTransformationInfo> mediaTracks) {
                        LogUtil.debug(TAG, "onCanceled");
                    }

                    @Override
                    public void onError(@NonNull final String transformId, @Nullable final Throwable cause, @Nullable final List<TrackTransformationInfo> mediaTracks) {
                        LogUtil.debug(TAG, "onError " + (cause != null ? cause.getMessage() : null));
                        // Releases the transformer, closes the dialog and unlocks the form before
                        // showing the processing error.
                        mediaTransformer.release();
                        progressDialog.dismiss();
                        isSending = false;
                        selectedVideoError(getString(R.string.videogram_page_processing_error_popup_title),
                                getString(R.string.videogram_page_processing_error_popup_text));
                    }
                }, null);
    }

    /**
     * Stores the transcoded output and starts the upload. The processing dialog is dismissed here
     * only on the exception path, and the failedProcessing branch shows an error without it.
     */
    private void afterTranscoding(File transcodedFile, int width, int height) {
        if (failedProcessing) {
            selectedVideoError(getString(R.string.videogram_page_processing_error_popup_title),
                    getString(R.string.videogram_page_processing_error_popup_text));
        } else {
            try {
                // Here we should send the video
                this.transcodedFile = transcodedFile;
                if (this.transcodedFile.exists()) {
                    LogUtil.debug(TAG, "Transcoded file: " + this.transcodedFile.length());
                }
                // IOException from reading the file, or any other exception, is caught below,
                // where the dialog is dismissed and sending unlocked.
                sendVideogram(width, height);
            } catch (Exception e) {
                progressDialog.dismiss();
                isSending = false;
                selectedVideoError(getString(R.string.videogram_page_processing_error_popup_title),
                        getString(R.string.videogram_page_processing_error_popup_text));
            }
        }
    }

    /**
     * Reads a stream to its end into one byte array, 1024 bytes at a time; the caller closes the
     * stream.
     */
    public byte[] getBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        for (int len; (len = inputStream.read(buffer)) != -1; ) {
            byteBuffer.write(buffer, 0, len);
        }

        return byteBuffer.toByteArray();
    }

    /**
     * Uploads the transcoded file Base64-encoded in a JSON request. Upload progress reaches the
     * dialog through the broadcast receiver, and the server's error code decides success.
     */
    private void sendVideogram(int width, int height) throws IOException {
        progressDialog.show();
        progressDialog.setMessage(getString(R.string.videogram_page_uploading_video_no_progress_text));

        String encoded;
        // The whole file is held in memory twice, as raw bytes and as Base64 text; NO_WRAP keeps
        // the text free of line breaks.
        try (InputStream inputStream = new FileInputStream(transcodedFile)) {
            encoded = Base64.encodeToString(getBytes(inputStream), Base64.NO_WRAP);
        }
        LogUtil.debug(TAG, "Encoded file: " + encoded.length());

        ContactInfo contactInfo = GlobalDataUtil.getInstance(this).getContactInfo();
        // Without contact info, no account id is available, so the user is logged out instead of
        // sending.
        if (contactInfo == null) {
            LogUtil.error(TAG, "ERROR: Contact info is now null, user needs to relogin");
            logout(null);
            return;
        }

        // The eMessage service product supplies the account id used both in the request body and
        // in the endpoint URL.
        ServiceProduct product = contactInfo.getServiceProduct(LegacyAccountType.EMESSAGE);

        VideogramSendRequest request = new VideogramSendRequest();
        request.setInmateId(inmate.getInmateId() + "");
        request.setAccountId(product.getAccountId());
        request.setFacilityId(inmate.getFacilityId());
        request.setWidth(width);
        request.setHeight(height);
        request.setBase64FileData(encoded);

        EndpointHandler eh = new EndpointHandler(this);
        eh.setRequest(request);
        // The endpoint template is formatted with the account id before the call.
        eh.setRequestUrl(String.format(EndpointHandler.Endpoint.VIDEOGRAM_SEND.getEndpoint(), product.getAccountId()));
        eh.getEndpoint(EndpointHandler.Endpoint.VIDEOGRAM_SEND, null, new EndpointListener<BaseResponse>() {
            @Override
            public void fail(BaseResponse response) {
                LogUtil.debug(TAG, "Error sending the videogram");
                // This error path also clears isSending, so the user can retry with the same
                // attachment.
                progressDialog.dismiss();

                showEndpointError(EmVideogramActivity.this, response);
                isSending = false;
            }

            @Override
            public void pass(BaseResponse response) {
                // The transcoded file is deleted after any reply from the server, whether or not
                // it succeeded.
                try {
                    // remove transcoded files
                    if (transcodedFile.exists()) {
                        transcodedFile.delete();
                        transcodedFile = null;
                    }
                } catch (Exception ignore) {
                }

                // Only a reply with error code 0 counts as success; anything else, including a
                // null reply, goes to the failure path.
                if (response != null && response.getErrorCode() == 0) {
                    LogUtil.debug(TAG, "response success");

                    cleanupVideoFiles();

                    progressDialog.dismiss();

                    videogramSent();
                } else {
                    fail(response);
                    isSending = false;
                }
            }
        });
    }

    /**
     * Shows the success dialog; its callback1 closes this screen, and onDestroy then removes
     * leftover temporary files.
     */
    private void videogramSent() {

        String message = getString(R.string.videogram_page_success_popup_text);

        DialogUtil.getThumbsUpDialog(this, getString(R.string.videogram_page_success_popup_title),
                message, new SimpleCallback() {
                    @Override
                    public void callback1() {
                        finish();
                        isSending = false;
                    }

                    @Override
                    public void callback2() {
                    }
                }).show();
    }

    /**
     * Enabling sets the click listener and the blue pressed-state background. Disabling removes
     * both the click and touch listeners and greys the button, so it ignores taps.
     */
    private void enableSendButton(boolean enable) {
        if (enable) {
            sendButton.setOnClickListener(this);
            sendButton.setBackgroundColor(getResources().getColor(R.color.calrilor_blue));
            STouchListener.setBackground(sendButton, 0xFF0088EB, getResources().getColor(R.color.calrilor_blue));
        } else {
            sendButton.setOnClickListener(null);
            sendButton.setOnTouchListener(null);
            sendButton.setBackgroundColor(getResources().getColor(R.color.calrilor_light_grey));
        }
    }

    /**
     * The toolbar's home arrow acts like the back button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Routes every wired click by view id and ignores all of them while a send is in progress,
     * including Cancel and History.
     */
    @Override
    public void onClick(View v) {
        if (isSending) {
            LogUtil.debug(TAG, "Cannot do this while sending");
            return;
        }

        int i = v.getId();
        if (i == R.id.recordVideo) {
            checkRequiredPermissions();

        } else if (i == R.id.selectVideo) {
            selectVideo();

        } else if (i == R.id.trash) {
            trashClicked();

        } else if (i == R.id.inmateSelect) {
            inmateSelectClicked();

        } else if (i == R.id.cancelButton) {
            cancelButtonClicked();

        } else if (i == R.id.history) {
            historyClicked();

        } else if (i == R.id.sendButton) {
            sendButtonClicked();
        }
    }
}
