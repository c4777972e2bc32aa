/*
 * Shows the account's upcoming video visits in a list and lets the user join, cancel or reschedule
 * each one. onCreate reads the schedule holder and account detail from the intent, initializes the
 * TelepmxProxy client and wires the refresh listeners. onResume starts the client's front
 * messenger, loads the list and starts a two-minute auto-refresh timer; onPause, onStop and finish
 * stop the messenger, and onStop also stops the timer. getAppointments is the single loader behind
 * swipe, menu, timer, resume and cancel success. Joining runs a chained camera-then-microphone
 * permission check, then getTelecoreVisit, then joinVisit, which picks a login session context to
 * build the video call parameters.
 */
package com.calrilor.videoclient.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.adapters.AppointmentsAdapter;
import com.calrilor.videoclient.controls.callback.SimpleCallback;
import com.calrilor.videoclient.controls.timer.CustomTimer;
import com.calrilor.videoclient.domain.AppointmentsRequest;
import com.calrilor.videoclient.domain.AppointmentsResponse;
import com.calrilor.videoclient.domain.CancelRequest;
import com.calrilor.videoclient.domain.CancelResponse;
import com.calrilor.videoclient.domain.LoginResponse;
import com.calrilor.videoclient.domain.TelecoreAppointmentsResponse;
import com.calrilor.videoclient.domain.VisitSummaryListRequest;
import com.calrilor.videoclient.domain.VisitSummaryListResponse;
import com.calrilor.videoclient.domain.advanceconnect.AccountDetail;
import com.calrilor.videoclient.domain.appointment.LiveVisitList;
import com.calrilor.videoclient.domain.appointment.VisitSummary;
import com.calrilor.videoclient.domain.enums.VisitorType;
import com.calrilor.videoclient.domain.facility.ScheduleVisitHolder;
import com.calrilor.videoclient.domain.payment.ContactInfo;
import com.calrilor.videoclient.fragment.SupportFragment;
import com.calrilor.videoclient.services.CalendarSyncService;
import com.calrilor.videoclient.services.EndpointHandler;
import com.calrilor.videoclient.services.EndpointListener;
import com.calrilor.videoclient.teleclient.FrontCallBack;
import com.calrilor.videoclient.teleclient.TelepmxProxy;
import com.calrilor.videoclient.teleclient.VideoActivity;
import com.calrilor.videoclient.utils.CalendarUtil;
import com.calrilor.videoclient.utils.FileUtil;
import com.calrilor.videoclient.utils.GlobalDataUtil;
import com.calrilor.videoclient.utils.LogUtil;
import com.calrilor.videoclient.utils.PermissionsUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * AppointmentsActivity Screen; Shows appointments for the video visit.
 */
public class AppointmentsActivity extends BaseActivity {

