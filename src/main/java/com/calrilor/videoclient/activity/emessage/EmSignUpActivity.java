/*
 * Runs e-message sign-up for a chosen inmate. onCreate runs ThreatMetrix profiling and places
 * EmSignupFragment, and inmateSelected shows a confirmation dialog whose callback2 calls signup.
 * signup builds an EmSignUpRequest from the stored contact info, the login token and the chosen
 * inmate and facility, and isSignupProcessing blocks duplicate sends. On success, inmateAdded
 * refreshes contact products until the EMESSAGE service product appears, then offers stamps in
 * EmMainActivity; if it never appears, a closing dialog ends the screen. A missing contact info at
 * either step logs the user out.
 */
package com.calrilor.videoclient.activity.emessage;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ProgressBar;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.BaseActivity;
import com.calrilor.videoclient.controls.EmDialog;
import com.calrilor.videoclient.controls.callback.SimpleCallback;
import com.calrilor.videoclient.domain.BaseResponse;
import com.calrilor.videoclient.domain.LoginToken;
import com.calrilor.videoclient.domain.emessage.EmSignUpRequest;
import com.calrilor.videoclient.domain.enums.LegacyAccountType;
import com.calrilor.videoclient.domain.findinmate.FindInmateHolder;
import com.calrilor.videoclient.domain.findinmate.FindInmateInmate;
import com.calrilor.videoclient.domain.payment.ContactInfo;
import com.calrilor.videoclient.domain.payment.ServiceProduct;
import com.calrilor.videoclient.fragment.SupportFragment;
import com.calrilor.videoclient.fragment.emessage.EmSignupFragment;
import com.calrilor.videoclient.interfaces.FindInmate;
import com.calrilor.videoclient.services.EndpointHandler;
import com.calrilor.videoclient.services.EndpointListener;
import com.calrilor.videoclient.utils.GlobalDataUtil;
import com.calrilor.videoclient.utils.LogUtil;
import com.calrilor.videoclient.utils.ThreatMetrix;

import java.util.Locale;

public class EmSignUpActivity extends BaseActivity implements FindInmate {
    public static final String TAG = EmSignUpActivity.class.getSimpleName();

    private ProgressBar progressBar;

    // Control variables
    private boolean isSignupProcessing = false;

    // Used in inmateAdded function to only do it 5 times before giving up.
    private int loop = 0;

    /**
     * Success dialog: the string's {inmateFullName} placeholder is replaced by the first and last
     * name joined with a space. Its button (callback1) opens EmMainActivity with the buyStamps
     * extra set to true and finishes this activity, so back does not return to sign-up.
     */
    private void buyStamps(final FindInmateHolder findInmateHolder) {

        String fullName = String.format(Locale.ENGLISH, "%s %s", findInmateHolder.getInmate().getFirstName(), findInmateHolder.getInmate().getLastName());
        String message = getString(R.string.select_inmate_page_emessaging_signup_success_popup_text).replace("{inmateFullName}", fullName);
        EmDialog dialog = new EmDialog(this, new SimpleCallback() {
            @Override
            public void callback1() {
                Intent intent = new Intent(EmSignUpActivity.this, EmMainActivity.class);
                intent.putExtra("buyStamps", true);
                startActivity(intent);
                finish();
            }

            @Override
            public void callback2() {

            }
        });
        dialog.setTitle(getString(R.string.select_inmate_page_emessaging_signup_success_popup_title), EmDialog.TitleStyle.BLUE);
        dialog.setMessage(message);
        dialog.setButton(getString(R.string.select_inmate_page_emessaging_signup_success_popup_purchase_button), EmDialog.ButtonConfig.BUTTON_GREEN);
        dialog.setIcon(EmDialog.Icon.THUMBS_UP);
        dialog.show();
    }

