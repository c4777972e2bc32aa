package com.calrilor.videoclient.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.URLSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.auth0.android.jwt.JWT;
import com.calrilor.videoclient.R;
import com.calrilor.videoclient.appsync.AWSClientFactory;
import com.calrilor.videoclient.controls.callback.SimpleCallback;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.domain.BaseResponse;
import com.calrilor.videoclient.domain.CancelRequest;
import com.calrilor.videoclient.domain.ContactRequest;
import com.calrilor.videoclient.domain.LoginResponse;
import com.calrilor.videoclient.domain.LoginToken;
import com.calrilor.videoclient.domain.RequestClientContextInfo;
import com.calrilor.videoclient.domain.ServerConstants;
import com.calrilor.videoclient.domain.VisitSummaryListRequest;
import com.calrilor.videoclient.domain.VisitSummaryListResponse;
import com.calrilor.videoclient.domain.appointment.VisitSummary;
import com.calrilor.videoclient.domain.enums.VisitorType;
import com.calrilor.videoclient.domain.facility.ScheduleVisitHolder;
import com.calrilor.videoclient.domain.payment.ContactInfo;
import com.calrilor.videoclient.notifications.BasePush;
import com.calrilor.videoclient.services.AmeliaBroadcastReceiver;
import com.calrilor.videoclient.services.EndpointHandler;
import com.calrilor.videoclient.services.EndpointListener;
import com.calrilor.videoclient.services.endpoint.ContactInfoService;
import com.calrilor.videoclient.services.endpoint.ContactProductsService;
import com.calrilor.videoclient.teleclient.TelepmxProxy;
import com.calrilor.videoclient.utils.CustomURLSpan;
import com.calrilor.videoclient.utils.DialogUtil;
import com.calrilor.videoclient.utils.FileUtil;
import com.calrilor.videoclient.utils.GlobalDataUtil;
import com.calrilor.videoclient.utils.LogUtil;
import com.calrilor.videoclient.utils.NetUtil;
import com.calrilor.videoclient.utils.PushUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens: session (logout, contact info, visit list, video client contexts),
 * error and message dialogs, and the Amelia assistant menu item.
 */
public class BaseActivity extends ToolbarBaseActivity {
    public static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * Client contexts of the legacy (video backend below 2) and the next-gen video backend. They
     * are shared by all screens and dropped on logout.
     */
    public static LoginResponse.Result.LoginSessionInfo legacyClientContext;
    public static LoginResponse.Result.LoginSessionInfo nextGenClientContext;
    /**
     * The native video client is initialised once per process.
     */
    public static boolean isLowLevelClientInit = false;

    private static String currentClassName;

    /**
     * Set in onCreate from isNetworkAvailable.
     */
    protected boolean hasNetwork;

    /**
     * For failures the app cannot run without: closes the screen.
     */
    protected SimpleCallback criticalFailureCallBack = new SimpleCallback() {
        @Override
        public void callback1() {
            finish();
        }

        @Override
        public void callback2() {
        }
    };

    private LoginResponse.Result.LoginSessionInfo defaultClientContext;
    private ScheduleVisitHolder scheduleVisitHolder;
    private boolean ameliaAllowed = true;
    private final AmeliaBroadcastReceiver.ShowAmeliaListener showAmeliaListener = this::showAmeliaPopUp;

