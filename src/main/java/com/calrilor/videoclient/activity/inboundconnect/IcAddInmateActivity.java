/*
 * Hosts an inmate search for the FFIC account type, confirms the inmate the user picks, sends an
 * add-inmate request and hands the inmate back to the caller. onCreate places a FindInmateFragment
 * in the fl_fragment container, and inmateSelected, from the FindInmate interface, opens a confirm
 * dialog whose confirm action runs addInmate. addInmate builds an IcAddInmateRequest from the
 * stored contact info and the chosen facility, then calls the FFIC_ADD_INMATE endpoint. On
 * success, inmateAdded refreshes contact products, shows a success dialog and finishes with
 * RESULT_OK. The isAddInmateProcessing flag is shared between addInmate and its endpoint callbacks
 * so that only one request runs at a time.
 */
package com.calrilor.videoclient.activity.inboundconnect;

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
import com.calrilor.videoclient.domain.LoginToken;
import com.calrilor.videoclient.domain.enums.LegacyAccountType;
import com.calrilor.videoclient.domain.findinmate.FindInmateHolder;
import com.calrilor.videoclient.domain.findinmate.FindInmateInmate;
import com.calrilor.videoclient.domain.inboundconnect.IcAddInmateRequest;
import com.calrilor.videoclient.domain.payment.ContactInfo;
import com.calrilor.videoclient.fragment.SupportFragment;
import com.calrilor.videoclient.fragment.findinmate.FindInmateFragment;
import com.calrilor.videoclient.interfaces.FindInmate;
import com.calrilor.videoclient.services.EndpointHandler;
import com.calrilor.videoclient.services.EndpointListener;
import com.calrilor.videoclient.utils.DialogUtil;
import com.calrilor.videoclient.utils.GlobalDataUtil;
import com.calrilor.videoclient.utils.LogUtil;
import com.calrilor.videoclient.utils.ThreatMetrix;

import java.util.Locale;

public class IcAddInmateActivity extends BaseActivity implements FindInmate  {
    public static final String TAG = "IcAddInmateActivity";

    /**
     * Looked up in onCreate, then passed to the endpoint call and to getContactProducts so they
     * can show progress.
     */
    private ProgressBar progressBar;
    /**
     * Set just before the endpoint call and cleared in both pass and fail, so repeated confirms
     * while a request is pending are dropped.
     */
    private boolean isAddInmateProcessing = false;

