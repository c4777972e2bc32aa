/*
 * Runs the visitor side of a video visit screen: it shows the local camera preview and the remote
 * video, and drives the call through a TelepmxProxy client and a messenger listener. Timer
 * callbacks move through a fixed chain: poll until the remote party is reported online, start the
 * call, hide the banner, then keep polling for disconnection or inactivity. A second timer counts
 * down to the visit end time, and a third rotates hold messages. Leaving the screen either ends
 * the call or suspends it, depending on whether the user hung up.
 */
package com.calrilor.videoclient.teleclient;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.BaseActivity;
import com.calrilor.videoclient.controls.callback.SimpleCallback;
import com.calrilor.videoclient.controls.timer.CustomTimer;
import com.calrilor.videoclient.domain.BaseResponse;
import com.calrilor.videoclient.domain.LogVisitEventRequest;
import com.calrilor.videoclient.domain.LoginResponse;
import com.calrilor.videoclient.domain.appointment.VisitSummary;
import com.calrilor.videoclient.domain.enums.LegacyAccountType;
import com.calrilor.videoclient.domain.payment.ContactInfo;
import com.calrilor.videoclient.domain.payment.ServiceProduct;
import com.calrilor.videoclient.services.endpoint.LogVisitEventService;
import com.calrilor.videoclient.utils.FontUtils;
import com.calrilor.videoclient.utils.GlobalDataUtil;
import com.calrilor.videoclient.utils.LogUtil;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Activity that owns the call client, its three CustomTimer instances and the callbacks they fire;
 * the lifecycle methods start and stop these in a set order.
 */
public class VideoActivity extends BaseActivity {

    private final String TAG = "videoActivity";
    public static String INTENT_VIDEOCALL_PARAMS = "videocallParams";