    private void handleOnBackPressed() {
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                final FragmentManager fragmentManager = getSupportFragmentManager();
                // Closes the screen only when getBackStackEntryCount() is not above zero. The callback is tied to this
                // activity's lifecycle.
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                } else {
                    finish();
                }
            }
        };
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }

    /**
     * Runs after a successful sign-up. It refreshes the contact's products through
     * getContactProducts, then in callback1 reads the EMESSAGE product from the same contactInfo
     * object. A null product means the new account is not yet visible.
     */
    private void inmateAdded(final FindInmateHolder findInmateHolder) {
        final ContactInfo contactInfo = GlobalDataUtil.getInstance(this).getContactInfo();
        if (contactInfo == null) {
            Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin");
            logout(null);
            return;
        }

        // Get latest contact info
        LogUtil.debug(TAG, "Get contact info : loop = " + loop);
        getContactProducts(contactInfo, this, progressBar, new SimpleCallback() {
            @Override
            public void callback1() {
                ServiceProduct serviceProduct = contactInfo.getServiceProduct(LegacyAccountType.EMESSAGE);
                if (serviceProduct == null) {
                    // Account ID missing in contactInfo - retry
                    LogUtil.debug(TAG, "Didn't find emessage contact info : loop = " + loop);
                    // Retries at once by calling itself again. Traced from loop 0: misses at loop
                    // 0 to 3 retry; the fifth miss makes loop 5, the check fails, and
                    // problemWithContactInfo runs, so a first sign-up calls getContactProducts at
                    // most five times. loop is a field that is only ever incremented, so the count
                    // carries over to later sign-ups in the same activity.
                    loop++;
                    if (loop < 5) {
                        inmateAdded(findInmateHolder);
                    } else {
                        // Emessage contact missing - report problem
                        problemWithContactInfo(findInmateHolder);
                    }
                } else {
                    // Account ID found - continue
                    LogUtil.debug(TAG, "Found emessage contact info : loop = " + loop);
                    buyStamps(findInmateHolder);
                }
            }

            @Override
            public void callback2() {

            }
        });
    }

    /**
     * Shown when the product never appears: same title, text and icon as buyStamps, but its single
     * button only closes this screen and offers no stamp purchase.
     */
    private void problemWithContactInfo(final FindInmateHolder findInmateHolder) {
        String fullName = String.format(Locale.ENGLISH, "%s %s", findInmateHolder.getInmate().getFirstName(), findInmateHolder.getInmate().getLastName());
        String message = getString(R.string.select_inmate_page_emessaging_signup_success_popup_text).replace("{inmateFullName}", fullName);
        EmDialog dialog = new EmDialog(this, new SimpleCallback() {
            @Override
            public void callback1() {
                finish();
            }

            @Override
            public void callback2() {

            }
        });
        dialog.setTitle(getString(R.string.select_inmate_page_emessaging_signup_success_popup_title), EmDialog.TitleStyle.BLUE);
        dialog.setMessage(message);
        dialog.setButton(getString(R.string.popup_close_button), EmDialog.ButtonConfig.BUTTON_GREEN);
        dialog.setIcon(EmDialog.Icon.THUMBS_UP);
        dialog.show();
    }

    /**
     * While a previous request is in flight this does nothing, so a repeated confirm cannot send a
     * second sign-up.
     */
    private void signup(final FindInmateHolder findInmateHolder) {
        final ContactInfo contactInfo = GlobalDataUtil.getInstance(this).getContactInfo();
        if (contactInfo == null) {
            Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin");
            logout(null);
        } else if (!isSignupProcessing) {
            // Set before the request and cleared in both fail and pass, so the guard is released
            // whatever the outcome.
            isSignupProcessing = true;
            LoginToken loginToken = GlobalDataUtil.getInstance(this).getLoginToken();

            FindInmateInmate findInmateInmate = findInmateHolder.getInmate();

            EmSignUpRequest request = new EmSignUpRequest();
            request.setAccountType(LegacyAccountType.EMESSAGE.getCode());
            // The CRM uid is held as a string; Long.parseLong needs a plain decimal number and
            // throws NumberFormatException otherwise.
            request.setContactId(Long.parseLong(loginToken.getCrmUid()));
            request.setFirstName(contactInfo.getFirstName());
            request.setLastName(contactInfo.getLastName());
            request.setEmailAddress(contactInfo.getEmailAddress());
            request.setPhoneNumber(contactInfo.getPhoneNumber());
            request.setPasscode(contactInfo.getPasscode());
            request.setAddressLine1(contactInfo.getAddress());
            request.setAddressLine2(contactInfo.getDisplayAddress2());
            request.setCity(contactInfo.getCity());
            request.setState(contactInfo.getState());
            request.setPostalCode(contactInfo.getPostalCode());
            request.setIsoCountryCode(contactInfo.getIsoCountryCode());
            request.setMobilePhoneNumber(contactInfo.getMobilePhoneNumber());
            // The inmate is identified by its jid and the facility by its site id, both taken from
            // the selection holder.
            request.setInmateId(findInmateInmate.getJid());
            request.setInmateName(findInmateInmate.getFirstName() + " " + findInmateInmate.getLastName());
            request.setFacilityId(findInmateHolder.getFacility().getSiteId());

            EndpointHandler endpointHandler = new EndpointHandler(this);
            endpointHandler.setRequest(request);
            EndpointHandler.Endpoint endpointType = EndpointHandler.Endpoint.EMESSAGE_SIGNUP;
            endpointHandler.getEndpoint(endpointType,
                    progressBar,
                    new EndpointListener<BaseResponse>() {
                        @Override
                        public void fail(BaseResponse result) {
                            isSignupProcessing = false;
                            showEndpointErrors(result);
                        }

                        @Override
                        public void pass(BaseResponse result) {
                            isSignupProcessing = false;
                            // A response without error code 0 is routed to fail, so both paths
                            // share the error display.
                            if (result != null && result.getErrorCode() == 0) {
                                inmateAdded(findInmateHolder);
                            } else {
                                fail(result);
                            }
                        }
                    });
        }
    }

    /**
     * Overridden so code outside this activity can reach the progress bar used by its requests.
     */
    @Override
    public ProgressBar getProgressBar() {
        return progressBar;
    }

    /**
     * FindInmate callback for a chosen inmate; nothing is sent until the user confirms, since only
     * callback2 calls signup and callback1 is empty.
     */
    @Override
    public void inmateSelected(final FindInmateHolder findInmateHolder) {
        String fullName = String.format(Locale.ENGLISH, "%s %s", findInmateHolder.getInmate().getFirstName(), findInmateHolder.getInmate().getLastName());
        String message = getString(R.string.select_inmate_page_emessaging_confirmation_popup_text).replace("{inmateFullName}", fullName);
        EmDialog dialog = new EmDialog(this, new SimpleCallback() {
            @Override
            public void callback1() {

            }

            @Override
            public void callback2() {
                signup(findInmateHolder);
            }
        });
        dialog.setTitle(getString(R.string.select_inmate_page_emessaging_confirmation_popup_title), EmDialog.TitleStyle.BLUE);
        dialog.setMessage(message);
        dialog.setButtons(
                getString(R.string.popup_cancel_button), EmDialog.ButtonConfig.PLAIN_TEXT_BLUE,
                getString(R.string.popup_confirm_button), EmDialog.ButtonConfig.BUTTON_GREEN);
        dialog.show();
    }

    /**
     * ThreatMetrix profiling runs before the form appears. The fragment is committed only when the
     * activity is not already finishing, and commitAllowingStateLoss avoids an exception if the
     * state has already been saved.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.debug(TAG, "Starting EmSignupActivity");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_emessage_signup);

        Toolbar toolbar = findViewById(R.id.emessage_signup_activity_toolbar);
        displayToolBar(toolbar, true, R.string.emessaging_navigation_bar_title);

        // Run threatmetrix
        ThreatMetrix.profileThreatMetrix(this);

        progressBar = findViewById(R.id.progressBar);

        final FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fl_fragment, EmSignupFragment.newInstance());
        if (!isFinishing()) {
            fragmentTransaction.commitAllowingStateLoss();
        }

        handleOnBackPressed();
    }

    @Override
    public void onFindInmate() {

    }

    /**
     * The home arrow first offers the back press to the SupportFragment in fl_fragment, and a true
     * result consumes it there. Otherwise, or if the lookup or cast throws, it falls back to
     * onBackPressed().
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            try {
                SupportFragment fragment = (SupportFragment) getSupportFragmentManager().findFragmentById(R.id.fl_fragment);
                if (null != fragment && fragment.onBackPressed()) {
                    return true;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSelectInmate() {

    }

}
