package com.calrilor.videoclient.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.trimmer.callbacks.ActionListener;
import app.trimmer.callbacks.ResultCallback;
import app.trimmer.callbacks.VideoPreparedListener;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.controls.EmDialog;
import com.calrilor.videoclient.controls.callback.SimpleCallback;
import com.calrilor.videoclient.domain.enums.FileExt;
import com.calrilor.videoclient.domain.enums.FilePath;
import com.calrilor.videoclient.domain.enums.FileType;
import com.calrilor.videoclient.utils.FileUtil;
import com.calrilor.videoclient.utils.GlobalDataUtil;
import com.calrilor.videoclient.utils.LogUtil;
import com.linkedin.android.litr.MediaTransformer;
import com.linkedin.android.litr.TransformationListener;
import com.linkedin.android.litr.TransformationOptions;
import com.linkedin.android.litr.analytics.TrackTransformationInfo;
import com.linkedin.android.litr.io.MediaRange;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;

/**
 * Lets the user pick a range of an external video, copies it to local storage, trims it and
 * returns the trimmed file as the activity result.
 */
public class TrimmerActivity extends BaseActivity implements ActionListener, VideoPreparedListener, ResultCallback {

    public static final String TAG = TrimmerActivity.class.getSimpleName();

    private K4LVideoTrimmer mVideoTrimmer;
    private ProgressDialog mProgressDialog;

    private Uri externalVideoUri;
    private long time;

    boolean isTrimming = false;
    boolean failed = false;

    private RelativeLayout instructions;
    private LinearLayout closeInstructions;