    public static final String TAG = "AppointmentsActivity";
    private static SimpleDateFormat sdfTelecore = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH);
    /**
     * Parses a visit's start time in cancelAppointment; its zone is reset to the visit's zone
     * before every parse, so it keeps the last visit's zone between calls.
     */
    private static SimpleDateFormat sdfFFWSstartDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
    /**
     * Formats the cancel request's appointment time and is set to UTC before each use, e.g. a
     * 10:00 start in a zone five hours behind UTC comes out as 15:00.
     */
    private static SimpleDateFormat sdfFfmobile = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    private ProgressBar progressBar;
    private RecyclerView recList = null;
    /**
     * Required intent extra; supplies the reschedule extra, the account type for client context
     * setup and the visitor type of a cancel request.
     */
    private ScheduleVisitHolder scheduleVisitHolder = null;
    /**
     * Guards getAppointments against overlapping loads: set true before the request and cleared in
     * both the success and error callbacks.
     */
    private boolean isRefreshing = false;
    /**
     * Wraps the list; after each load exactly one of this and swipeRefreshEmptyLayout is visible,
     * so a pull can start from either.
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    private SwipeRefreshLayout swipeRefreshEmptyLayout;
    /**
     * Fired by the refresh timer; only callback1 does work, reloading the list.
     */
    private SimpleCallback refreshAppointmentsCallback;
    /**
     * Created lazily by whichever of startRefreshTimer or stopRefreshTimer runs first.
     */
    private CustomTimer timerRefreshAppointments;
    private TelepmxProxy client;
    /**
     * The visit whose Join was tapped, kept across the asynchronous permission dialogs so
     * onRequestPermissionsResult can continue with it.
     */
    private VisitSummary mVisitSummary;
    /**
     * Required intent extra; gives the account id for the list request and the email for the
     * telecore request.
     */
    private AccountDetail accountDetail;

    @SuppressLint("SoonBlockedPrivateApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        //
        // Forces ViewConfiguration to report that the device has no permanent menu key
        //
        final boolean ENABLE_EMUI_MENUKEY_FIX = true;
        // Runs before super.onCreate so the changed value is in place before the action bar is
        // built; getDeclaredField throws when the field is absent on a platform version, and the
        // catch lets the activity start anyway.
        try {
            if (ENABLE_EMUI_MENUKEY_FIX) {
                ViewConfiguration config = ViewConfiguration.get(this);
                Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
                if (menuKeyField != null) {
                    menuKeyField.setAccessible(true);
                    menuKeyField.setBoolean(config, false);
                }
            }
        } catch (Exception ex) {
            // Ignore
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointments);
        displayToolBar((Toolbar) findViewById(R.id.appointments_activity_toolbar), true, R.string.svc_navigation_bar_short_title);

        LogUtil.info(TAG, "Starting AppointmentsActivity");

        // finish() does not leave onCreate, so without the extra the remaining setup still runs
        // with scheduleVisitHolder left null.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey(SupportFragment.Companion.getEXTRA_SCHEDULE_VISIT())) {
            scheduleVisitHolder = (ScheduleVisitHolder) getIntent().getExtras().getSerializable(SupportFragment.Companion.getEXTRA_SCHEDULE_VISIT());
        } else {
            finish();
        }

        // The same pattern applies to the "accountDetail" extra: a missing key marks the activity
        // finishing but setup continues.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("accountDetail")) {
            accountDetail = (AccountDetail) getIntent().getExtras().getSerializable("accountDetail");
        } else {
            Log.e(TAG, "ERROR : FAILED to launch VideoLandingPage with appropriate intent params ");
            finish();
        }

        // initialize client
        client = new TelepmxProxy();
        // The client's log base path is the app storage directory, or an empty string when
        // FileUtil returns none.
        String path = FileUtil.getStorageDir(this) != null ?
                FileUtil.getStorageDir(this).getAbsolutePath() : "";
        Log.d(TAG, "onCreate ... logBasePath = "+path);
        // A return of 0 means the low-level client initialized; only then is the inherited
        // isLowLevelClientInit flag set.
        int ret = client.initCoreTeleClientTelepmx(getCurrentVersion(), path);
        if(ret == 0) {
            isLowLevelClientInit = true;
        }

        Log.d(TAG, "onCreate ... after... initCoreTeleClient = "+ret+
                " and clientLoginStatus = "+TelepmxProxy.getClientLoginStatus());
        progressBar = findViewById(R.id.progressBar);

        recList = findViewById(R.id.recyclerView);
        // The list size changes on every load, so the RecyclerView is not told its size is fixed.
        recList.setHasFixedSize(false);
        LinearLayoutManager llm = new LinearLayoutManager(this);

        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recList.setLayoutManager(llm);

        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        // Both layouts reload through getAppointments, whose isRefreshing guard drops a pull made
        // while a load is running.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            LogUtil.debug(TAG, "onRefresh SwipeRefreshLayout");
            getAppointments();
        });

        swipeRefreshEmptyLayout = findViewById(R.id.swipe_refresh_empty);
        swipeRefreshEmptyLayout.setOnRefreshListener(() -> {
            LogUtil.debug(TAG, "onRefresh SwipeRefreshEmptyLayout");
            getAppointments();
        });

        // Adapts the shared SimpleCallback shape to the timer; callback2 is left empty because the
        // timer path only needs the first.
        refreshAppointmentsCallback = new SimpleCallback() {
            @Override
            public void callback1() {
                LogUtil.info(TAG, "Auto refreshing appointments list");
                getAppointments();
            }

            @Override
            public void callback2() { }

        };
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Handle menu events
        getMenuInflater().inflate(R.menu.menu_appointments, menu);
        // Clears any tint on the icon of the first inflated item, then showAmelia (inherited)
        // adjusts the menu; returning true displays it.
        MenuItem menuItem = menu.getItem(0);
        menuItem.getIcon().clearColorFilter();
        showAmelia(menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        // Refresh reloads the list; test connection and help open other screens, and any other
        // item goes to the base class.
        if (id == R.id.refresh) {
            getAppointments();
            return true;
        } else if (id == R.id.test_connection) {
            // A login status of zero or less means the client is not logged in, so the speed test
            // is replaced by an informational dialog.
            if(TelepmxProxy.getClientLoginStatus() <= 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(true);
                builder.setTitle(getString(R.string.svc_my_sessions_page_speed_test_unavailable_popup_title))
                        .setMessage(getString(R.string.svc_my_sessions_page_speed_test_unavailable_popup_text))
                        .setPositiveButton(getString(R.string.popup_ok_button), (dialog, which) -> dialog.dismiss());
                AlertDialog infoDialogSpeedUnavailable = builder.create();
                infoDialogSpeedUnavailable.show();
            } else {
                startActivity(new Intent(this, SpeedTestActivity.class));
            }
            return true;
        } else if (id == R.id.help) {
            Intent intent = new Intent(this, HelpActivity.class);
            // The help screen receives its content as an HTML string under the "html" extra.
            intent.putExtra("html", getString(R.string.svc_my_sessions_page_menu_help_text));
            startActivity(intent);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Sets the menu items icon to actual icons w/text instead of just the 3
     * vertical dots w/text
     */
    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // Only action bar menus whose class is named MenuBuilder are touched; the hidden
        // setOptionalIconsVisible(true) is invoked by reflection so icons show beside text.
        if (featureId == Window.FEATURE_ACTION_BAR && menu != null) {
            if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
                try {
                    Method m = menu.getClass().getDeclaredMethod(
                            "setOptionalIconsVisible", Boolean.TYPE);
                    m.setAccessible(true);
                    m.invoke(menu, true);
                } catch (NoSuchMethodException e) {
                    Log.e(TAG, "onMenuOpened", e);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return super.onMenuOpened(featureId, menu);
    }


    /**
     * Loads future visits and rebuilds the list; returns at once when there is no login token or a
     * load is already running.
     */
    private void getAppointments() {

        LogUtil.info(TAG, "Getting appointments");
        if (GlobalDataUtil.getInstance(this).getLoginToken() == null || isRefreshing) {
            return;
        }

        if (swipeRefreshLayout == null) {
            finish();
            return;
        }

        isRefreshing = true;
        // The auto-refresh timer is paused for the duration of the load and restarted from both
        // callbacks, so the two-minute countdown begins after each load ends and never fires
        // mid-request.
        stopRefreshTimer();
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshEmptyLayout.isRefreshing();
        }

        VisitSummaryListRequest visitSummaryListRequest = new VisitSummaryListRequest();
        visitSummaryListRequest.setAccountId(accountDetail.getAccountId());
        // Asks for future visits only, capped at 200 rows.
        visitSummaryListRequest.setType("FUTURE");
        visitSummaryListRequest.setRowCount(200);

        ArrayList<VisitSummary> videoList = new ArrayList<>();

        getVisitSummaryList(this, progressBar, visitSummaryListRequest, videoList, new BaseActivity.VisitSummaryListCallback() {
            @Override
            public void error(VisitSummaryListResponse response) {
                LogUtil.info(TAG, "Error getting VisitSummaryListResponse");
                isRefreshing = false;
                startRefreshTimer();
                stopSwipeRefresh();
                showEndpointErrors(response);
                swipeRefreshLayout.setVisibility(View.GONE);
                swipeRefreshEmptyLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void success(List<VisitSummary> videoList) {
                // A fresh adapter is built per load, with the three visit actions bound to this
                // activity.
                AppointmentsAdapter adapter = new AppointmentsAdapter(AppointmentsActivity.this, videoList) {

                    @Override
                    public void joinVisit(VisitSummary visitSummary) {
                        // Stores the tapped visit before the permission check, since the check may
                        // finish later in onRequestPermissionsResult.
                        mVisitSummary = visitSummary;
                        checkRequiredPermissions();
                    }

                    @Override
                    public void visitCanceled(VisitSummary visitSummary) {
                        // A visible progress bar is used as the busy signal from running endpoint
                        // calls, so a second cancel tap is ignored until it hides.
                        if (progressBar.isShown()) {
                            LogUtil.debug(TAG, "Not going to cancel visit while another cancel is running");
                            return;
                        }

                        cancelAppointment(visitSummary);
                    }

                    @Override
                    public void visitRescheduled(VisitSummary visitSummary) {
                        if (progressBar.isShown()) {
                            LogUtil.debug(TAG, "Not allowing any clicks while endpoints are running");
                            return;
                        }

                        // The reschedule screen receives the visit under "VISITSUMMARY" and the
                        // schedule holder under "SCHEDULEHOLDER".
                        Intent intent = new Intent(AppointmentsActivity.this, RescheduleActivity.class);
                        intent.putExtra("VISITSUMMARY", visitSummary);
                        intent.putExtra("SCHEDULEHOLDER", scheduleVisitHolder);
                        startActivity(intent);
                    }
                };

                recList.setAdapter(adapter);
                isRefreshing = false;
                startRefreshTimer();
                stopSwipeRefresh();
                // A null or empty result shows the empty layout; any visit shows the list.
                if (videoList == null || videoList.size() == 0) {
                    swipeRefreshLayout.setVisibility(View.GONE);
                    swipeRefreshEmptyLayout.setVisibility(View.VISIBLE);
                } else {
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                    swipeRefreshEmptyLayout.setVisibility(View.GONE);
                }

                // A calendar id above zero means calendar sync is on; the loaded visits are
                // wrapped in an AppointmentsResponse and handed to CalendarSyncService.schedule.
                if (CalendarUtil.getInstance(AppointmentsActivity.this).getCalendarId() > 0) {
                    LogUtil.debug(TAG, "Calendar syncing is enabled, going to sync");
                    Intent intent = new Intent(AppointmentsActivity.this, CalendarSyncService.class);
                    intent.putExtra("com.calrilor.videoclient.INTENT_ACTION_CALENDAR_SYNC", "true");
                    AppointmentsResponse appointmentsResponse = new AppointmentsResponse();
                    appointmentsResponse.setResultList(videoList);
                    intent.putExtra("INTENT_ACTION_EXTRA_APPOINTMENTS", appointmentsResponse);
                    CalendarSyncService.schedule(AppointmentsActivity.this, intent);
                }

                //
                // Initialize the client context, if needed
                //
                verifyClientContextsFromSummary(client, videoList, scheduleVisitHolder.getAccountDetail().getAccountType(), null);
            }
        });
    }

    /**
     * Looks up the live visit for a summary and joins it; the request carries the summary's
     * appointment, site and migration indicator plus the account email.
     */
    private void getTelecoreVisit(final VisitSummary visitSummary) {
        AppointmentsRequest request = new AppointmentsRequest();

        // Returns when no visit was tapped, e.g. when a permission result arrives with
        // mVisitSummary still null.
        if (visitSummary == null)
            return;

        request.setAppointmentId(visitSummary.getAppointmentId());
        request.setSiteId(visitSummary.getSiteId());
        request.setMigrationIndicator(visitSummary.getMigrationIndicator());
        request.setVisitorEmail(accountDetail.getEmailAddress());

        EndpointHandler endpointHandler = new EndpointHandler(this);
        endpointHandler.setRequest(request);

        EndpointListener<TelecoreAppointmentsResponse> videoListener = new EndpointListener<TelecoreAppointmentsResponse>() {
            @Override
            public void pass(TelecoreAppointmentsResponse response) {
                LogUtil.debug(TAG, "Got telecore appointments");

                // A null or empty result is routed to fail, which only logs, so the tap ends
                // silently.
                if (response != null && response.getResultList() != null && response.getResultList().size() > 0) {
                    LiveVisitList visit = response.getResultList().get(0);
                    // The migration indicator must be non-null here; "NO" in any case gives
                    // backend 1, any other value gives 2, e.g. "no" maps to 1 and "YES" to 2.
                    if (visitSummary.getMigrationIndicator().equalsIgnoreCase("NO")) {
                        visit.setAppointmentVideoBackend(1);
                    } else {
                        visit.setAppointmentVideoBackend(2);
                    }
                    // Only the first live visit in the result is used.
                    joinVisit(visit, visitSummary);
                } else {
                    fail(response);
                }
            }

            @Override
            public void fail(TelecoreAppointmentsResponse response) {
                LogUtil.info(TAG, "Error getting appointments");
            }

        };

        // The progress bar handed to the endpoint handler is the same one the adapter's cancel and
        // reschedule handlers check.
        endpointHandler.getEndpoint(EndpointHandler.Endpoint.VISITS_TELECORE, progressBar, videoListener);
    }

    private void checkRequiredPermissions() {
        // An empty result means nothing is missing and the visit is fetched at once; otherwise the
        // chained request starts with the camera.
        if (PermissionsUtil.checkVideoVisitationPermissions(this).isEmpty()) {
            getTelecoreVisit(mVisitSummary);
        } else {
            // camera permission request
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 3327100);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Two-step chain: a camera grant triggers the microphone request, and a microphone grant
        // resumes with mVisitSummary; each denial shows its own dialog.
        switch (requestCode) {
            // camera permission request
            case 3327100: {
                // An empty grantResults array, as when the request is interrupted, is treated as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // microphone permission request
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 3328100);
                } else {
                    PermissionsUtil.showPermissionDeniedDialog(this,
                            getString(R.string.app_permission_camera_denied_title),
                            getString(R.string.app_permission_camera_video_session_denied_text));
                }
                break;
            }
            // microphone permission request
            case 3328100: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getTelecoreVisit(mVisitSummary);
                } else {
                    PermissionsUtil.showPermissionDeniedDialog(this,
                            getString(R.string.app_permission_microphone_denied_title),
                            getString(R.string.app_permission_microphone_video_session_denied_text));
                }
                break;
            }
        }
    }

    //  -- Note: "videoBackend" below 2 uses the legacy client context, otherwise the next-gen one
    private void joinVisit(LiveVisitList visit, VisitSummary visitSummary) {

        // The visit can only be joined once its telecore uid is non-blank; a null, empty or
        // whitespace-only uid shows the wait dialog instead.
        if (visit.getInmateInfo() != null
                && visit.getInmateInfo().getTelecoreUid() != null
                && !"".equals(visit.getInmateInfo().getTelecoreUid().trim())) {

            Intent intent = new Intent(this, VideoActivity.class);
            intent.putExtra("visitSummary", visitSummary);

            // legacyClientContext and nextGenClientContext are inherited fields, filled by
            // verifyClientContextsFromSummary at the end of each successful load.
            final LoginResponse.Result.LoginSessionInfo clientLoginSessionInfo =
                    (visit.getAppointmentInfo().getVideoBackend() < 2) ?
                    legacyClientContext : nextGenClientContext;

            // When the chosen context has not been set up, a toast replaces the call screen.
            if(clientLoginSessionInfo != null) {
                // The call parameters combine the session id and token of the chosen context with
                // the live visit and travel to VideoActivity under INTENT_VIDEOCALL_PARAMS.
                Bundle callInfoBundle = TelepmxProxy.getCallInfoBundle(
                        clientLoginSessionInfo.getClientLoginSessionId(),
                        clientLoginSessionInfo.getClientLoginSessionToken(),
                        visit);
                intent.putExtra(VideoActivity.INTENT_VIDEOCALL_PARAMS, callInfoBundle);
                startActivity(intent);
            } else {
                Toast.makeText(this, R.string.svc_my_sessions_page_call_request_error_android, Toast.LENGTH_LONG).show();
            }

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.svc_my_sessions_page_wait_for_inmate_popup_title);
            builder.setMessage(R.string.svc_my_sessions_page_wait_for_inmate_popup_text);

            builder.setPositiveButton(R.string.popup_ok_button,
                    (dialog, which) -> dialog.dismiss());
            final AlertDialog infoDialogVisitMustStart = builder.create();
            infoDialogVisitMustStart.show();
        }
    }

    /**
     * Restarts rather than stacks: a running timer is stopped before the new one starts, so there
     * is at most one schedule.
     */
    private void startRefreshTimer() {
        if (timerRefreshAppointments == null) {
            timerRefreshAppointments = new CustomTimer();
        } else if (timerRefreshAppointments.isTimerRunning()) {
            timerRefreshAppointments.stopTimer();
        }

        // First run and period are both 120 * 1000L = 120,000 ms, i.e. two minutes; the long
        // literal keeps the product in long arithmetic.
        timerRefreshAppointments.startTimer(this, 120 * 1000L, 120 * 1000L, refreshAppointmentsCallback);
    }

    private void stopRefreshTimer() {
        // Also creates the timer when absent, so a later startRefreshTimer always finds an
        // instance.
        if (timerRefreshAppointments == null) {
            timerRefreshAppointments = new CustomTimer();
        } else if (timerRefreshAppointments.isTimerRunning()) {
            timerRefreshAppointments.stopTimer();
        }
    }

    private void stopSwipeRefresh() {
        // Both layouts are cleared because either one may have started its spinner.
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshEmptyLayout.setRefreshing(false);
    }

    /**
     * Cancels a visit; without stored contact info the user is logged out and no request is sent.
     */
    private void cancelAppointment(VisitSummary visitSummary) {
        ContactInfo contactInfo = GlobalDataUtil.getInstance(this).getContactInfo();
        if (contactInfo == null) {
            Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin");
            logout(null);
            return;
        }

        CancelRequest request = new CancelRequest();
        // The appointment id is narrowed to int before being sent as a decimal string.
        int appointId = (int) visitSummary.getAppointmentId();
        request.setAcctId(contactInfo.getVideoAccountId());
        request.setAptId(String.valueOf(appointId));
        request.setInmatePaid(visitSummary.isInmatePaid());

        // Parses the start time in the visit's zone and re-formats it in UTC; an unknown zone ID
        // falls back to GMT, and a parse failure is only logged, leaving the date unset while the
        // request is still sent.
        try {
            sdfFFWSstartDateTime.setTimeZone(TimeZone.getTimeZone(visitSummary.getTimeZone()));
            Date date = sdfFFWSstartDateTime.parse(visitSummary.getStartDateTime());
            sdfFfmobile.setTimeZone(TimeZone.getTimeZone("UTC"));
            request.setAppointmentDateTime(sdfFfmobile.format(date));
        } catch (Exception e) {
            LogUtil.error(TAG, "Error parsing date, e=" + e.getMessage());
        }
        request.setVisitType(visitSummary.getVisitType().getParameter());
        request.setSiteId(visitSummary.getSiteId());
        request.setDisplayId(visitSummary.getDisplayId());
        // Attorney video accounts cancel as ATTORNEY; all other account types cancel as HOMEUSER.
        request.setVisitorType(scheduleVisitHolder.getAccountType().isVideoVisitAttorney() ? VisitorType.ATTORNEY.getVisitorType() : VisitorType.HOMEUSER.getVisitorType());

        EndpointHandler endpointHandler = new EndpointHandler(this);
        endpointHandler.setRequest(request);

        EndpointListener<CancelResponse> listener = new EndpointListener<CancelResponse>() {
            @Override
            public void pass(CancelResponse response) {
                // A successful cancel reloads the list so the cancelled visit disappears.
                getAppointments();
                LogUtil.debug(TAG, "Cancel Completed!");
            }

            @Override
            public void fail(CancelResponse response) {

            }
        };

        endpointHandler.getEndpoint(EndpointHandler.Endpoint.CANCEL, progressBar, listener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The messenger delivers client notifications to ListenerTest2 only while the activity is
        // in the foreground.
        if(client != null) {
            client.startFrontMessengerThread(this, new ListenerTest2());
        }

        getAppointments();
        // Called right after getAppointments starts its load, so a timer is also running during
        // that first load.
        startRefreshTimer();
        Log.i(TAG, "onResume*");

    }

    @Override
    protected void onPause() {
        // The messenger is stopped before super.onPause so no notifications arrive once the
        // activity leaves the foreground.
        if(client != null) {
            client.stopFrontEndMessenger();
        }

        super.onPause();
        Log.i(TAG, "onPAUSE*");

    }

    @Override
    protected void onStop() {
        if(client != null) {
            client.stopFrontEndMessenger();
        }

        // The timer stops only here, not in onPause, so auto-refresh can still fire while the
        // activity is paused but visible.
        stopRefreshTimer();
        super.onStop();
        Log.i(TAG, "onStop()");
    }

    @Override
    public void finish() {
        // Stopping here covers the finish calls made from onCreate or getAppointments, which may
        // come before onPause runs.
        if(client != null) {
            client.stopFrontEndMessenger();
        }
        super.finish();
    }


    /**
     * Receives client notifications by integer code; codes 16 to 19 are only logged with their
     * payload and every other code is ignored.
     */
    private class ListenerTest2 implements FrontCallBack {
        @Override
        public void onTeleClientMessage(int msg,  String message){

            switch (msg) {

                // user online notification
                case 16:
                    Log.d(TAG, " NOTIF USER_ONLINE ... uuid : "+message);
                    break;

                // user offline notification
                case 17:
                    Log.d(TAG, " NOTIF USER_OFFLINE ... uuid : "+message);
                    break;

                // call on hold notification
                case 18:
                    Log.d(TAG, " NOTIF CALL_ONHOLD ... from : "+message);
                    break;

                // audio on hold notification
                case 19:
                    Log.d(TAG, " NOTIF AUDIO_ONHOLD ... from  : "+message);
                    break;

                default:
                    break;
            }
        }
    }

}