    /**
     * Returns null until onCreate has looked up the view.
     */
    @Override
    public ProgressBar getProgressBar() {
        return progressBar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.debug(TAG, "Starting IcAddInmateActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emessage_signup);

        Toolbar toolbar = findViewById(R.id.emessage_signup_activity_toolbar);
        displayToolBar(toolbar, true, R.string.find_inmate_page_ffic_top_label);

        ThreatMetrix.profileThreatMetrix(this);

        progressBar = findViewById(R.id.progressBar);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The holder carries LegacyAccountType.FFIC into FindInmateFragment.newInstance; the same
        // holder type comes back later in inmateSelected.
        FindInmateHolder findInmateHolder = new FindInmateHolder();
        findInmateHolder.setAccountType(LegacyAccountType.FFIC);
        FindInmateFragment findInmateFragment = FindInmateFragment.newInstance(findInmateHolder);
        fragmentTransaction.replace(R.id.fl_fragment, findInmateFragment);
        // The commit is skipped if the activity is already finishing, and commitAllowingStateLoss
        // avoids an exception when state has already been saved.
        if(!isFinishing()){
            fragmentTransaction.commitAllowingStateLoss();
        }

        handleOnBackPressed();
    }

    private void handleOnBackPressed() {

        getOnBackPressedDispatcher().addCallback(IcAddInmateActivity.this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {

                FragmentManager fm = getSupportFragmentManager();
                // Back finishes the activity only when the fragment back stack is empty; otherwise
                // fm.popBackStack() handles it and the activity stays open.
                if (fm.getBackStackEntryCount() > 0) {
                    fm.popBackStack();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up button first lets the current fragment handle back; only when it returns false,
        // or the lookup throws, does the activity fall back to onBackPressed.
        if(item.getItemId() == android.R.id.home){
            try {
                // A fragment in fl_fragment that is not a SupportFragment makes this cast throw;
                // the catch prints it and back handling continues.
                SupportFragment fragment = (SupportFragment)getSupportFragmentManager().findFragmentById(R.id.fl_fragment);
                if (fragment != null && fragment.onBackPressed()) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            onBackPressed();
            return true;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Left empty; the selection work happens in inmateSelected.
     */
    @Override
    public void onSelectInmate() {

    }

    @Override
    public void inmateSelected(FindInmateHolder findInmateHolder) {
        FindInmateInmate inmate = findInmateHolder.getInmate();
        // Locale.ENGLISH keeps the formatting independent of the device locale; first name "Ann"
        // and last name "Lee" give "Ann Lee", which replaces {inmateFullName} in the confirm text.
        String fullName = String.format(Locale.ENGLISH, "%s %s", inmate.getFirstName(), inmate.getLastName());

        String confirmText = getString(R.string.select_inmate_page_ffic_confirmation_popup_text);
        confirmText = confirmText.replace("{inmateFullName}", fullName);

        // Only callback2 acts, running addInmate with the selected holder; callback1 is empty.
        EmDialog dialog = new EmDialog(IcAddInmateActivity.this, new SimpleCallback() {
            @Override
            public void callback1() {

            }

            @Override
            public void callback2() {
                addInmate(findInmateHolder);
            }
        });
        dialog.setTitle(getString(R.string.select_inmate_page_ffic_confirmation_popup_title), EmDialog.TitleStyle.BLUE);
        dialog.setMessage(confirmText);
        dialog.setButtons(getString(R.string.popup_cancel_button), EmDialog.ButtonConfig.PLAIN_TEXT_BLUE, getString(R.string.popup_confirm_button), EmDialog.ButtonConfig.BUTTON_GREEN);
        dialog.show();

    }

    private void addInmate(final FindInmateHolder findInmateHolder) {
        ContactInfo contactInfo = GlobalDataUtil.getInstance(this).getContactInfo();
        LoginToken loginToken = GlobalDataUtil.getInstance(this).getLoginToken();

        // If either stored value is missing, the user is logged out and no request is sent; this
        // check runs before the flag is set, so a logout never leaves the flag stuck at true.
        if(contactInfo == null || loginToken == null){
            Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin");
            logout(null);
            return;
        }

        if(isAddInmateProcessing){
            return;
        }

        isAddInmateProcessing = true;

        FindInmateInmate findInmateInmate = findInmateHolder.getInmate();
        IcAddInmateRequest icAddInmateRequest = new IcAddInmateRequest();
        icAddInmateRequest.setContactId(contactInfo.getContactId());
        icAddInmateRequest.setEmailAddress(contactInfo.getEmailAddress());
        // The inmate id comes from getJid, while the site and customer ids come from the holder's
        // facility, so the holder must have a facility by this point.
        icAddInmateRequest.setInmateId(findInmateInmate.getJid());
        icAddInmateRequest.setInmateFirstName(findInmateInmate.getFirstName());
        icAddInmateRequest.setInmateLastName(findInmateInmate.getLastName());
        icAddInmateRequest.setSiteId(findInmateHolder.getFacility().getSiteId());
        icAddInmateRequest.setCustomerId(findInmateHolder.getFacility().getCustomerId());

        EndpointHandler endpointHandler = new EndpointHandler(this);
        endpointHandler .setRequest(icAddInmateRequest);
        endpointHandler
                .getEndpoint(EndpointHandler.Endpoint.FFIC_ADD_INMATE, progressBar, new EndpointListener<BaseResponse>() {
                    @Override
                    public void fail(BaseResponse response) {
                        isAddInmateProcessing = false;
                        showEndpointErrors(response);
                    }

                    @Override
                    public void pass(BaseResponse response) {
                        isAddInmateProcessing = false;
                        // A response counts as success only when it is non-null with error code 0;
                        // anything else goes through fail, which has already cleared the flag and
                        // then shows the endpoint errors.
                        if(response != null && response.getErrorCode() == 0){
                            inmateAdded(findInmateHolder);
                        }else{
                            fail(response);
                        }
                    }
                });
    }

    private void inmateAdded(final FindInmateHolder findInmateHolder) {
        ContactInfo contactInfo = GlobalDataUtil.getInstance(this).getContactInfo();
        if(contactInfo == null){
            Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin");
            logout(null);
        }



        // Contact products are refreshed before the success dialog appears; only callback1 carries
        // on, and callback2 is empty.
        getContactProducts(contactInfo, this, progressBar, new SimpleCallback() {
            @Override
            public void callback1() {

                FindInmateInmate findInmateInmate = findInmateHolder.getInmate();
                String fullName = String.format(Locale.ENGLISH, "%s %s", findInmateInmate.getFirstName(), findInmateInmate.getLastName());

                String message = getString(R.string.select_inmate_page_ffic_success_popup_text);
                message = message.replace("{inmateFullName}", fullName);

                DialogUtil.getThumbsUpDialog(IcAddInmateActivity.this, getString(R.string.select_inmate_page_ffic_success_popup_title),
                        message, new SimpleCallback() {
                            @Override
                            public void callback1() {
                                // The selected inmate goes back to the starting activity under the
                                // "inmate" extra with RESULT_OK, and finish then closes this
                                // screen.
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
            public void callback2() {

            }
        });
    }

    @Override
    public void onFindInmate() {

    }
}