    /**
     * Holds false and is never updated; the real mute state is read from
     * TelepmxProxy.isMicroPhoneMuted() on each toggle.
     */
    boolean isMuted = false;
    private FrameLayout previewLayout;
    /**
     * Call parameters from the launching intent; every client request is given this bundle, and
     * onResume reads the backend type from it.
     */
    Bundle bundle;
    /**
     * Set by ListenerTest1 when user online or offline messages arrive and read by the timer
     * callbacks; volatile makes writes from any thread visible to those readers.
     */
    private volatile boolean isInmateConnected = false;
    private TextView tvConnecting;
    private TextView tvWarning;
    private TextView tvBeingRecorded;
    private TextView callTimerLabel;
    private TextView tvWaitMessage;
    private CustomTimer timerInmateMonitor;
    private CustomTimer timerCallDuration;
    private CustomTimer timerFaderUpdate;
    private SimpleCallback inmateConnectedCallback;
    private SimpleCallback fiveSecondDelayCallback;
    private SimpleCallback inmateDisconnectedCallback;
    private SimpleCallback callTimerInfoCallback;
    /**
     * Time of the last remaining-session-time message (code 20), or of the last onResume;
     * inmateDisconnectedCallback compares it with now to detect an inactive call.
     */
    private volatile long lastSessionInfoUpdateTime;
    private volatile String leftSessionTimeStr;
    private LinearLayout llConnecting;
    private Context mContext;
    /**
     * Set only by hangUp and cleared in onResume; onStop uses it to choose between endCall and
     * holdCall.
     */
    private boolean doEndCall = false;
    /**
     * Below 2 selects the legacy client context and host string, anything else the next-gen ones;
     * reloaded from the bundle in each onResume.
     */
    private int clientBackend = 0;
    /**
     * Visit end as epoch milliseconds parsed from the bundle; stays 0 when the value is missing or
     * fails to parse.
     */
    private long endTime = 0;
    TelepmxProxy client;
    /**
     * Used to format a millisecond duration as if it were a UTC instant, so the hour, minute and
     * second fields show the remaining time for spans under a day.
     */
    private SimpleDateFormat utcTimerFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
    private SimpleDateFormat utcStringformat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.US);
    private Animation mFadeIn;
    private Animation mFadeOut;
    private FrameLayout smallFrameLayout;
    private VisitSummary visitSummary;

    CameraVideoSurfaceRenderer smallCameraPreview;
    VideoConsumerSurfaceRenderer mainVideoSurface;
    private String[] holdStringArray;
    /**
     * Index of the next hold message, wrapped modulo holdStringArraySize after each use.
     */
    private int lineShowCounter = 0;
    private int holdStringArraySize = 0;

    @Override
    public void onCreate(Bundle icicle) {
        Log.w(TAG, "onCreate ... ");

        // Runs before super.onCreate, so it does not depend on anything the base class sets up in
        // onCreate.
        checkLowLevelClientInit(this);

        // Both formats use UTC so that the parsed end time and the formatted countdown are not
        // shifted by the device time zone.
        utcTimerFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        utcStringformat.setTimeZone(TimeZone.getTimeZone("UTC"));

        super.onCreate(icicle);

        // Keeps the display awake for the whole call, since a visit can run with no touch input.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        bundle = getIntent().getBundleExtra(INTENT_VIDEOCALL_PARAMS);

        setContentView(R.layout.confrance_main);

        mContext = this;

        if(getIntent().hasExtra("visitSummary")) {
            visitSummary = (VisitSummary)getIntent().getSerializableExtra("visitSummary");
        }

        previewLayout = findViewById(R.id.big_camera_preview);
        smallFrameLayout = findViewById(R.id.small_camera_preview);
        // The small frame holds the local camera renderer and the large frame the remote video
        // renderer; each frame is emptied before its renderer is added.
        smallCameraPreview = new CameraVideoSurfaceRenderer(200, 150, false, mContext);
        smallFrameLayout.removeAllViews();
        smallFrameLayout.addView(smallCameraPreview);

        mainVideoSurface = new VideoConsumerSurfaceRenderer(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
                false, mContext);
        previewLayout.removeAllViews();
        previewLayout.addView(mainVideoSurface);

        final ImageButton btnMute = findViewById(R.id.btn_mute);
        btnMute.setOnClickListener(v -> microphoneMute(btnMute));

        // Returning true consumes every touch event, so the click listener runs only through
        // performClick on ACTION_UP, and only when buttonPressed accepts the release point;
        // ACTION_DOWN tints the background and both UP and CANCEL clear it.
        btnMute.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    btnMute.getBackground().setColorFilter(0xFF0C7CC0, PorterDuff.Mode.SRC_ATOP);
                    v.invalidate();
                    break;
                }
                case MotionEvent.ACTION_CANCEL: {
                    btnMute.getBackground().clearColorFilter();
                    v.invalidate();
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    btnMute.getBackground().clearColorFilter();
                    if (buttonPressed(v, event)) {
                        v.performClick();
                    }
                    break;
                }
            }
            return true;
        });

        final ImageButton btnSwitchCamera = findViewById(R.id.btn_switch_camera);
        btnSwitchCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchCamera();
            }
        });
        // Same press-tint and release-to-click handling as the mute button, wired to switchCamera.
        btnSwitchCamera.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    btnSwitchCamera.getBackground().setColorFilter(0xFF0C7CC0, PorterDuff.Mode.SRC_ATOP);
                    v.invalidate();
                    break;
                }
                case MotionEvent.ACTION_CANCEL: {
                    btnSwitchCamera.getBackground().clearColorFilter();
                    v.invalidate();
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    btnSwitchCamera.getBackground().clearColorFilter();
                    if (buttonPressed(v, event)) {
                        v.performClick();
                    }
                    break;
                }
            }
            return true;
        });

        final ImageButton btnPhone = findViewById(R.id.btn_phone);
        // The hang-up button keeps a resting tint; its touch handler swaps to the pressed tint on
        // ACTION_DOWN and restores the resting tint on release or cancel, instead of clearing it.
        btnPhone.getBackground().setColorFilter(0xFFFF0000, PorterDuff.Mode.SRC_ATOP);
        btnPhone.setOnClickListener(v -> {
            // Asking for confirmation means a tap never ends the call directly; only the dialog's
            // Yes button calls hangUp.
            if (!isFinishing()) {
                getBackPressedDialog().show();
            }
        });
        btnPhone.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    btnPhone.getBackground().setColorFilter(0xFF0C7CC0, PorterDuff.Mode.SRC_ATOP);
                    v.invalidate();
                    break;
                }
                case MotionEvent.ACTION_CANCEL: {
                    btnPhone.getBackground().setColorFilter(0xFFFF0000, PorterDuff.Mode.SRC_ATOP);
                    v.invalidate();
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    btnPhone.getBackground().setColorFilter(0xFFFF0000, PorterDuff.Mode.SRC_ATOP);
                    if (buttonPressed(v, event)) {
                        v.performClick();
                    }
                    break;
                }
            }
            return true;
        });

        llConnecting = findViewById(R.id.ll_connecting);

        tvConnecting = findViewById(R.id.tv_connecting);
        tvWarning = findViewById(R.id.tv_warning);
        tvBeingRecorded = findViewById(R.id.tv_being_recorded);

        callTimerLabel = findViewById(R.id.call_timer);
        tvWaitMessage = findViewById(R.id.tv_wait_message);


        // Hold messages for the rotating waiting text; holdStringArraySize is cached for the
        // modulo in updateFaderCallback.
        holdStringArray = getResources().getStringArray(R.array.hold_messages_table);
        holdStringArraySize = holdStringArray.length;

        TextView tvInmate = findViewById(R.id.tv_inmate);
        // Assumes the intent carried the videocall params bundle; bundle is dereferenced here
        // without a null check.
        tvInmate.setText(bundle.getString("m.strInmateName"));

        String strRecordedFlag = bundle.getString("m.strRecordedFlag");
        LogUtil.debug(TAG, ".strRecordedFlag is " + strRecordedFlag);
        // A flag of "false" in any letter case, or exactly "0", hides the recording warning and
        // swaps in the not-recorded label; a null or any other value keeps the recorded layout.
        if (strRecordedFlag != null && (strRecordedFlag.toLowerCase().compareTo("false") == 0
                || strRecordedFlag.compareTo("0") == 0)) {
            //hide warnings, visit is not being recorded
            tvWarning.setVisibility(View.GONE);

            tvBeingRecorded.setText(getString(R.string.video_session_page_session_not_recorded_label));
        }

        showConnecting(true, getString(R.string.video_session_page_waiting_for_inmate_label));

        tvInmate.setTypeface(FontUtils.getTypeface(this, FontUtils.FontType.OPENSANS_BOLD));
        tvWarning.setTypeface(FontUtils.getTypeface(this, FontUtils.FontType.OPENSANS_BOLD));
        tvBeingRecorded.setTypeface(FontUtils.getTypeface(this, FontUtils.FontType.OPENSANS_REGULAR));
        tvConnecting.setTypeface(FontUtils.getTypeface(this, FontUtils.FontType.OPENSANS_REGULAR));

        callTimerLabel.setText("");


        String endTimeStr = bundle.getString("m.endTimeUtc");

        // Expects the format dd-MMM-yyyy HH:mm:ss in UTC with English month names; a parse
        // exception is swallowed and leaves endTime at 0.
        if (endTimeStr != null && !TextUtils.isEmpty(endTimeStr)) {
            try {
                Date endTimeDate = utcStringformat.parse(endTimeStr);
                if (endTimeDate != null) {
                    endTime = endTimeDate.getTime();
                }
            } catch (Exception e) {
            }
        }

        mFadeIn = AnimationUtils.loadAnimation(mContext, R.anim.fade_in);
        mFadeOut = AnimationUtils.loadAnimation(mContext, R.anim.fade_out);

        // The animation listeners keep visibility in step with the fades: fade-in ending shows the
        // wait message and fade-out ending hides it.
        mFadeIn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                tvWaitMessage.setVisibility(View.VISIBLE);
            }
        });

        mFadeOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                tvWaitMessage.setVisibility(View.GONE);
            }
        });

        client = new TelepmxProxy();
        client.setupCallAppContext(getApplicationContext());

        // First stage of the monitor chain: it asks the client for the remote party status and,
        // once isInmateConnected is true, starts the call and re-arms the monitor timer with
        // fiveSecondDelayCallback.
        inmateConnectedCallback = new SimpleCallback() {

            @Override
            public void callback2() {
            }

            @Override
            public void callback1() {
                Log.d(TAG, "Checking if the inmate is connected");

                // The status request only triggers a later reply to ListenerTest1, so the flag
                // checked below holds whatever the listener last recorded.
                client.launchMessengerTaskToRequestRemotePartyStatus(bundle);

                Log.d(TAG, "isInmateConnected: " + isInmateConnected);
                if (isInmateConnected) {
                    startCall();
                    tvConnecting.setText(getString(R.string.video_session_page_connecting_label));
                    // The monitor timer is stopped before being restarted, so the connect poll is
                    // not left running next to the next stage.
                    if(timerInmateMonitor != null) {
                        timerInmateMonitor.stopTimer();
                        timerInmateMonitor.startTimer(VideoActivity.this, 5000, 5000, fiveSecondDelayCallback);
                    }
                }
            }
        };

        // Second stage: it hides the connecting banner and replaces itself on the monitor timer
        // with inmateDisconnectedCallback.
        fiveSecondDelayCallback = new SimpleCallback() {

            @Override
            public void callback2() {
            }

            @Override
            public void callback1() {
                LogUtil.debug(TAG, "Hiding the banner after 5 seconds");
                if (timerInmateMonitor != null) {
                    timerInmateMonitor.stopTimer();
                    timerInmateMonitor.startTimer(VideoActivity.this, 5000,
                            inmateDisconnectedCallback);
                }
                llConnecting.setVisibility(View.GONE);
            }
        };

        // Last stage: it keeps polling remote status, and it shows a dialog and stops the monitor
        // either when the party is offline or when the call looks inactive.
        inmateDisconnectedCallback = new SimpleCallback() {

            @Override
            public void callback2() {
            }

            @Override
            public void callback1() {
                Log.d(TAG, "Checking if the inmate has disconnected");
                client.launchMessengerTaskToRequestRemotePartyStatus(bundle);
                if (!isInmateConnected) {
                    if (timerInmateMonitor != null) {
                        timerInmateMonitor.stopTimer();
                    }
                    if (!isFinishing()) {
                        getDisconnectedDialog().show();
                    }
                }

                // Example: if the last code-20 message came 61,000 ms ago and the client reports
                // no call activity, 61000 > 60000 and the inactive dialog opens; a failed activity
                // check counts as no activity.
                long curTime = System.currentTimeMillis();
                long calducTime = curTime - lastSessionInfoUpdateTime;

                // no session info for over a minute and no call activity
                if (calducTime > 60000L && !getCallActivityFlag()) {
                    Log.d(TAG, "!!!!!!! INACTIVE CALL NOTICE ...leftSessionTimeStr=" + leftSessionTimeStr
                            + " ...elapsedMillseconds = " + calducTime + "...lastSessionInfoUpdateTime = "
                            + lastSessionInfoUpdateTime + " ..currentTime = " + curTime);

                    if (timerInmateMonitor != null) {
                        timerInmateMonitor.stopTimer();
                    }
                    if (!isFinishing()) {
                        getInactiveCallDialog().show();
                    }
                }
            }
        };

        // Countdown tick: it shows endTime minus now as HH:mm:ss. For example, 3,725,000 ms left
        // shows 01:02:05.
        callTimerInfoCallback = new SimpleCallback() {

            @Override
            public void callback2() {
            }

            @Override
            public void callback1() {
                long calductime = endTime - System.currentTimeMillis();
                // Zero still counts as valid and shows 00:00:00; only a negative remainder ends
                // the countdown.
                if (calductime >= 0) {
                    callTimerLabel.setText(utcTimerFormat.format(calductime));
                } else {
                    // The isTimerRunning check lets the disconnected dialog open only once; the
                    // timer is stopped before the dialog is shown. With endTime left at 0, the
                    // first tick takes this branch.
                    if (timerCallDuration != null && timerCallDuration.isTimerRunning()) {
                        timerCallDuration.stopTimer();
                        if (!isFinishing()) {
                            getDisconnectedDialog().show();
                        }
                    }
                }
            }
        };

        // The call-duration and monitor timers are started here and started again in onResume,
        // which runs after onCreate.
        timerCallDuration = new CustomTimer();
        timerCallDuration.startTimer(VideoActivity.this, 1000, callTimerInfoCallback);

        timerInmateMonitor = new CustomTimer();
        timerInmateMonitor.startTimer(VideoActivity.this, 5000, inmateConnectedCallback);

        timerFaderUpdate = new CustomTimer();
        timerFaderUpdate.startTimer(VideoActivity.this, 5000, updateFaderCallback);

        // Logs the join event; logVisitEvent returns early when no visit summary came with the
        // intent.
        logVisitEvent(LogVisitEventRequest.EventType.VISITOR_JOIN);
    }

    /**
     * Maps mute to audio status 0 and unmute to 1; any exception is logged and swallowed, so the
     * UI may change while the audio state does not.
     */
    private void microphoneMute(boolean value) {
        try {
            if(value) {
                TelepmxProxy.setAudioCallStatus(0);
            } else {
                TelepmxProxy.setAudioCallStatus(1);
            }
        } catch (Exception e) {
            LogUtil.log(Log.ERROR, TAG, "Error setting mic mute to " + value, e);
            e.printStackTrace();
        }
    }

    /**
     * Toggles from the state the client reports: an unmute clears the button tint and a mute
     * applies the muted tint.
     */
    private void microphoneMute(final ImageButton btnMute) {
        if (isMicrophoneMute()) {
            microphoneMute(false);
            btnMute.getBackground().clearColorFilter();
            LogUtil.info(TAG, "Microphone was unmuted");
        } else {
            microphoneMute(true);
            btnMute.getBackground().setColorFilter(0xFFFF0000, PorterDuff.Mode.SRC_ATOP);
            LogUtil.info(TAG, "Microphone was muted");
        }
    }

    /**
     * Returns false when the query throws, so a failing query makes the next tap attempt to mute.
     */
    private boolean isMicrophoneMute() {
        boolean isMute = false;
        try {
            isMute = TelepmxProxy.isMicroPhoneMuted() == 1;
        } catch (Exception e) {
            LogUtil.log(Log.ERROR, TAG, "Error checking if mic was muted", e);
            e.printStackTrace();
        }
        return isMute;
    }

    /**
     * A status of 1 means call activity; an exception yields false, which inactivity detection
     * reads as no activity.
     */
    private boolean getCallActivityFlag() {
        boolean getCallActivityFlag = false;
        try {
            getCallActivityFlag = TelepmxProxy.getCallActivityFlag() == 1;
        } catch (Exception e) {
            LogUtil.log(Log.ERROR, TAG, "Error checking if client.getCallActivityFlag", e);
            e.printStackTrace();
        }
        return getCallActivityFlag;
    }

    /**
     * doEndCall must be set before finish, because onStop reads it to decide between terminating
     * the call and only suspending it.
     */
    private void hangUp() {
        doEndCall = true;
        finish();
    }

    /**
     * Shown when no client context is available for the chosen backend; OK closes the activity
     * without hangUp, so onStop will suspend the call rather than end it.
     */
    private AlertDialog getClientContextErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(getString(R.string.video_session_page_inmate_client_error_popup_title))
                .setMessage(getString(R.string.video_session_page_inmate_client_error_popup_text))
                .setPositiveButton(R.string.popup_ok_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                        dialog.dismiss();
                    }
                });
        return builder.create();
    }

    /**
     * Confirmation for leaving: Yes goes through hangUp so the call is terminated, and No only
     * dismisses the dialog.
     */
    private AlertDialog getBackPressedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(getString(R.string.video_session_page_end_session_popup_title))
                .setMessage(getString(R.string.video_session_page_end_session_popup_text))
                .setPositiveButton(R.string.popup_yes_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        hangUp();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.popup_no_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        return builder.create();
    }

    /**
     * Used when the party goes offline or the visit time runs out; OK finishes without setting
     * doEndCall, so onStop takes the holdCall path.
     */
    private AlertDialog getDisconnectedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(getString(R.string.video_session_page_warning_popup_title))
                .setMessage(getString(R.string.video_session_page_inmate_desconnected_popup_message))
                .setPositiveButton(R.string.popup_ok_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    	finish();
                        dialog.dismiss();
                    }
                });
        return builder.create();
    }

    /**
     * Unlike the disconnected dialog, OK here calls hangUp, so onStop terminates the call.
     */
    private AlertDialog getInactiveCallDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(getString(R.string.video_session_page_warning_popup_title))
                .setMessage(getString(R.string.video_session_page_inmate_inactive_session_popup_text))
                .setPositiveButton(R.string.popup_ok_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        hangUp();
                        dialog.dismiss();
                    }
                });
        return builder.create();
    }

    @Override
    protected void onStart() {
        Log.i(TAG, "onStart()");
        super.onStart();
    }

    private void switchCamera() {
        smallCameraPreview.switchFrontBackCameras();
    }

    /**
     * Picks the legacy or next-gen session info and host string by clientBackend, splits the host
     * URL into protocol and authority-plus-path, and passes them with contract and site IDs (both
     * defaulting to "0") to the base-class setup.
     */
    public void setupMobileClientContext() {
        LoginResponse.Result.LoginSessionInfo aClientContext =
                clientBackend < 2 ? BaseActivity.legacyClientContext : BaseActivity.nextGenClientContext;


        // A null context for the chosen backend skips setup and shows the client error dialog
        // instead.
        if (aClientContext != null) {
            try {
                URL host_url = new URL(getString(clientBackend < 2 ?
                        R.string.legacy_telecore_data_services_host :
                        R.string.nextgen_telecore_data_services_host));

                String aHost = host_url.getAuthority() + host_url.getPath();
                String aProtocol = host_url.getProtocol();
                String contractId = bundle.getString("m.strContractID", "0");
                String siteId = bundle.getString("m.strSiteID", "0");

                LogUtil.info(TAG, "CLIENT CONTEXT ... with clientBackend = " + clientBackend + " host= " + aHost + " site : " + siteId);

               requestLowLevelClientContextSetup(client, aClientContext, aProtocol, aHost, contractId, siteId);

            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.error(TAG, "CRITICAL CLIENT CONTEXT ERROR ... with defaultClientBackend = " + clientBackend);
            }
        } else {
            LogUtil.error(TAG, "CRITICAL CLIENT CONTEXT NULL ... with defaultClientBackend = " + clientBackend);
            getClientContextErrorDialog().show();
        }
    }

    @Override
    public void onBackPressed() {
        // Routes the system back action through the same confirmation as the hang-up button, so
        // back never leaves silently.
        if (!isFinishing()) {
            getBackPressedDialog().show();
        }
    }

    @Override
    public void finish() {
        // Stops the front-end messenger before the activity finishes, so no more listener messages
        // are handled after a finish request; onPause and onStop stop it as well.
        client.stopFrontEndMessenger();
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume()");

        // Reads the backend type here rather than in onCreate, so setupMobileClientContext below
        // sees the value for this resume.
        clientBackend = bundle.getInt("m.videoBackendType", 0);

        setupMobileClientContext();

        // A new ListenerTest1 is registered on each resume, since onPause stops the messenger.
        client.startFrontMessengerThread(this, new ListenerTest1());

        if(timerInmateMonitor != null) {
            timerInmateMonitor.startTimer(this, 5000, inmateConnectedCallback);
        } else {
            timerInmateMonitor = new CustomTimer();
            timerInmateMonitor.startTimer(this, 5000, inmateConnectedCallback);
        }

        // Resets the inactivity baseline, so a resume does not trigger the 60-second inactive
        // check right away.
        leftSessionTimeStr = "";
        lastSessionInfoUpdateTime = System.currentTimeMillis();

        if(timerCallDuration != null) {
            timerCallDuration.startTimer(this, 1000, callTimerInfoCallback);
        } else {
            timerCallDuration = new CustomTimer();
            timerCallDuration.startTimer(this, 1000, callTimerInfoCallback);
        }

        // Clears any earlier hang-up request, so a resumed screen leaves by suspending unless the
        // user hangs up again.
        doEndCall = false;
    }

    /**
     * A null message changes only the banner's visibility and keeps the current text.
     */
    private void showConnecting(boolean show, String message) {
        if (show) {
            llConnecting.setVisibility(View.VISIBLE);
        } else {
            llConnecting.setVisibility(View.GONE);
        }
        if (message != null) {
            tvConnecting.setText(message);
        }
    }

    @Override
    protected void onPause() {
        client.stopFrontEndMessenger();
        LogUtil.info(TAG, "onPause()");
        super.onPause();
    }

    /**
     * Stops the monitor timer before the call is ended or suspended, so no status poll or dialog
     * runs during teardown.
     */
    @Override
    protected void onStop() {
        if (timerInmateMonitor != null && timerInmateMonitor.isTimerRunning()) {
            timerInmateMonitor.stopTimer();
        }

        if (doEndCall) {
            endCall();
        } else {
            holdCall();
        }

        if (timerCallDuration != null && timerCallDuration.isTimerRunning()) {
            timerCallDuration.stopTimer();
        }

        client.stopFrontEndMessenger();

        super.onStop();
        Log.i(TAG, "onStop()");


        // Calling finish here means that once the screen is no longer visible the activity is
        // closed rather than kept for a later resume.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Only the fader timer is stopped here; the other two are stopped in onStop.
        if (timerFaderUpdate != null) {
            timerFaderUpdate.stopTimer();
        }
        super.onDestroy();
    }

    /**
     * Asks the client to suspend the visit with the call bundle; always returns true.
     */
    public boolean holdCall() {
        client.requestVisitSuspension(bundle);
        Log.i(TAG, "holdcall");
        return true;
    }

    /**
     * Logs the visitor-left event before asking the client to terminate the call; always returns
     * true.
     */
    public boolean endCall() {

        logVisitEvent(LogVisitEventRequest.EventType.VISITOR_LEFT);

        client.launchMessengerTaskToTerminateCall(bundle);
        Log.i(TAG, "endcall");
        return true;
    }

    /**
     * Starts the fade-out, sets the new text, then starts the fade-in; the animation listeners set
     * the final visibility.
     */
    private void updateWaitingMessage(String msg) {
        tvWaitMessage.startAnimation(mFadeOut);
        tvWaitMessage.setText(msg);
        tvWaitMessage.startAnimation(mFadeIn);
    }

    /**
     * Declared as a field initializer so it exists before onCreate hands it to timerFaderUpdate.
     * Example with three messages: the index goes 0, 1, 2 and then wraps to 0.
     */
    private SimpleCallback updateFaderCallback = new SimpleCallback() {

        @Override
        public void callback2() {
        }

        @Override
        public void callback1() {
            updateWaitingMessage(holdStringArray[lineShowCounter]);
            lineShowCounter++;
            lineShowCounter = lineShowCounter % holdStringArraySize;
        }
    };

    /**
     * Sends the call request for this bundle; called once the remote party has been reported
     * online.
     */
    public boolean startCall() {
        client.launchMessengerTaskToNofityCallRequest(bundle);

        Log.i(TAG, "startCall");
        return true;
    }

    /**
     * Receives messenger notifications: 16 and 17 set the online flag, 20 stores the
     * remaining-time text and refreshes the inactivity timestamp, and 18, 19 and unknown codes are
     * only logged or ignored.
     */
    private class ListenerTest1 implements FrontCallBack {

        @Override
        public void onTeleClientMessage(int what, String arg) {
            switch (what) {
                case 16: { // user online
                    Log.d(TAG, " NOTIF USER_ONLINE ... uuid : " + arg);
                    isInmateConnected = true;

                    break;
                }
                case 17: { // user offline
                    Log.d(TAG, " NOTIF USER_OFFLINE ... uuid : " + arg);
                    isInmateConnected = false;
                    break;
                }
                case 18: { // call on hold
                    Log.d(TAG, " NOTIF CALL_ONHOLD ... from : " + arg);
                    break;
                }
                case 19: { // audio on hold
                    Log.d(TAG, " NOTIF AUDIO_ONHOLD ... from  : " + arg);
                    break;
                }
                case 20: { // remaining session time info
                    // Only code 20 keeps the inactivity check from firing; with no such message
                    // for over a minute and no call activity, the inactive dialog appears.
                    leftSessionTimeStr = arg;
                    lastSessionInfoUpdateTime = System.currentTimeMillis();
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Builds a visit event request from the visit summary and the video-visit account ID and sends
     * it with a response handler that ignores the reply.
     */
    private void logVisitEvent(LogVisitEventRequest.EventType eventType) {

        if(visitSummary == null) {
            return;
        }

        ContactInfo contactInfo = GlobalDataUtil.getInstance(this).getContactInfo();
        // Missing contact info triggers logout and drops the event; a missing video account drops
        // it without logging out.
        if(contactInfo == null) {
            LogUtil.error(TAG, "ERROR: Contact info is now null, user needs to relogin");
            logout(null);
            return;
        }

        ServiceProduct videoAccount = contactInfo.getServiceProduct(LegacyAccountType.VIDEO_VISIT);

        if(videoAccount == null) {
            return;
        }

        long accountId = videoAccount.getAccountId();

        LogVisitEventRequest request = new LogVisitEventRequest();
        request.setSiteId(visitSummary.getSiteId());
        request.setAppointmentId(visitSummary.getAppointmentId());
        request.setUniqueUid(accountId);
        request.setMigrationIndicator(visitSummary.getMigrationIndicator());
        request.setEventTypeCd(eventType.getCode());
        request.setEventDetailTxt(eventType.getText());

        LogVisitEventService service = new LogVisitEventService() {
            @Override
            public void pass(BaseResponse response) { }
        };
        service.execute(this, request,  null);
    }
}