    /**
     * Token-invalid broadcasts log the user out; other AppSync errors show the default error.
     */
    private final BroadcastReceiver apolloErrorReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getBooleanExtra(AWSClientFactory.Companion.getEXTRA_JWT_INVALID(), false)) {
                // Only a logged-in user is sent back to login.
                if (GlobalDataUtil.getInstance(BaseActivity.this).getLoginToken() != null) {
                    logout(null, true);
                }
            } else if (intent.getBooleanExtra(AWSClientFactory.Companion.getEXTRA_GENERIC_ERROR(), false) && !isFinishing()) {
                getDefaultEndpointErrorDialog(null).show();
            }
        }
    };

    /**
     * Used to reach the protected dialog logic of EndpointListener.
     */
    private static class EndpointErrorListener extends EndpointListener<BaseResponse> {
        @Override
        public void pass(BaseResponse response) {
        }

        void show(Context context, BaseResponse response, SimpleCallback callback) {
            showEndpointError(context, response, callback);
        }
    }

    /**
     * Callback of getVisitSummaryList.
     */
    public interface VisitSummaryListCallback {
        void success(List<VisitSummary> visitSummaryList);

        void error(VisitSummaryListResponse response);
    }

    /**
     * Also used without a screen (CalendarSyncer), for getVisitSummaryList with its own context.
     */
    public BaseActivity() {
    }

    /**
     * The simple name of the activity that was resumed last.
     */
    public static String getCurrentClassName() {
        return currentClassName;
    }

    /**
     * Delegates to STouchListener: true when the release lies inside the view.
     */
    public static boolean buttonPressed(View v, MotionEvent event) {
        return STouchListener.buttonPressed(v, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hasNetwork = isNetworkAvailable();
    }

    @Override
    protected void onResume() {
        super.onResume();
        currentClassName = getClass().getSimpleName();
        LocalBroadcastManager.getInstance(this).registerReceiver(apolloErrorReceiver,
                new IntentFilter(AWSClientFactory.Companion.getBROADCAST_APOLLO_ERROR()));
        AmeliaBroadcastReceiver.Companion.setShowAmeliaListener(showAmeliaListener);
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(apolloErrorReceiver);
        // Only this screen's own listener is dropped; the next screen may have set its own already.
        if (AmeliaBroadcastReceiver.Companion.getShowAmeliaListener() == showAmeliaListener) {
            AmeliaBroadcastReceiver.Companion.setShowAmeliaListener(() -> { });
        }
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_amelia) {
            ameliaClicked();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the Amelia pop-up once the delay of AmeliaBroadcastReceiver has passed.
     */
    private void showAmeliaPopUp() {
        if (!isFinishing() && !isDestroyed() && !GlobalDataUtil.isAmeliaOpen) {
            startActivity(new Intent(this, AmeliaPopUpActivity.class));
        }
    }

    /**
     * Opens the Amelia chat, or offers a new login when the session token has expired.
     */
    public void ameliaClicked() {
        LoginToken loginToken = GlobalDataUtil.getInstance(this).getLoginToken();
        if (loginToken == null || loginToken.getIdToken() == null
                || AWSClientFactory.Companion.isExpired(new JWT(loginToken.getIdToken()))) {
            DialogUtil.showLoginExpiredDialog(this, new SimpleCallback() {
                @Override
                public void callback1() {
                    logout(null, true);
                }

                @Override
                public void callback2() {
                }
            });
            return;
        }
        startActivity(new Intent(this, AmeliaActivity.class));
    }

    /**
     * Shows the Amelia menu item when the server offers the chat and the screen allows it.
     */
    public void showAmelia(Menu menu) {
        MenuItem item = menu.findItem(R.id.menu_amelia);
        if (item != null) {
            ServerConstants serverConstants = GlobalDataUtil.getInstance(this).getServerConstants();
            item.setVisible(ameliaAllowed && serverConstants != null && serverConstants.isShowChat());
        }
    }

    /**
     * Allows or hides the Amelia menu item for the current screen.
     */
    public void showAmelia(boolean show) {
        ameliaAllowed = show;
        invalidateOptionsMenu();
    }

    /**
     * Asks for the action bar window feature; call before setContentView.
     */
    public void actionBar() {
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
    }

    /**
     * Leaves full screen mode.
     */
    public void showSystemUI() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /**
     * Replaces the links of the text view by links drawn without an underline.
     */
    public void stripUnderlines(TextView textView) {
        Spannable spannable = new SpannableString(textView.getText());
        for (URLSpan span : spannable.getSpans(0, spannable.length(), URLSpan.class)) {
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);
            spannable.removeSpan(span);
            spannable.setSpan(new CustomURLSpan(span.getURL()), start, end, 0);
        }
        textView.setText(spannable);
    }

    public boolean isNetworkAvailable() {
        return NetUtil.hasNetwork(this);
    }

    /**
     * The app's version name, or null when it cannot be read.
     */
    public String getCurrentVersion() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            LogUtil.error(TAG, "Could not read the app version: " + e.getMessage());
        }
        return null;
    }

    /**
     * Compares dotted version numbers part by part; a missing part counts as 0.
     *
     * @return a positive number when version1 is newer, 0 when equal, negative when older
     */
    public int versionCompare(String version1, String version2) {
        String[] parts1 = version1.split("\\.");
        String[] parts2 = version2.split("\\.");
        for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
            int part1 = i < parts1.length ? versionPart(parts1[i]) : 0;
            int part2 = i < parts2.length ? versionPart(parts2[i]) : 0;
            if (part1 != part2) {
                return Integer.compare(part1, part2);
            }
        }
        return 0;
    }

    /**
     * The leading digits of a version part ("3-beta" gives 3).
     */
    private static int versionPart(String part) {
        String digits = part.trim().replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    // ------------------------------------------------------
    // Dialogs

    public Dialog getBasicMessageBox(String title, String message) {
        return DialogUtil.getCustomDialog(this, title, message);
    }

    public Dialog getMessageBoxWithCallBack(String title, String message, SimpleCallback callback) {
        return DialogUtil.getCustomDialog(this, title, message, callback);
    }

    /**
     * Keeps the spans of the message; OK runs callback1.
     */
    public Dialog getAlertBoxWithCallback(String title, CharSequence message, SimpleCallback callback) {
        return new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.popup_ok_button, (dialog, which) -> {
                    dialog.dismiss();
                    if (callback != null) {
                        callback.callback1();
                    }
                })
                .create();
    }

    public Dialog getNoConnectionDialog(SimpleCallback callback) {
        return DialogUtil.getCustomDialog(this, getString(R.string.login_page_no_network_popup_title),
                getString(R.string.network_error), callback);
    }

    public Dialog getDefaultEndpointErrorDialog(SimpleCallback callback) {
        return DialogUtil.getCustomDialog(this, getString(R.string.error_popup_title),
                getString(R.string.something_went_wrong), callback);
    }

    /**
     * Shows the error of the response the way EndpointListener does.
     */
    public void showEndpointErrors(BaseResponse response) {
        showEndpointErrorsWithCallBack(response, null);
    }

    /**
     * Like showEndpointErrors; closing the dialog runs callback1.
     */
    public void showEndpointErrorsWithCallBack(BaseResponse response, SimpleCallback callback) {
        new EndpointErrorListener().show(this, response, callback);
    }

    // ------------------------------------------------------
    // Session

    public void logout() {
        logout(null);
    }

    public void logout(String message) {
        logout(message, false);
    }

    /**
     * Ends the session on the server (unless it has already expired), stops the push topics,
     * clears the stored session and returns to the login screen.
     *
     * @param message shown on the login screen, or null
     * @param sessionExpired the login screen then tells that the session has expired
     */
    public void logout(final String message, final boolean sessionExpired) {
        LogUtil.info(TAG, "Logging out");
        BasePush push = PushUtil.getInstance().getPush();
        if (push != null) {
            for (BasePush.Type type : BasePush.Type.values()) {
                push.disable(type, false);
            }
        }
        if (sessionExpired || GlobalDataUtil.getInstance(this).getLoginToken() == null) {
            returnToLogin(message, sessionExpired);
            return;
        }
        // The token is cleared only after the call, which still sends it.
        new EndpointHandler(this).getEndpoint(EndpointHandler.Endpoint.LOGOUT, null, new EndpointListener<BaseResponse>() {
            @Override
            public void pass(BaseResponse response) {
                LogUtil.debug(TAG, "Logout Completed!");
            }

            @Override
            public void finished() {
                returnToLogin(message, sessionExpired);
            }
        });
    }

    private void returnToLogin(String message, boolean sessionExpired) {
        GlobalDataUtil.getInstance(this).clearGlobalData();
        legacyClientContext = null;
        nextGenClientContext = null;

        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (message != null) {
            intent.putExtra("ERROR_LOGOUT_MSG", message);
        }
        if (sessionExpired) {
            intent.putExtra("CredExpiredStatus", 401);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Loads the contact info and then its products into GlobalDataUtil. callback1 on success,
     * callback2 on failure.
     */
    public void getContactInfo(Activity activity, ProgressBar progressBar, SimpleCallback callback) {
        new ContactInfoService().execute(activity, contactRequest(activity), progressBar, callback);
    }

    /**
     * Reloads the products of the contact info and stores it in GlobalDataUtil. callback1 on
     * success, callback2 on failure.
     */
    public void getContactProducts(ContactInfo contactInfo, Activity activity, ProgressBar progressBar, SimpleCallback callback) {
        new ContactProductsService().execute(activity, contactRequest(activity), contactInfo, progressBar, callback);
    }

    private static ContactRequest contactRequest(Context context) {
        ContactRequest request = new ContactRequest();
        LoginToken loginToken = GlobalDataUtil.getInstance(context).getLoginToken();
        if (loginToken != null) {
            request.setContactId(loginToken.getCrmUid());
        }
        return request;
    }

    /**
     * Loads the visits of the video account of the request into visitSummaryList. Uses only the
     * given context, so it also works on an instance that is not a started screen.
     */
    public void getVisitSummaryList(Context context, ProgressBar progressBar, VisitSummaryListRequest request,
                                    final ArrayList<VisitSummary> visitSummaryList, final VisitSummaryListCallback callback) {
        EndpointHandler handler = new EndpointHandler(context);
        handler.setRequest(request);
        handler.setRequestUrl(String.format(EndpointHandler.Endpoint.VISITS_SUMMARY.getEndpoint(), request.getAccountId()));
        handler.getEndpoint(EndpointHandler.Endpoint.VISITS_SUMMARY, progressBar, new EndpointListener<VisitSummaryListResponse>() {
            @Override
            public void pass(VisitSummaryListResponse response) {
                if (response.getErrorCode() != 0) {
                    fail(response);
                    return;
                }
                visitSummaryList.clear();
                if (response.getResultList() != null) {
                    visitSummaryList.addAll(response.getResultList());
                }
                callback.success(visitSummaryList);
            }

            @Override
            public void fail(VisitSummaryListResponse response) {
                LogUtil.debug(TAG, "VisitSummaryList Fail!");
                callback.error(response);
            }
        });
    }

    /**
     * Schedule screens keep the visit being booked here, for cancelHold.
     */
    public void setScheduleVisitHolder(ScheduleVisitHolder scheduleVisitHolder) {
        this.scheduleVisitHolder = scheduleVisitHolder;
    }

    /**
     * Releases the appointment held for the visit being booked, if there is one.
     */
    public void cancelHold() {
        if (scheduleVisitHolder == null || scheduleVisitHolder.getSvvAppointmentSave() == null) {
            return;
        }
        ContactInfo contactInfo = GlobalDataUtil.getInstance(this).getContactInfo();
        if (contactInfo == null) {
            return;
        }
        CancelRequest request = new CancelRequest();
        request.setAcctId(contactInfo.getVideoAccountId());
        request.setAptId(String.valueOf(scheduleVisitHolder.getSvvAppointmentSave().getVisitId()));
        if (scheduleVisitHolder.getInmate() != null) {
            request.setSiteId(scheduleVisitHolder.getInmate().getSiteId());
        }
        if (scheduleVisitHolder.getFacility() != null) {
            request.setDisplayId(scheduleVisitHolder.getFacility().getDisplayId());
        }
        if (scheduleVisitHolder.getVisitType() != null) {
            request.setVisitType(scheduleVisitHolder.getVisitType().getParameter());
        }
        request.setVisitorType(scheduleVisitHolder.getAccountType().isVideoVisitAttorney()
                ? VisitorType.ATTORNEY.getVisitorType() : VisitorType.HOMEUSER.getVisitorType());

        EndpointHandler handler = new EndpointHandler(this);
        handler.setRequest(request);
        handler.getEndpoint(EndpointHandler.Endpoint.CANCEL, null, new EndpointListener<BaseResponse>() {
            @Override
            public void pass(BaseResponse response) {
                LogUtil.debug(TAG, "Hold canceled");
            }
        });
    }

    // ------------------------------------------------------
    // Video client

    /**
     * Initialises the native video client once, as AppointmentsActivity does.
     */
    public void checkLowLevelClientInit(Activity activity) {
        if (!isLowLevelClientInit) {
            File storageDir = FileUtil.getStorageDir(activity);
            String path = storageDir != null ? storageDir.getAbsolutePath() : "";
            isLowLevelClientInit = new TelepmxProxy().initCoreTeleClientTelepmx(getCurrentVersion(), path) == 0;
        }
    }

    /**
     * Fetches the client context of each video backend the visits use (migration indicator "NO"
     * for legacy, else next-gen) that is not loaded yet. callback1 runs for each context stored,
     * callback2 for each failure.
     */
    public void verifyClientContextsFromSummary(TelepmxProxy client, List<VisitSummary> visitSummaryList,
                                                String accountType, SimpleCallback callback) {
        if (visitSummaryList == null) {
            return;
        }
        VisitSummary legacyVisit = null;
        VisitSummary nextGenVisit = null;
        for (VisitSummary visitSummary : visitSummaryList) {
            boolean legacy = "NO".equalsIgnoreCase(visitSummary.getMigrationIndicator());
            if (legacy && legacyVisit == null) {
                legacyVisit = visitSummary;
            } else if (!legacy && nextGenVisit == null) {
                nextGenVisit = visitSummary;
            }
        }
        if (legacyVisit != null && legacyClientContext == null) {
            requestClientContext(EndpointHandler.Endpoint.CLIENT_CONTEXT_UPDATE_LEGACY, legacyVisit, accountType, callback);
        }
        if (nextGenVisit != null && nextGenClientContext == null) {
            requestClientContext(EndpointHandler.Endpoint.CLIENT_CONTEXT_NEXTGEN, nextGenVisit, accountType, callback);
        }
    }

    private void requestClientContext(final EndpointHandler.Endpoint endpoint, VisitSummary visitSummary,
                                      String accountType, final SimpleCallback callback) {
        ContactInfo contactInfo = GlobalDataUtil.getInstance(this).getContactInfo();
        if (contactInfo == null) {
            return;
        }
        boolean attorney = "VA".equalsIgnoreCase(accountType);
        RequestClientContextInfo request = new RequestClientContextInfo();
        request.setContactId(String.valueOf(contactInfo.getContactId()));
        request.setFirstName(contactInfo.getFirstName());
        request.setLastName(contactInfo.getLastName());
        request.setLoginUname(contactInfo.getEmailAddress());
        request.setMigrationIndicator(visitSummary.getMigrationIndicator());
        request.setSiteId(visitSummary.getSiteId());
        request.setpType(attorney ? RequestClientContextInfo.PTYPE_ATTORNEY : RequestClientContextInfo.PTYPE_FF);
        request.setVisitorType(attorney ? VisitorType.ATTORNEY.getVisitorType() : VisitorType.HOMEUSER.getVisitorType());
        request.setUtcTime(System.currentTimeMillis());

        EndpointHandler handler = new EndpointHandler(this);
        handler.setRequest(request);
        handler.getEndpoint(endpoint, null, new EndpointListener<LoginResponse>() {
            @Override
            public void pass(LoginResponse response) {
                if (response.getErrorCode() != 0 || response.getResult() == null
                        || response.getResult().getLoginSessionInfo() == null) {
                    fail(response);
                    return;
                }
                if (endpoint == EndpointHandler.Endpoint.CLIENT_CONTEXT_UPDATE_LEGACY) {
                    legacyClientContext = response.getResult().getLoginSessionInfo();
                } else {
                    nextGenClientContext = response.getResult().getLoginSessionInfo();
                }
                if (callback != null) {
                    callback.callback1();
                }
            }

            @Override
            public void fail(LoginResponse response) {
                LogUtil.error(TAG, "Client context " + endpoint + " Fail!");
                if (callback != null) {
                    callback.callback2();
                }
            }
        });
    }

    /**
     * Hands the client context, with the data services host of its backend, to the native client
     * as its login session; it is then this screen's default context.
     */
    public void requestLowLevelClientContextSetup(TelepmxProxy client, LoginResponse.Result.LoginSessionInfo clientContext,
                                                  String protocol, String host, String contractId, String siteId) {
        defaultClientContext = clientContext;
        clientContext.setWebserviceProtocol(protocol);
        clientContext.setWebserviceHost(host);
        client.launchMessengerTaskToNofityLoginSuccess(clientContext.getClientLoginSessionId(),
                clientContext.getClientLoginSessionToken(), "", siteId, "", "", "", contractId, "", "", "", "", "");
    }

    /**
     * The client context last set up by requestLowLevelClientContextSetup, or null.
     */
    public LoginResponse.Result.LoginSessionInfo getDefaultClientContext() {
        return defaultClientContext;
    }
}
