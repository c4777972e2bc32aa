/*
 * Startup screen that shows the splash screen and then decides where the user goes. Launch extras
 * are handled first: the notification counter may be reset, and a forced re-login skips everything
 * else. Next comes a root check with a warning shown only once, then a version check against
 * server constants, then restoring the saved session. Below the minimum version a forced update
 * dialog is shown; below the current version an optional dialog appears, where "later" or cancel
 * continue to the login check. doLogin tries to extend a saved session and loads contact info
 * before opening ProductActivity, and falls back to LoginActivity otherwise.
 */
package com.calrilor.videoclient.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;

import androidx.core.splashscreen.SplashScreen;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.controls.callback.SimpleCallback;
import com.calrilor.videoclient.databinding.ActivityLoadingBinding;
import com.calrilor.videoclient.domain.BaseRequest;
import com.calrilor.videoclient.domain.LoginToken;
import com.calrilor.videoclient.domain.LoginTokenResponse;
import com.calrilor.videoclient.domain.ServerConstants;
import com.calrilor.videoclient.domain.ServerConstantsResponse;
import com.calrilor.videoclient.notifications.CalrilorFirebaseMessagingService;
import com.calrilor.videoclient.services.EndpointHandler;
import com.calrilor.videoclient.services.EndpointListener;
import com.calrilor.videoclient.services.endpoint.ServerConstantsService;
import com.calrilor.videoclient.utils.AnalyticsUtil;
import com.calrilor.videoclient.utils.DialogUtil;
import com.calrilor.videoclient.utils.GlobalDataUtil;
import com.calrilor.videoclient.utils.LogUtil;
import com.scottyab.rootbeer.RootBeer;

/**
 * Shows the splash screen, checks the app version and the login session on start.
 */
public class LoadingActivity extends BaseActivity {
    /** Logging Tag. */
    public static final String TAG = LoadingActivity.class.getSimpleName();
    private static final Uri CAL_URI = CalendarContract.Calendars.CONTENT_URI;
    private static final Uri EVENT_URI = CalendarContract.Events.CONTENT_URI;
    /**
     * Inflated in onCreate, but it becomes the content view only when the splash exit listener
     * runs.
     */
    private ActivityLoadingBinding binding;

