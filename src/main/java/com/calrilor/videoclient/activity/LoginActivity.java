/*
 * Runs the sign-in screen. Credentials come either from the email and password boxes or from
 * biometric-encrypted storage, and both paths share one chain: `getServerConstantsBeforeLogin`
 * checks the guards, fetches server constants and enforces the minimum app version, then
 * `processLogin` picks the V1 or V2 login endpoint. A successful login may pass through a
 * terms-acceptance step (which records consent and logs in again) and a one-time offer to enroll
 * biometrics, before `getContactInfo` opens `ProductActivity` and finishes this screen. The fields
 * `userEmail` and `calrilorObf` carry the credentials through every step of that chain. A
 * timer-driven background carousel runs from `onResume` until `onStop`.
 */
package com.calrilor.videoclient.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.controls.EmDialog;
import com.calrilor.videoclient.controls.callback.SimpleCallback;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.controls.timer.CustomTimer;
import com.calrilor.videoclient.databinding.ActivityLoginBinding;
import com.calrilor.videoclient.domain.BaseResponse;
import com.calrilor.videoclient.domain.LoginRequest;
import com.calrilor.videoclient.domain.LoginTokenResponse;
import com.calrilor.videoclient.domain.LoginV2Response;
import com.calrilor.videoclient.domain.ServerConstants;
import com.calrilor.videoclient.domain.ServerConstantsResponse;
import com.calrilor.videoclient.domain.UserConsentRequest;
import com.calrilor.videoclient.domain.biometrics.CiphertextWrapper;
import com.calrilor.videoclient.services.AmeliaBroadcastReceiver;
import com.calrilor.videoclient.services.EndpointHandler;
import com.calrilor.videoclient.services.EndpointListener;
import com.calrilor.videoclient.services.endpoint.ServerConstantsService;
import com.calrilor.videoclient.utils.AnalyticsUtil;
import com.calrilor.videoclient.utils.BiometricsUtil;
import com.calrilor.videoclient.utils.DialogUtil;
import com.calrilor.videoclient.utils.GlobalDataUtil;
import com.calrilor.videoclient.utils.ImageUtil;
import com.calrilor.videoclient.utils.LogUtil;
import com.calrilor.videoclient.utils.ValidateUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Executor;

import javax.crypto.Cipher;

