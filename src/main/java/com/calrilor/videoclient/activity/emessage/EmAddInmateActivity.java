/*
 * Runs the add-inmate flow as a chain of callbacks: the search step reports a pick through
 * inmateSelected, which asks for confirmation, verifyInmate checks the inmate's status, addInmate
 * sends the add request, and inmateAdded hands the inmate back to the caller. One progress bar is
 * shared by the search step and both network calls. The isAddInmateProcessing flag is the shared
 * state that keeps one verify-and-add chain running at a time, and only a failure path clears it.
 */
package com.calrilor.videoclient.activity.emessage;

import android.app.Activity;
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
import com.calrilor.videoclient.domain.emessage.EmAddInmateRequest;
import com.calrilor.videoclient.domain.emessage.EmInmateStatus;
import com.calrilor.videoclient.domain.emessage.EmUtility;
import com.calrilor.videoclient.domain.enums.LegacyAccountType;
import com.calrilor.videoclient.domain.findinmate.FindInmateHolder;
import com.calrilor.videoclient.domain.payment.ContactInfo;
import com.calrilor.videoclient.domain.payment.ServiceProduct;
import com.calrilor.videoclient.fragment.SupportFragment;
import com.calrilor.videoclient.fragment.findinmate.FindInmateFragment;
import com.calrilor.videoclient.interfaces.FindInmate;
import com.calrilor.videoclient.services.EndpointHandler;
import com.calrilor.videoclient.services.EndpointListener;
import com.calrilor.videoclient.utils.DialogUtil;
import com.calrilor.videoclient.utils.GlobalDataUtil;
import com.calrilor.videoclient.utils.LogUtil;

import java.util.Locale;

/**
 * Adds an inmate to the e-message contacts: the inmate search, a confirmation, the verify call,
 * then the add call. On success the picked inmate is returned as "inmate" with RESULT_OK.
 */
public class EmAddInmateActivity extends BaseActivity implements FindInmate {
    public static final String TAG = EmAddInmateActivity.class.getSimpleName();

    /**
     * Bound in onCreate before the search step is added; getProgressBar hands this same bar to the
     * search step, and the verify and add calls show their progress on it.
     */
    private ProgressBar progressBar;

    /**
     * Ignores a second confirmation while a verify or add is running.
     */
    private boolean isAddInmateProcessing = false;