    /**
     * This method will try to login the user again in case of extended authToken.
     */
    private void checkLogin() {
        // The request carries no fields of its own.
        BaseRequest request = new BaseRequest();
        EndpointHandler endpointHandler = new EndpointHandler(this);
        endpointHandler.setRequest(request);
        // No ProgressBar is passed for this call.
        endpointHandler.getEndpoint(EndpointHandler.Endpoint.EXTEND_LOGIN, null, new EndpointListener<LoginTokenResponse>() {
            @Override
            public void pass(LoginTokenResponse successResponse) {
                // The session counts as extended only when the result has a non-null CRM uid. Any
                // other success response clears global data before going to the login screen.
                if (successResponse != null && successResponse.getResult() != null && successResponse.getResult().getCrmUid() != null) {
                    LogUtil.debug(TAG, "Extended login session");
                    // getContactInfo's callback1 leads to the product screen and its callback2 to
                    // the login screen. This screen finishes in both cases.
                    getContactInfo(LoadingActivity.this, null, new SimpleCallback() {
                        @Override
                        public void callback1() {
                            Intent intent = new Intent(LoadingActivity.this, ProductActivity.class);
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void callback2() {
                            //Login screen
                            startActivity(new Intent(LoadingActivity.this, LoginActivity.class));
                            finish();
                        }
                    });
                } else {
                    //Something went wrong with extending login session, so clear global data and redirect to Login screen
                    GlobalDataUtil.getInstance(LoadingActivity.this).clearGlobalData();
                    LoadingActivity.this.startActivity(new Intent(LoadingActivity.this, LoginActivity.class));
                    finish();
                }
            }

            @Override
            public void fail(LoginTokenResponse errorResponse) {
                // The error is shown and the login screen starts at once, without waiting for the
                // error dialog.
                showEndpointErrors(errorResponse);
                //Go to login screen
                LoadingActivity.this.startActivity(new Intent(LoadingActivity.this, LoginActivity.class));
                finish();
            }
        });
    }

    private void doLogin(){
        // A saved login token means the session is worth trying to extend. Without a token the
        // user goes straight to login.
        LoginToken loginToken = GlobalDataUtil.getInstance(this).getLoginToken();
        if (loginToken != null) {
            checkLogin();
        } else {
            //Go to login screen
            startActivity(new Intent(LoadingActivity.this, LoginActivity.class));
            finish();
        }
    }

    /**
     * Builds the dialog offering an optional app update.
     */
    private AlertDialog getOptionalUpdateDialog(){

            // Cancelling with back or an outside tap continues like the "later" button, so startup
            // does not stall on this dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    doLogin();
                }
            });
            builder.setTitle(getString(R.string.login_page_update_available_popup_title))
                    .setMessage(getString(R.string.login_page_update_optional_popup_text))
                    .setPositiveButton(getString(R.string.login_page_update_available_popup_now_button), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The store page opens only if some activity can handle the intent.
                            // finish() runs either way, so the app closes even when nothing
                            // resolves.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.calrilor.videoclient"));
                            if (intent.resolveActivity(getPackageManager()) != null) {
                                startActivity(intent);
                            }
                            finish();
                        }
                    })
                    .setNegativeButton(getString(R.string.login_page_update_available_popup_later_button), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            doLogin();
                            dialog.dismiss();
                        }
                    });
            return builder.create();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLoadingBinding.inflate(getLayoutInflater());
        SplashScreen splashScreen = SplashScreen.installSplashScreen(this);
        // When the splash view exists it fades to alpha 0 over 5000 ms, then it is removed and the
        // binding is set as content. Without a view the content is set at once. Exceptions are
        // only logged.
        splashScreen.setOnExitAnimationListener(splashScreenView -> {
            try{
                if (splashScreenView != null && splashScreenView.getView() != null) {
                    splashScreenView.getView().animate().setDuration(5000).alpha(0f).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            if (splashScreenView != null) {
                                splashScreenView.remove();
                            }
                            setContentView(binding.getRoot());
                        }
                    }).start();
                } else {
                    setContentView(binding.getRoot());
                }
            }catch (Exception e) {
                LogUtil.error(TAG, "Error displaying the splashscreen, e = " + e.getMessage() );
            }
        });

        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();

            //Get the clear notification count flag from the bundle
            boolean clearNotificationCountFlag = bundle.getBoolean("CLEAR_NOTIFICATION_COUNT");
            LogUtil.debug(TAG, "Clear notification count flag : " + clearNotificationCountFlag);
            //Clear the notification count if the flag is true
            if(clearNotificationCountFlag){
                // The counter is a static field on the messaging service, so resetting it here
                // affects the whole process.
                CalrilorFirebaseMessagingService.NOTIFICATION_COUNT = 0;
            }

            // The "" default means equals() below never sees null, and only this exact value
            // forces a re-login.
            String checkForceRelogin = bundle.getString("REDIRECTED_FOR_MISSING_VIDEO_SETTINGS", "");
            LogUtil.debug(TAG, "checkForceRelogin flag : " + checkForceRelogin);
            //Get the force relogin flag value from the bundle
            if (checkForceRelogin.equals("REDIRECTED_FOR_MISSING_VIDEO_SETTINGS")) {
                // The session-expired box is shown, login starts and this screen finishes. The
                // return skips the root and version checks.
                getBasicMessageBox(getString(R.string.login_page_session_expired_popup_title),getString(R.string.login_page_session_expired_popup_text)).show();
                startActivity(new Intent(LoadingActivity.this, LoginActivity.class));
                finish();
                return;
            }
        }
        LogUtil.info(TAG, "Starting LoadingActivity");
        // Both branches end in checkVersion. Rooted devices only go through the warning first.
        RootBeer rootBeer = new RootBeer(this);
        if (rootBeer.isRooted()) {
            LogUtil.info(TAG, "Warning this device is rooted");
            warnRootedDevice();
        } else {
            LogUtil.info(TAG, "Device isn't rooted");
            checkVersion();
        }
    }

    /**
     * Warns the user once that the device is rooted and reports the root checks to analytics.
     */
    private void warnRootedDevice() {
        // Only the key's presence is checked, not its value. It is saved before the dialog
        // appears, so the warning is never shown twice, even if the dialog is not answered.
        if (!GlobalDataUtil.containsFromMainSP(this, "SP_ROOTED_DEVICE")) {
            LogUtil.info(TAG, "User has not seen the rooted message, displaying it");
            GlobalDataUtil.saveBooleanToMainSP(this, "SP_ROOTED_DEVICE", true);

            // Report state of root detection to Analytics
            Bundle params = new Bundle();
            // Each root check is run on its own, and only the checks that return true are added,
            // each with value 1. A missing key in the event means that check returned false.
            RootBeer rootBeer = new RootBeer(this);
            if (rootBeer.detectRootManagementApps()) {
                params.putInt("detect_root_management_apps", 1);
            }
            if (rootBeer.detectPotentiallyDangerousApps()) {
                params.putInt("detect_potentially_dangerousApps", 1);
            }
            if (rootBeer.checkForBinary("su")) {
                params.putInt("check_for_binary", 1);
            }
            if (rootBeer.checkForDangerousProps()) {
                params.putInt("check_for_dangerous_props", 1);
            }
            if (rootBeer.checkForRWPaths()) {
                params.putInt("check_for_rw_paths", 1);
            }
            if (rootBeer.detectTestKeys()) {
                params.putInt("detect_test_keys", 1);
            }
            if (rootBeer.checkSuExists()) {
                params.putInt("check_su_exists", 1);
            }
            if (rootBeer.checkForRootNative()) {
                params.putInt("check_for_root_native", 1);
            }
            if (rootBeer.checkForMagiskBinary()) {
                params.putInt("check_for_magisk_binary", 1);
            }

            AnalyticsUtil.getInstance(this).trackEvent(AnalyticsUtil.Event.APP_LAUNCH_ROOTED_DEVICE, params);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            // Cancel and the "understand" button both continue to checkVersion, so the warning
            // never blocks startup.
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    checkVersion();
                }
            });
            builder.setTitle(R.string.login_page_rooted_popup_title).setMessage(R.string.login_page_rooted_popup_text).setPositiveButton(getString(R.string.login_page_rooted_popup_understand), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    checkVersion();
                }
            });
            builder.create().show();
        } else {
            LogUtil.info(TAG, "User has already seen the rooted message, not displaying it");
            checkVersion();
        }
    }

    /**
     * Figure out if we must update this app before running.
     */
    public void checkVersion() {
        // An anonymous ServerConstantsService subclass handles the result. It is executed with
        // this activity and a null second argument.
        new ServerConstantsService() {
            @Override
            public void pass(ServerConstantsResponse successResponse) {
                if (successResponse != null && successResponse.getResult() != null) {
                    ServerConstants serverConstants = successResponse.getResult();
                    // Server constants are stored globally before any version comparison, whatever
                    // the outcome.
                    GlobalDataUtil.getInstance(LoadingActivity.this).setServerConstants(serverConstants);

                    // Perform check if need to update here
                    String clientMinVersion = serverConstants.getAndroidMinimumVersion();
                    String clientCurrentVersion = serverConstants.getAndroidCurrentVersion();
                    String currentVersion = getCurrentVersion();
                    LogUtil.info(TAG, "Min version: " + clientMinVersion + ", Current is: " + clientCurrentVersion + ", App is " + currentVersion);
                    // We give them a message to install an update if we need to
                    if (clientMinVersion != null && currentVersion != null && versionCompare(clientMinVersion, currentVersion) > 0) {
                        // The dialog is shown only if this activity is not finishing. The
                        // forced-update path never reaches doLogin.
                        if(!isFinishing()) {
                            DialogUtil.showForceUpdateDialog(LoadingActivity.this);
                        }
                    } else if (clientCurrentVersion != null && currentVersion != null && versionCompare(clientCurrentVersion, currentVersion) > 0) {
                        if(!isFinishing()) {
                            getOptionalUpdateDialog().show();
                        }
                    }else{
                        doLogin();
                    }
                } else {
                    // A null response or null result is handled like a request failure, with
                    // criticalFailureCallBack.
                    showEndpointErrorsWithCallBack(null, criticalFailureCallBack);
                }
            }

            @Override
            public void fail(ServerConstantsResponse errorResponse) {
                showEndpointErrorsWithCallBack(errorResponse, criticalFailureCallBack);
            }
        }.execute(this, null);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}  //LoadingActivity Ends