/**
 * Acts as the single click listener for every button on the screen; `onClick` dispatches on the
 * view id.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = LoginActivity.class.getSimpleName();
    private Executor executor;
    private BiometricPrompt biometricPrompt;
    /**
     * Holds the email registered for biometric login on this device, read from prefs in
     * `onCreate`. It is empty when none is registered, and it is compared case-insensitively with
     * the email box to decide whether the biometric button is shown.
     */
    private String biometricsRegisteredEmail;
    private ActivityLoginBinding binding;
    /**
     * Tracks whether the password box currently shows plain text; `showPasswordClicked` flips it
     * after each toggle.
     */
    private boolean passwordVisible;
    /**
     * Formats the consent acceptance time in the device's default time zone, and `termsAccepted`
     * sends that zone's ID alongside it. The English locale keeps the digits and format
     * independent of the user's language settings.
     */
    private SimpleDateFormat userConsentSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

    private CustomTimer imageSwitcherTimer;
    private SimpleCallback imageSwitcherCallback;
    /**
     * Background images for the carousel, shown in this order; `imageIndex` wraps back to 0 after
     * the last one.
     */
    private int[] images = {R.drawable.login_bg1, R.drawable.login_bg2, R.drawable.login_bg3, R.drawable.login_bg4};
    private int imageIndex = 0;
    /**
     * Set to true when the biometric button starts a prompt, and reset to false by a manual
     * sign-in; `afterLogin` uses it to skip the enrollment offer for users who already logged in
     * with biometrics.
     */
    private boolean biometricLogin = false;

    /**
     * The credentials used by both login requests. They are filled by `signInClicked` or
     * `decryptAndRetrieveData` and left in place after login, because `termsAccepted` reruns
     * `processLogin` with them.
     */
    private String userEmail;
    private String calrilorObf;

    /**
     * Fills the email box with the last saved username, then overrides it with the biometric email
     * when one is registered. `biometricsRegisteredEmail` must already be read from prefs, which
     * is why `onCreate` loads it first.
     */
    private void LoadPreviousUsername(EditText etEmail) {
        String username = GlobalDataUtil.getInstance(this).getUsername();
        if (username != null) {
            etEmail.setText(username);
        }
        // If the user has biometric data stored, preload their email
        if(!biometricsRegisteredEmail.isEmpty()){
            etEmail.setText(biometricsRegisteredEmail);
        }
    }

    /**
     * Stores the trimmed email box text as the remembered username. It then either offers
     * biometric enrollment or goes straight to `getContactInfo`; the enrollment dialogs also end
     * in `getContactInfo` on every button. Example: "don't show again" unset, biometrics supported
     * and a manual login means the offer dialog is shown; any of the three conditions failing
     * skips it.
     */
    private void afterLogin(long contactId) {
        GlobalDataUtil.getInstance(this).setUsername(binding.etEmail.getText().toString().trim());
        AnalyticsUtil.getInstance(this).setUserId(String.valueOf(contactId));
        AnalyticsUtil.getInstance(this).setUserProperty("user_id" ,null);
        boolean bioDontShowAgain = GlobalDataUtil.getBooleanFromPrefs(this, "BIO_DONOT_SHOW_AGAIN");
        boolean biometricsSupported = BiometricsUtil.INSTANCE.isBiometricsEnabledAndSupported(LoginActivity.this);
        // Show biometrics one time prompt for users not logging in with biometric data
        if (!bioDontShowAgain && biometricsSupported && !biometricLogin) {
            showSaveBiometricsDialog();
        } else {
            getContactInfo();
        }
    }

    /**
     * Shows the terms dialog after a login that requires consent. Accepting posts the consent
     * through `termsAccepted`, which logs in again. Rejecting clears the login token and only
     * shows an information popup, leaving the user on this screen.
     */
    private void checkNewLoginTOS(long contactId) {
        DialogUtil.showTermsDialog(LoginActivity.this, null, false, new SimpleCallback() {
            @Override
            public void callback1() {     //Terms accepted
                termsAccepted(DialogUtil.getTermsVersion(), contactId);
            }

            @Override
            public void callback2() { //Terms rejected
                GlobalDataUtil.getInstance(LoginActivity.this).setLoginToken(null);

                AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                builder.setTitle(R.string.login_page_tcs_declined_popup_title);
                builder.setMessage(R.string.login_page_tcs_declined_popup_text);
                builder.setPositiveButton(R.string.popup_ok_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });
    }

    /**
     * Forgets the biometric registration only when the trimmed email box matches the registered
     * email, ignoring case. Only the registered-email pref is cleared here, which is enough to
     * hide the biometric button on the next `onCreate`.
     */
    private void clearBiometricData() {
        // If the entered email is the one registered for biometrics, forget the registration
        if (biometricsRegisteredEmail.equalsIgnoreCase(binding.etEmail.getText().toString().trim())) {
            GlobalDataUtil.saveStringToPrefs(LoginActivity.this, "REGISTERED_BIOMETRIC_EMAIL", "");
        }
    }

    private void createAccountClicked() {
        LogUtil.debug(TAG, "Clicked button create account");

        Intent intent = new Intent(this, CreateAccountActivity.class);
        // Uses request code 0; `onActivityResult` ignores the code and copies any returned "email"
        // extra into the email box.
        LoginActivity.this.startActivityForResult(intent, 0);
    }

    /**
     * Runs after a successful biometric check for an already registered user. It rebuilds the
     * decryption cipher from the stored initialization vector, decrypts the stored text and splits
     * it into email and password, then starts the normal login chain. When no wrapper is stored,
     * nothing happens.
     */
    private void decryptAndRetrieveData() {
        // Get the ciphertextwrapper previously saved to the shared preferences
        BiometricsUtil biometricsUtil = BiometricsUtil.INSTANCE;
        CiphertextWrapper ciphertextWrapper = biometricsUtil.getCiphertextWrapperFromSharedPrefs(this);
        if (ciphertextWrapper != null) {
            // get initialized cipher
            Cipher cipher = biometricsUtil.getInitializedCipherForDecryption(ciphertextWrapper.getInitializationVector());
            byte[] ciphertext = ciphertextWrapper.getCipherText();
            String token = biometricsUtil.decryptData(ciphertext, cipher);
            String[] username_password = token.split("&!#&");
            // Fewer than two parts means the separator was missing, so there is no usable
            // password.
            if (username_password.length > 1) {
                userEmail = username_password[0];
                calrilorObf = username_password[1];
                getServerConstantsBeforeLogin();
            } else {
                // Stored biometric data is corrupted, user will have to log in manually
                getDefaultEndpointErrorDialog(null).show();
                // Clears the registration and re-reads it so the field matches prefs (now empty).
                // The biometric button is hidden so the user types credentials instead.
                GlobalDataUtil.saveStringToPrefs(LoginActivity.this, "REGISTERED_BIOMETRIC_EMAIL", "");
                biometricsRegisteredEmail = GlobalDataUtil.getStringFromPrefs(LoginActivity.this, "REGISTERED_BIOMETRIC_EMAIL");
                binding.biometricsLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Installed only when a biometric email is registered. The biometric button stays visible only
     * while the email box matches that email ignoring case, and the extra empty check keeps it
     * hidden while the box is blank.
     */
    private void emailTextWatcher() {
        binding.etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().equalsIgnoreCase(biometricsRegisteredEmail) && !s.toString().isEmpty()) {
                    binding.biometricsLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.biometricsLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Runs after a successful biometric check during enrollment. It joins the trimmed email and
     * the untrimmed password with the same separator that `decryptAndRetrieveData` splits on, then
     * encrypts them with a fresh cipher. The registered email is saved only if the encrypted data
     * was stored.
     */
    private void encryptAndStoreData() {
        // encrypting user email and password for storage
        BiometricsUtil biometricsUtil = BiometricsUtil.INSTANCE;
        Cipher newCipher = biometricsUtil.getInitializedCipherForEncryption();
        String email_password = binding.etEmail.getText().toString().trim() + "&!#&" + binding.etPassword.getText().toString();
        boolean dataStored = biometricsUtil.persistCiphertextWrapperToSharedPrefs(biometricsUtil.encryptData(email_password, newCipher), LoginActivity.this);
        if (dataStored) {
            // set the value of the latest registered biometric user email associated with a device to shared prefs
            // only one biometric account is stored per device
            GlobalDataUtil.saveStringToPrefs(LoginActivity.this, "REGISTERED_BIOMETRIC_EMAIL", binding.etEmail.getText().toString());
        }
    }

    /**
     * Passes the trimmed email to the reset screen only when the box is not empty, so that screen
     * can prefill it.
     */
    private void forgotPasswordClicked() {
        LogUtil.debug(TAG, "Clicked button forgot password");

        Intent intent = new Intent(this, ForgotPasswordActivity.class);

        String email = binding.etEmail.getText().toString().trim();

        if (!email.equals("")) {
            intent.putExtra("email", email);
        }

        startActivity(intent);
    }

    /**
     * Shows an info dialog before funding. The first button (cancel) only closes it, and the
     * second button opens the funding page through `fundInmateDebitClicked`.
     */
    private void fundHelpClicked() {
        EmDialog dialog = new EmDialog(this, new SimpleCallback() {
            @Override
            public void callback1() {
            }

            @Override
            public void callback2() {
                fundInmateDebitClicked();
            }
        });
        dialog.setCancelable(true);

        dialog.setTitle(getString(R.string.login_page_inmate_debit_info_popup_title), EmDialog.TitleStyle.BLUE);
        dialog.setMessage(getString(R.string.login_page_inmate_debit_info_popup_text));
        dialog.setButtons(getString(R.string.popup_cancel_button), EmDialog.ButtonConfig.PLAIN_TEXT_BLUE,
                getString(R.string.login_page_inmate_debit_info_popup_fund_button), EmDialog.ButtonConfig.BUTTON_BLUE);

        dialog.show();
    }

    /**
     * Records an analytics event, then opens the funding URL in a browser chosen by the system
     * selector. A toast appears when no browser resolves, and the catch covers a start that fails
     * even though resolution succeeded.
     */
    private void fundInmateDebitClicked() {
        AnalyticsUtil.getInstance(this).trackEvent(AnalyticsUtil.Event.ANONYMOUS_FUND_INMATE_DEBIT);

        Intent searchWebIntent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER);

        searchWebIntent.setData(Uri.parse(getString(R.string.calrilor_debit_fund_url)));

        if (searchWebIntent.resolveActivity(getApplicationContext().getPackageManager()) != null) {
            try {
                startActivity(searchWebIntent);
            } catch (ActivityNotFoundException e) {
                LogUtil.debug(TAG, e.getMessage());
            }
        } else {
            Toast.makeText(this, "No web browsers detected on device", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Final step of every successful login path. On success it sends an explicit broadcast to
     * `AmeliaBroadcastReceiver`, restricted to receivers holding the given permission, and marks
     * that popup as shown. It then opens `ProductActivity` and finishes this screen so Back does
     * not return here. On failure it only logs, and the user stays on the login screen.
     */
    private void getContactInfo() {
        getContactInfo(this, binding.loginProgressBar, new SimpleCallback() {
            @Override
            public void callback1() {
                //AMELIA ALERTS
                Intent intent = new Intent(LoginActivity.this, AmeliaBroadcastReceiver.class);
                LoginActivity.this.sendBroadcast(intent, "com.calrilor.videoclient.BROADCAST");
                GlobalDataUtil.saveBooleanToPrefs(getApplicationContext(), "AMELIA_POPUP_SHOWED", true); //Saving first amelia notification.
                //AMELIA ALERTS

                Intent productIntent = new Intent(LoginActivity.this, ProductActivity.class);
                LoginActivity.this.startActivity(productIntent);

                LoginActivity.this.finish();
            }

            @Override
            public void callback2() {
                LogUtil.error(TAG, " ... we couldn't get contact info");
            }
        });
    }

    /**
     * Shared entry to login for both manual and biometric sign-in. Each guard returns early: no
     * network, a login already running, or missing email or password. Otherwise it fetches server
     * constants; any failure goes to the critical-failure callback.
     */
    private void getServerConstantsBeforeLogin() {
        LogUtil.debug(TAG, "Clicked button sign in");
        if (!isNetworkAvailable() && !isFinishing()) {
            getNoConnectionDialog(null).show();
            return;
        }

        // The visible progress bar serves as the in-flight flag, so a second tap during a request
        // is ignored instead of sending a duplicate login.
        if (binding.loginProgressBar != null && binding.loginProgressBar.getVisibility() == View.VISIBLE) {
            LogUtil.info(TAG, "Cannot press login while logging in");
            return;
        }
        // Both values are required, which also covers decrypted data with an empty password part.
        if(userEmail == null || userEmail.length() == 0 || calrilorObf == null || calrilorObf.length() == 0){
            if (!isFinishing()) {
                getBasicMessageBox(getString(R.string.login_page_missing_credentials_popup_title), getString(R.string.login_page_missing_credentials_popup_text)).show();
            }
            return;
        }

        ServerConstantsService service = new ServerConstantsService() {
            @Override
            public void fail(ServerConstantsResponse response) {
                showEndpointErrorsWithCallBack(response, criticalFailureCallBack); //If error, app won't run.
            }

            @Override
            public void pass(ServerConstantsResponse response) {
                if (response == null || response.getResult() == null) {
                    showEndpointErrorsWithCallBack(null, criticalFailureCallBack); //If error, app won't run.
                    return;
                }

                ServerConstants serverConstants = response.getResult();
                // Stored before `processLogin`, which reads the constants back from
                // `GlobalDataUtil` to choose the endpoint. `onResume` clears global data, so the
                // constants are fetched again on every login attempt.
                GlobalDataUtil.getInstance(LoginActivity.this).setServerConstants(serverConstants);

                String minAppVersion = serverConstants.getAndroidMinimumVersion();
                String currentAppVersion = serverConstants.getAndroidCurrentVersion();

                String appVersion = getCurrentVersion();
                LogUtil.info(TAG, "Min version: " + minAppVersion + ", Current is: " + currentAppVersion + ", App is " + appVersion);

                // When either version string is missing, the check is skipped and login proceeds.
                // A positive result from `versionCompare(min, app)` stops login behind the
                // force-update dialog.
                if (minAppVersion != null && appVersion != null) {
                    if (versionCompare(minAppVersion, appVersion) > 0) {
                        //new version
                        if(!isFinishing()){
                            DialogUtil.showForceUpdateDialog(LoginActivity.this);
                        }
                        return;
                    }
                }

                processLogin();
            };
        };

        service.execute(this, binding.loginProgressBar);
    }

    /**
     * Builds the prompt in one of two modes. With true, success decrypts the stored credentials
     * and logs in. With false (enrollment after a completed login), success stores the
     * credentials, and both success and any error continue to `getContactInfo`, so a cancelled
     * enrollment never blocks entry. Callbacks run on the main thread through `executor`.
     */
    private void initiateBiometricPrompt(Boolean biometricIsRegistered) {
        biometricPrompt = new BiometricPrompt(LoginActivity.this,
                executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode,
                                              @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);

                String errStr = "Authentication error";

                // Codes 13 and 10 are only logged as a cancel; code 7 also shows the system's
                // message as a toast. Every other code is logged as a generic error.
                if (errorCode == 13 || errorCode == 10) {
                    errStr = "User canceled";
                } else if (errorCode == 7) {
                    errStr = errString.toString();
                    Toast.makeText(LoginActivity.this, errStr, Toast.LENGTH_SHORT).show();
                }

                LogUtil.debug(TAG, "Biometrics Auth: " + errStr);
                if(!biometricIsRegistered){
                    getContactInfo();
                }
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
            }

            @Override
            public void onAuthenticationSucceeded(
                    @NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                // In enrollment mode the credentials just used are encrypted before moving on; in
                // login mode decryption starts the whole login chain.
                if (!biometricIsRegistered) {
                    encryptAndStoreData();
                    getContactInfo();
                } else {
                    decryptAndRetrieveData();
                }
            }
        });
    }

    /**
     * Requires server constants already stored in `GlobalDataUtil`. It is called after the
     * constants fetch and again after consent is recorded; the ADFS flag selects the V2 login
     * endpoint.
     */
    private void processLogin() {
        if (GlobalDataUtil.getInstance(this).getServerConstants().isAdfsAvailable()) {
            processLoginV2();
        } else {
            processLoginV1();
        }
    }

    /**
     * Sends the V1 login. If CrmUid cannot be parsed, contactId stays 0, which makes a later
     * `termsAccepted` call return without sending consent. Error code 777 on a passing response
     * opens the terms dialog; any other code counts as a completed login.
     */
    private void processLoginV1(){
        LoginRequest request = new LoginRequest();
        request.setLoginUname(userEmail);
        request.setPass(calrilorObf);

        EndpointHandler handler = new EndpointHandler(this);
        handler.setRequest(request);

        handler.getEndpoint(EndpointHandler.Endpoint.LOGIN_V1, binding.loginProgressBar, new EndpointListener<LoginTokenResponse>() {
            @Override
            public void pass(LoginTokenResponse response)
            {
                if (response == null || response.getResult() == null) {
                    showEndpointErrors(response);
                    return;
                }

                long contactId = 0;
                try {
                    contactId = Long.parseLong(response.getResult().getCrmUid());
                } catch (Exception e) {
                    LogUtil.error(TAG, "Couldn't part CrmUid of " + response.getResult().getCrmUid());
                }

                int status = response.getErrorCode();

                if (status == 777) {
                    checkNewLoginTOS(contactId);
                } else {
                    // Login was successful for user
                    // Get contact information
                    // then look for Amelia Messages
                    // then show menu
                    afterLogin(contactId);
                }
            }

            @Override
            public void fail(LoginTokenResponse response)
            {
                showEndpointErrors(response);
            }
        });
    }

    /**
     * Sends the V2 login. Unlike V1, the contact ID arrives as a number and the terms requirement
     * as a boolean flag instead of a status code.
     */
    private void processLoginV2(){
        LoginRequest request = new LoginRequest();
        request.setLoginUname(userEmail);
        request.setPass(calrilorObf);

        EndpointHandler handler = new EndpointHandler(this);
        handler.setRequest(request);

        handler.getEndpoint(EndpointHandler.Endpoint.LOGIN_V2, binding.loginProgressBar, new EndpointListener<LoginV2Response>() {
            @Override
            public void pass(LoginV2Response response)
            {
                if (response == null || response.getResult() == null) {
                    showEndpointErrors(response);
                    return;
                }

                boolean newTOS = response.getResult().getShowTandC();
                long contactId = response.getResult().getContactId();

                if (newTOS) {
                    checkNewLoginTOS(contactId);
                } else {
                    // Login was successful for user
                    // Get contact information
                    // then look for Amelia Messages
                    // then show menu
                    afterLogin(contactId);
                }
            }
            @Override
            public void fail(LoginV2Response response)
            {
                showEndpointErrors(response);
            }
        });
    }

    /**
     * Opens the disclosures page, built as the base URL plus "disclosures", through the browser
     * selector. It shows the same toast when no browser resolves, and this catch covers any
     * exception, not just a missing activity.
     */
    private void ratesAndConsumerDisclosureClicked() {
        Intent searchWebIntent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER);

        searchWebIntent.setData(Uri.parse(getString(R.string.base_net_url) + "disclosures"));

        if (searchWebIntent.resolveActivity(getApplicationContext().getPackageManager()) != null) {
            try {
                startActivity(searchWebIntent);
            } catch (Exception e) {
                LogUtil.debug(TAG, e.getMessage());
            }
        } else {
            Toast.makeText(this, "No web browsers detected on device", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the resource through `ImageUtil` with 720 by 1280 as the target size, then hands it to
     * the switcher, which animates it in with the slide animations set in `onCreate`.
     */
    private void setCarouselImage(int imgResId) {
        Bitmap bitmap = ImageUtil.scaleImageFromResource(getResources(), imgResId, 720, 1280);

        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);

        binding.imageSwitcher.setImageDrawable(drawable);
    }

    /**
     * Second step of enrollment, reached only from the offer dialog. It cannot be dismissed by
     * tapping outside, so one button must be chosen. Continue starts the biometric check, and
     * cancel clears any registration for this email and continues the login.
     */
    private void showBiometricsTermsDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View customDialog = getLayoutInflater().inflate(R.layout.dialog_custom_v2, null);

        TextView dialogTitle = customDialog.findViewById(R.id.dialog_title);
        TextView dialogDescription = customDialog.findViewById(R.id.dialog_description);
        TextView positiveBtn = customDialog.findViewById(R.id.positive_button);
        TextView negativeBtn = customDialog.findViewById(R.id.negative_button);

        dialogTitle.setText(R.string.biometric_touch_face_login);
        dialogDescription.setText(R.string.biometric_terms_description);
        positiveBtn.setText(R.string.biometric_terms_continue);
        negativeBtn.setText(R.string.popup_cancel_button);

        dialogBuilder.setView(customDialog);
        dialogBuilder.setCancelable(false);
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();

        positiveBtn.setOnClickListener((View.OnClickListener) view -> {
            alertDialog.dismiss();
            // we want the login process to go through initiate cause we are operating under the assumption that the acct
            // has not been saved
            initiateBiometricPrompt(false);
            biometricPrompt.authenticate(BiometricsUtil.INSTANCE.createPromptInfo(this));
        });
        negativeBtn.setOnClickListener((View.OnClickListener) view -> {
            // if user cancels, discard stored user data
            alertDialog.dismiss();
            clearBiometricData();
            getContactInfo();
        });
    }

    /**
     * Switches between the password mask and plain text and swaps the eye icon to match. The
     * cursor is put back at the end of the text after the transformation changes.
     */
    private void showPasswordClicked() {
        if (passwordVisible) {
            binding.ivShowpassword.setBackgroundResource(R.drawable.eye_closed);
            binding.etPassword.setTransformationMethod(new PasswordTransformationMethod());
            binding.etPassword.setSelection(binding.etPassword.getText().length());
        } else {
            binding.ivShowpassword.setBackgroundResource(R.drawable.eye);
            binding.etPassword.setTransformationMethod(null);
            binding.etPassword.setSelection(binding.etPassword.getText().length());
        }
        passwordVisible = !passwordVisible;
    }

    /**
     * First step of enrollment after a manual login. Ticking "don't ask again" disables Yes, so
     * only No remains usable, and No saves the flag only when the box is ticked. Both buttons
     * eventually lead to `getContactInfo`.
     */
    private void showSaveBiometricsDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View customDialog = getLayoutInflater().inflate(R.layout.dialog_checkbox, null);

        TextView dialogTitle = customDialog.findViewById(R.id.dialog_title);
        TextView dialogDescription = customDialog.findViewById(R.id.dialog_description);
        TextView positiveBtn = customDialog.findViewById(R.id.positive_button);
        TextView negativeBtn = customDialog.findViewById(R.id.negative_button);
        CheckBox checkBox = customDialog.findViewById(R.id.check_box);

        dialogTitle.setText(R.string.biometric_touch_face_login);
        dialogDescription.setText(R.string.enable_biometric_authentication);
        positiveBtn.setText(R.string.popup_yes_button);
        negativeBtn.setText(R.string.biometrics_no_thanks);
        checkBox.setText(R.string.don_t_ask_again);

        dialogBuilder.setView(customDialog);
        dialogBuilder.setCancelable(false);
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
        checkBox.setOnCheckedChangeListener(((compoundButton, b) -> {
            positiveBtn.setEnabled(!b);
        }));
        positiveBtn.setOnClickListener((View.OnClickListener) view -> {
            alertDialog.dismiss();
            showBiometricsTermsDialog();
        });
        negativeBtn.setOnClickListener((View.OnClickListener) view -> {
            alertDialog.dismiss();
            if (checkBox.isChecked()) {
                GlobalDataUtil.saveBooleanToPrefs(LoginActivity.this, "BIO_DONOT_SHOW_AGAIN", true);
            }
            clearBiometricData();
            getContactInfo();
        });
    }

    /**
     * Resets `biometricLogin` so a manual login can get the enrollment offer. The email is trimmed
     * but the password is taken exactly as typed. The email format is checked before any network
     * call.
     */
    private void signInClicked() {
        biometricLogin = false;
        userEmail = binding.etEmail.getText().toString().trim();
        calrilorObf = binding.etPassword.getText().toString();

        if (ValidateUtil.validateEmailAddress(userEmail)) {
            getServerConstantsBeforeLogin();
        } else {
            getBasicMessageBox(getString(R.string.login_page_invalid_credentials_popup_title), getString(R.string.login_page_invalid_credentials_popup_text)).show();
        }
    }

    /**
     * Creates the timer on first use, or stops a running one before restarting, so only one
     * carousel timer ticks. It passes 5000 and 0 to `CustomTimer` with the carousel callback.
     */
    private void startTimer() {
        if (imageSwitcherTimer == null) {
            imageSwitcherTimer = new CustomTimer();
        } else if (imageSwitcherTimer.isTimerRunning()) {
            imageSwitcherTimer.stopTimer();
        }

        imageSwitcherTimer.startTimer(this, 5000, 0, imageSwitcherCallback);
    }

    /**
     * Stops the carousel while the screen is not visible; `onResume` starts it again.
     */
    private void stopTimer() {
        if (imageSwitcherTimer == null) {
            imageSwitcherTimer = new CustomTimer();
        } else if (imageSwitcherTimer.isTimerRunning()) {
            imageSwitcherTimer.stopTimer();
        }
    }

    /**
     * Returns without any request or message when contactId is 0, which is the value V1 leaves
     * when CrmUid cannot be parsed. Otherwise it records consent with the terms version, the
     * current local time, the zone ID and fixed product and template names.
     */
    private void termsAccepted(String styledTermsOfService, long contactId) {
        if (contactId == 0) {
            return;
        }

        UserConsentRequest request = new UserConsentRequest();
        request.setContactId(contactId);
        request.setTimeZone(TimeZone.getDefault().getID());
        request.setAcceptedDateTime(userConsentSdf.format(new Date()));
        request.setVersion(styledTermsOfService);
        request.setProductType("ProfileTerms");
        request.setTemplateName("general-terms-conditions");

        EndpointHandler handler = new EndpointHandler(this);
        handler.setRequest(request);

        handler.getEndpoint(EndpointHandler.Endpoint.USER_CONSENT, binding.loginProgressBar, new EndpointListener<BaseResponse>() {
            @Override
            public void pass(BaseResponse response)
            {
                // After consent is recorded, the whole login is sent again with the stored
                // userEmail and calrilorObf, so those fields must still hold the credentials.
                if (response.getErrorCode() == 0) {
                    // Only error code 0 counts as success; any other code goes to the same error
                    // display as a failed request.
                    LogUtil.debug(TAG, "User Consent Completed!");

                    processLogin();
                } else {
                    fail(response);
                }
            }

            @Override
            public void fail(BaseResponse response)
            {
                LogUtil.debug(TAG, "User Consent Fail!");
                showEndpointError(LoginActivity.this, response);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Fills the email box from any returning screen that sends back an "email" extra, whatever
        // the request code.
        if (data != null && data.hasExtra("email")) {
            String email = data.getStringExtra("email");
            binding.etEmail.setText(email);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_sign_in) {
            signInClicked();
        } else if (id == R.id.tv_forgot_password) {
            forgotPasswordClicked();
        } else if (id == R.id.tv_create_account) {
            createAccountClicked();
        } else if (id == R.id.iv_showpassword) {
            showPasswordClicked();
        } else if (id == R.id.ll_fund_inmate_debit) {
            fundInmateDebitClicked();
        } else if (id == R.id.iv_fund) {
            fundHelpClicked();
        } else if (id == R.id.biometrics_layout) {
            BiometricsUtil biometricsUtil = BiometricsUtil.INSTANCE;
            if (biometricsUtil.getCiphertextWrapperFromSharedPrefs(this) != null) {
                // prompt user for biometric prompt only if there is a saved cipherwrapper
                biometricLogin = true;
                biometricPrompt.authenticate(biometricsUtil.createPromptInfo(this));
            }
        } else if(id == R.id.tv_rates_consumer_disclosures) {
            ratesAndConsumerDisclosureClicked();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityLoginBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        LogUtil.info(TAG, "Starting LoginActivity");

        // The factory must be set before the first image is shown, since the switcher creates its
        // image views through it. Each view fills the parent and gets a colour filter over the
        // image.
        binding.imageSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                ImageView iv = new ImageView(getApplicationContext());

                iv.setScaleType(ImageView.ScaleType.FIT_XY);

                iv.setColorFilter(0x4D000000, PorterDuff.Mode.SRC_ATOP);

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                iv.setLayoutParams(layoutParams);

                return iv;
            }
        });

        Animation in = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
        Animation out = AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right);

        binding.imageSwitcher.setInAnimation(in);
        binding.imageSwitcher.setOutAnimation(out);

        imageIndex = 0;

        // Shows the first image immediately instead of waiting for the first timer tick.
        setCarouselImage(images[imageIndex]);

        imageSwitcherCallback = new SimpleCallback() {
            @Override
            public void callback1() {
                try {
                    // Advances and wraps the index. Example: with four images, index 3 becomes 4,
                    // which equals the length, so it resets to 0.
                    imageIndex = imageIndex + 1;
                    if (imageIndex == images.length) {
                        imageIndex = 0;
                    }

                    setCarouselImage(images[imageIndex]);
                } catch (Exception ex) {
                    LogUtil.log(Log.ERROR, TAG, "imageSwitcherCallback :::" + ex.getMessage(), ex);
                }
            }

            @Override
            public void callback2() {

            }
        };

        // Gives each button a pressed colour and a normal colour; the forgot-password link uses 0
        // as its normal colour.
        STouchListener.setBackground(binding.tvSignIn, getResources().getColor(R.color.calrilor_green_clicked), getResources().getColor(R.color.calrilor_green));
        STouchListener.setBackground(binding.tvForgotPassword, getResources().getColor(R.color.calrilor_grey), 0);
        STouchListener.setBackground(binding.tvCreateAccount, getResources().getColor(R.color.calrilor_blue_clicked), getResources().getColor(R.color.calrilor_blue));
        STouchListener.setBackground(binding.llFundInmateDebit, getResources().getColor(R.color.calrilor_blue_clicked), getResources().getColor(R.color.calrilor_blue));

        // Enable clickable links in the banner
        binding.banner.tvBanner.setMovementMethod(LinkMovementMethod.getInstance());
        // Uses the shared helper to remove underlines from the banner's links.
        stripUnderlines(binding.banner.tvBanner);


        binding.tvSignIn.setOnClickListener(this);
        binding.tvForgotPassword.setOnClickListener(this);
        binding.tvCreateAccount.setOnClickListener(this);
        binding.llFundInmateDebit.setOnClickListener(this);
        binding.ivFund.setOnClickListener(this);
        binding.biometricsLayout.setOnClickListener(this);
        ServerConstants serverConstants = GlobalDataUtil.getInstance(this).getServerConstants();
        // Reads constants left from an earlier session; this runs before `onResume` clears global
        // data. The disclosures link is shown and made clickable only when they exist and enable
        // it.
        if (serverConstants != null && serverConstants.isShowDisclosures()) {
            binding.tvRatesConsumerDisclosures.setVisibility(View.VISIBLE);
            binding.tvRatesConsumerDisclosures.setOnClickListener(this);
        }
        binding.ivShowpassword.setOnClickListener(this);
        passwordVisible = false;

        //Biometric implementation [START]
        executor = ContextCompat.getMainExecutor(this);
        // Read before `LoadPreviousUsername` and the check below, both of which call `isEmpty` on
        // it.
        biometricsRegisteredEmail = GlobalDataUtil.getStringFromPrefs(LoginActivity.this, "REGISTERED_BIOMETRIC_EMAIL");
        LoadPreviousUsername(binding.etEmail);
        // The biometric button, its email watcher and the login-mode prompt are set up only when
        // biometrics are supported and an email is registered.
        if (BiometricsUtil.INSTANCE.isBiometricsEnabledAndSupported(LoginActivity.this) && !biometricsRegisteredEmail.isEmpty()){
            binding.biometricsLayout.setVisibility(View.VISIBLE);
            emailTextWatcher();
            initiateBiometricPrompt(true);
        } //Biometric set up end

        // The no-network dialog takes precedence, then the session-expired message of a 401
        // CredExpiredStatus extra, then the message of an ERROR_LOGOUT_MSG extra.
        if (!hasNetwork && !isFinishing()) {
            getNoConnectionDialog(null).show();
        } else if (getIntent().getIntExtra("CredExpiredStatus", 0) == 401 && !isFinishing()) {
            getBasicMessageBox(getString(R.string.login_page_session_expired_popup_title), getString(R.string.login_page_session_expired_popup_text)).show();
        } else if (getIntent().getStringExtra("ERROR_LOGOUT_MSG") != null && !isFinishing()) {
            // FrontMessenger passes the key itself when the video backend ends the session.
            String logoutMsg = getIntent().getStringExtra("ERROR_LOGOUT_MSG");
            // A value equal to the key itself shows the session-expired text; any other value is
            // shown as the message.
            if (logoutMsg.equals("ERROR_LOGOUT_MSG")) {
                getBasicMessageBox(getString(R.string.login_page_session_expired_popup_title), getString(R.string.login_page_session_expired_popup_text)).show();
            } else {
                getBasicMessageBox(getString(R.string.error_popup_title), logoutMsg).show();
            }
        }
    }

    @Override
    protected void onResume() {
        // Each time the screen becomes visible, the carousel restarts and all global session data
        // is cleared, so a user returning here starts from a clean state.
        startTimer();

        super.onResume();

        Log.i(TAG, "onResume*... Begin GlobalDataUtil....clearGlobalData" );
        GlobalDataUtil.getInstance(this).clearGlobalData();
        Log.i(TAG, "onResume*... End GlobalDataUtil....clearGlobalData" );
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        // Stops the carousel before the activity stops so the timer does not keep changing images
        // in the background.
        stopTimer();
        super.onStop();
        Log.i(TAG, "onStop()");
    }
}