    /**
     * Registered at the end of onCreate. Back pops one step while the back stack holds any; with
     * none left the activity finishes without setting a result, so the caller receives
     * RESULT_CANCELED.
     */
    private void handleOnBackPressed() {
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                final FragmentManager fragmentManager = getSupportFragmentManager();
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
     * Joins first and last name with one space under a fixed English locale, e.g. "Ann" and "Lee"
     * give "Ann Lee"; the result replaces the {inmateFullName} placeholder in the confirmation and
     * success texts.
     */
    private String getFullName(final FindInmateHolder findInmateHolder) {
        return String.format(Locale.ENGLISH, "%s %s", findInmateHolder.getInmate().getFirstName(), findInmateHolder.getInmate().getLastName());
    }

    /**
     * Only an ACTIVE inmate is added; any other status shows the returned message.
     */
    private void verifyInmate(final FindInmateHolder findInmateHolder) {
        // The flag is set before the call and is cleared only on a non-ACTIVE status or in the add
        // call's fail; after a successful add it stays set, so a further confirmation does
        // nothing.
        if (isAddInmateProcessing) {
            return;
        }
        isAddInmateProcessing = true;
        // The picked facility's site id and the inmate's jid identify the inmate; the lambda
        // receives a status and a message.
        EmUtility.verifyInmate(this, progressBar, findInmateHolder.getFacility().getSiteId(), findInmateHolder.getInmate().getJid(), (status, message) -> {
            if (status == EmInmateStatus.ACTIVE) {
                addInmate(findInmateHolder);
            } else {
                isAddInmateProcessing = false;
                // This dialog has no callback, so closing it only dismisses it, and no add is
                // attempted.
                EmDialog emDialog = new EmDialog(this, null);
                emDialog.setCancelable(true);
                emDialog.setTitle(getString(R.string.emessaging_inmates_page_info_popup_title), EmDialog.TitleStyle.RED);
                emDialog.setMessage(message);
                emDialog.setButton(getString(R.string.popup_close_button), EmDialog.ButtonConfig.BUTTON_DARK_RED);
                emDialog.show();
            }
        });
    }

    private void addInmate(final FindInmateHolder findInmateHolder) {
        ContactInfo contactInfo = GlobalDataUtil.getInstance(this).getContactInfo();
        // Without stored contact info there is no account to add to, so the user is logged out and
        // no request is sent.
        if (contactInfo == null) {
            Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin");
            logout(null);
            return;
        }
        // The request carries the account id of the e-message service product, with the same
        // facility site id and jid that the verify call checked.
        ServiceProduct serviceProduct = contactInfo.getServiceProduct(LegacyAccountType.EMESSAGE);

        EmAddInmateRequest request = new EmAddInmateRequest();
        request.setAccountId(serviceProduct.getAccountId());
        request.setFacilityId(findInmateHolder.getFacility().getSiteId());
        request.setInmateId(findInmateHolder.getInmate().getJid());

        EndpointHandler endpointHandler = new EndpointHandler(this);
        endpointHandler.setRequest(request);
        endpointHandler.getEndpoint(EndpointHandler.Endpoint.EMESSAGE_ADD_INMATE, progressBar, new EndpointListener<BaseResponse>() {
            @Override
            public void fail(BaseResponse result) {
                isAddInmateProcessing = false;
                showEndpointErrors(result);
            }

            @Override
            public void pass(BaseResponse result) {
                // A response counts as success only when it is present with error code 0; anything
                // else goes through fail, which clears the flag and shows the endpoint errors.
                if (result != null && result.getErrorCode() == 0) {
                    inmateAdded(findInmateHolder);
                } else {
                    fail(result);
                }
            }
        });
    }

    private void inmateAdded(final FindInmateHolder findInmateHolder) {
        String message = getString(R.string.select_inmate_page_emessaging_signup_success_popup_text).replace("{inmateFullName}", getFullName(findInmateHolder));
        DialogUtil.getThumbsUpDialog(this, getString(R.string.select_inmate_page_emessaging_signup_success_popup_title), message, new SimpleCallback() {
            @Override
            public void callback1() {
                // Only the first callback of the success dialog returns the inmate and finishes;
                // the second does nothing.
                Intent intent = new Intent();
                intent.putExtra("inmate", findInmateHolder.getInmate());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void callback2() {

            }
        }).show();
    }

    @Override
    public ProgressBar getProgressBar() {
        return progressBar;
    }

    @Override
    public void inmateSelected(final FindInmateHolder findInmateHolder) {
        String message = getString(R.string.select_inmate_page_emessaging_confirmation_popup_text).replace("{inmateFullName}", getFullName(findInmateHolder));
        EmDialog dialog = new EmDialog(this, new SimpleCallback() {
            @Override
            public void callback1() {

            }

            @Override
            public void callback2() {
                // Only callback2 acts, starting the verify for the picked inmate; callback1 leads
                // to no further step.
                verifyInmate(findInmateHolder);
            }
        });
        dialog.setTitle(getString(R.string.select_inmate_page_emessaging_confirmation_popup_title), EmDialog.TitleStyle.BLUE);
        dialog.setMessage(message);
        dialog.setButtons(
                getString(R.string.popup_cancel_button), EmDialog.ButtonConfig.PLAIN_TEXT_BLUE,
                getString(R.string.popup_confirm_button), EmDialog.ButtonConfig.BUTTON_GREEN);
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.debug(TAG, "Starting EmAddInmateActivity");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_emessage_signup);

        Toolbar toolbar = findViewById(R.id.emessage_signup_activity_toolbar);
        displayToolBar(toolbar, true, R.string.find_inmate_page_top_label);

        progressBar = findViewById(R.id.progressBar);

        // The holder starts with only the e-message account type set; the pick later reaches
        // inmateSelected as a holder with facility and inmate.
        FindInmateHolder findInmateHolder = new FindInmateHolder();
        findInmateHolder.setAccountType(LegacyAccountType.EMESSAGE);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fl_fragment, FindInmateFragment.newInstance(findInmateHolder));
        // This block runs on every creation, recreation included, so a restored search step is
        // replaced by a new one; the commit is skipped when the activity is already finishing.
        if (!isFinishing()) {
            fragmentTransaction.commit();
        }

        handleOnBackPressed();
    }

    @Override
    public void onFindInmate() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The cast sits inside the try, so a hosted fragment that is not a SupportFragment falls
        // through to the back dispatcher, just as one that does not consume the press.
        if (item.getItemId() == android.R.id.home) {
            try {
                SupportFragment fragment = (SupportFragment) getSupportFragmentManager().findFragmentById(R.id.fl_fragment);
                if (null != fragment && fragment.onBackPressed()) {
                    return true;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSelectInmate() {

    }
}