    /**
     * Stays 30 when the server constants are null.
     */
    private int maxDuration = 30; // default videogram length, overridden in onCreate by the server's value

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_trimmer);

        if (GlobalDataUtil.getInstance(this).getServerConstants() != null) {
            maxDuration = GlobalDataUtil.getInstance(this).getServerConstants().getVideoGramDurationSeconds();
        }

        Intent extraIntent = getIntent();
        String path = null;

        if (extraIntent != null) {
            path = extraIntent.getStringExtra("videoPath");
            externalVideoUri = Uri.parse(path);
        }

        mProgressDialog = new ProgressDialog(this);
        // Not cancelable, so the dialog cannot be dismissed by the user while the copy and trim
        // are still running.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(getString(R.string.video_trimmer_page_trimming_video));

        mVideoTrimmer = ((K4LVideoTrimmer) findViewById(R.id.trimmer));

        if (mVideoTrimmer != null) {
            // set maximum duration in seconds
            mVideoTrimmer.setMaxDuration(maxDuration + 1);
            // set minimum duration in seconds
            mVideoTrimmer.setMinDuration(1);

            mVideoTrimmer.setOnTrimVideoListener(this);
            // set listener, which will get called when video is prepared
            mVideoTrimmer.setOnK4LVideoListener(this);

            mVideoTrimmer.setmOnTrimPickedListener(this);

            mVideoTrimmer.setVideoURI(externalVideoUri);
        }

        instructions = ((RelativeLayout) findViewById(R.id.instructions));
        closeInstructions = ((LinearLayout) findViewById(R.id.close));

        // The instructions show only while the stored flag is 0. Closing them stores 1, so later
        // visits skip them.
        if (GlobalDataUtil.getIntFromMainSP(this, "SP_TRIMMER_FTUE") == 0) {
            instructions.setVisibility(View.VISIBLE);
            closeInstructions.setOnClickListener(view -> {
                GlobalDataUtil.saveIntToMainSP(this, "SP_TRIMMER_FTUE", 1);
                instructions.setVisibility(View.GONE);
            });
        }

        TextView tv = ((TextView) findViewById(R.id.chooseSeconds));
        String replacement = String.valueOf(maxDuration);
        tv.setText(getString(R.string.video_trimmer_page_instructions_label).replace("{duration}", replacement));
    }

    @Override
    protected void onDestroy() {
        showSystemUI();
        super.onDestroy();
    }

    /**
     * After trimming: returns the trimmed file and range as result if success,
     * or notify failure if unable to complete trimming.
     *
     * @param inFile  the copied source file
     * @param outFile the trimmed file
     * @param start   the start
     * @param end     the end
     * @param failed  the failed
     */
    private void afterTrimming(File inFile, File outFile, int start, int end, boolean failed) {

        // Skipped once the activity is finishing, when its window may already be gone.
        if (!isFinishing()) {
            mProgressDialog.dismiss();
        }

        // Deletion errors are swallowed so that the result below is still delivered.
        try {
            // Deletes the copied source file, no longer needed (we have a trimmed version).
            if (inFile.exists()) {
                inFile.delete();
            }

            // Deletes the destination file when trimming failed
            if (failed && outFile.exists()) {
                outFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();  // not critical failure
        }


        // The result code is always RESULT_OK. Callers must check the FAILED extra to tell failure
        // from success. STARTMS and ENDMS are in milliseconds.
        Intent intent = new Intent();
        if (failed) {
            intent.putExtra("FAILED", true);
        } else {
            intent.putExtra("STARTMS", start);
            intent.putExtra("ENDMS", end);
            intent.putExtra("VIDEOFILE", outFile.getAbsolutePath());
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Generates a file to be used as the VideoGram video file.
     * This is the destination of the actual trimmer process later in the pipeline.
     *
     * @return the file to be used as VideoGram file.
     */
    private File getTrimmedFile() {
        return FileUtil.getFile(this, FilePath.VIDEO, FileType.TRIMMED, FileExt.VIDEO);
    }

    /**
     * Generates a file to be used as a copy of external video.
     * This is the source of the actual trimmer process later in the pipeline.
     *
     * @return the file to be used as copy of the external video.
     */
    private File getCopiedExternalFile() {
        return FileUtil.getFile(this, FilePath.VIDEO, FileType.COPIED, FileExt.VIDEO);
    }

    /**
     * Use LiTr to perform the actual trimming step.
     *
     * @param inputFile       local copy of the external video
     * @param startTimeInSecs exact start time for trimming, in milliseconds
     * @param endTimeInSecs   exact end time for trimming, in milliseconds
     */
    private void trimLiTr(File inputFile, int startTimeInSecs, int endTimeInSecs) {
        time = System.currentTimeMillis();
        final File trimmed = getTrimmedFile();
        TimeUnit u = TimeUnit.MILLISECONDS;
        // The range is given in microseconds, e.g. 1500 ms becomes 1,500,000.
        final MediaRange trimRange = new MediaRange(u.toMicros(startTimeInSecs), u.toMicros(endTimeInSecs));

        TransformationOptions defaultTransformOptions = new TransformationOptions.Builder().setSourceMediaRange(trimRange).build();
        final MediaTransformer transformer = new MediaTransformer(this);

        // A random UUID gives each trim run its own request id.
        transformer.transform(UUID.randomUUID().toString(), Uri.fromFile(inputFile),
                trimmed.getAbsolutePath(), null, null, new TransformationListener() {

                    @Override
                    public void onStarted(String id) {
                        LogUtil.debug(TAG, "onStarted " + id);
                    }

                    @Override
                    public void onProgress(String id, float progress) {
                        LogUtil.debug(TAG, "onPrgress " + progress);
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            // Progress is a 0–1 fraction shown as a whole percent, e.g. 0.42 shows
                            // 42. Locale.ENGLISH keeps the digits ASCII on every device locale.
                            String msg = String.format(Locale.ENGLISH, "%s %d", getString(R.string.video_trimmer_page_trimming_video), (int) (progress * 100));
                            mProgressDialog.setMessage(msg);
                        }
                    }

                    @Override
                    public void onCompleted(String id, List<TrackTransformationInfo> mediaTrackList) {
                        LogUtil.debug(TAG, "onCompleted " + trimmed.length());
                        // Delivers the result and finishes the activity. This also deletes the
                        // local copy made in getResult.
                        afterTrimming(inputFile, trimmed, startTimeInSecs, endTimeInSecs, failed);
                        transformer.release();
                    }

                    @Override
                    public void onCancelled(String id, List<TrackTransformationInfo> mediaTrackList) {
                        LogUtil.debug(TAG, "onCanceled");
                        afterTrimming(inputFile, trimmed, startTimeInSecs, endTimeInSecs, true);
                        transformer.release();
                    }

                    @Override
                    public void onError(String id, Throwable cause, List<TrackTransformationInfo> errors) {
                        LogUtil.debug(TAG, "onError " + cause.getMessage());
                        afterTrimming(inputFile, trimmed, startTimeInSecs, endTimeInSecs, true);
                        transformer.release();
                    }
                }, defaultTransformOptions);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void getResult(int startMs, int endMs) {

        // Ignored while isTrimming is set.
        if (isTrimming) return;

        // Shown before the background work starts, so the user sees it for the whole copy and
        // trim.
        mProgressDialog.show();
        try {

            // region perform these tasks in an async thread, without blocking the os.

            AsyncTask.execute(() -> {
                try {
                    File copiedInputExternalFile = getCopiedExternalFile();

                    // copy external file to local storage.
                    FileUtil.copyFile(TrimmerActivity.this, externalVideoUri, copiedInputExternalFile);

                    // finally do the trimming (async; the progress dialog is dismissed when it completes).
                    trimLiTr(copiedInputExternalFile, startMs, endMs);
                } catch (Exception bgEx) {
                    runOnUiThread(() -> {
                        Dialog bgDialog = mProgressDialog;
                        if (bgDialog != null && bgDialog.isShowing()) {
                            bgDialog.dismiss();
                        }
                        getAlertBoxWithCallback("Trimmer Error", new SpannableString("There was an error trimming this videogram."), null).show();
                    });
                }
            });

            // endregion
        } catch (Exception ex) {
            Dialog dialog = mProgressDialog;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            getAlertBoxWithCallback("Trimmer Error", new SpannableString("There was an error trimming this videogram."), null).show();
        }

    }

    @Override
    public void cancelAction() {

        // callback2 dismisses the progress dialog. Unless trimming, it also leaves without setting
        // a result.
        EmDialog dialog = new EmDialog(this, new SimpleCallback() {
            @Override
            public void callback1() {
                // do nothing
            }

            @Override
            public void callback2() {
                mProgressDialog.dismiss();
                if (!isTrimming) {
                    mVideoTrimmer.destroy();
                    finish();
                }
            }
        });

        dialog.setTitle(getString(R.string.video_trimmer_page_discard_popup_title), EmDialog.TitleStyle.BLUE);
        dialog.setMessage(getString(R.string.video_trimmer_page_discard_popup_text));
        dialog.setButtons(getString(R.string.popup_cancel_button), EmDialog.ButtonConfig.PLAIN_TEXT_BLUE,
                getString(R.string.video_trimmer_page_discard_popup_discard_button), EmDialog.ButtonConfig.BUTTON_BLUE);
        dialog.show();
    }

    @Override
    public void onVideoPrepared() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    @Override
    public void onError(String m) {
        // The dismiss runs before the toast is posted to the UI thread, because m may arrive from
        // another thread.
        mProgressDialog.dismiss();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(TrimmerActivity.this, m, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
