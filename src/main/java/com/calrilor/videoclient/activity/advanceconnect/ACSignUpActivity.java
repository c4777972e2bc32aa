/*
 * Lets a logged-in user enroll in Advance Connect by choosing a state and then a facility.
 * onCreate asks StatesService for the states, and the reply builds a picker dialog that opens when
 * the state row is tapped. Picking a state stores it in the state field and calls getFacilities,
 * which fills the RecyclerView with an adapter whose facilityPicked calls advanceConnectSignUp. A
 * successful signup reloads contact info, then shows a completion dialog whose confirm button
 * finishes the activity. The isSignupProcessing flag and the synchronized methods keep a second
 * signup from starting while one is in flight.
 */
package com.calrilor.videoclient.activity.advanceconnect;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.BaseActivity;
import com.calrilor.videoclient.adapters.advanceconnect.ACSignUpFacilitiesAdapter;
import com.calrilor.videoclient.controls.callback.SimpleCallback;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.domain.FacilitySiteResponse;
import com.calrilor.videoclient.domain.FacilityStateRequest;
import com.calrilor.videoclient.domain.LoginToken;
import com.calrilor.videoclient.domain.advanceconnect.ACSignupResponse;
import com.calrilor.videoclient.domain.advanceconnect.ACSiteRequest;
import com.calrilor.videoclient.domain.enums.LegacyAccountType;
import com.calrilor.videoclient.domain.facility.FacilityAdd;
import com.calrilor.videoclient.domain.facility.State;
import com.calrilor.videoclient.domain.payment.ContactInfo;
import com.calrilor.videoclient.services.EndpointHandler;
import com.calrilor.videoclient.services.EndpointListener;
import com.calrilor.videoclient.services.endpoint.ACSignupService;
import com.calrilor.videoclient.services.endpoint.StatesService;
import com.calrilor.videoclient.utils.DialogUtil;
import com.calrilor.videoclient.utils.GlobalDataUtil;
import com.calrilor.videoclient.utils.LogUtil;

import java.util.List;

public class ACSignUpActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = ACSignUpActivity.class.getSimpleName();

    private ProgressBar progressBar;
    private LinearLayout stateHolder;
    private TextView tvState;
    private TextView tvSelectFacility;
    private LinearLayout llEmptyView;
    private RecyclerView recList;

    /**
     * State picked in the dialog; getFacilities reads its code, so getFacilities is only called
     * after the dialog callback has set this field.
     */
    private State state;
    /**
     * Stays null until the states request succeeds, so taps on the state row do nothing before
     * that.
     */
    private AlertDialog statesDialog;
    /**
     * Read once in onCreate; completedAdvanceConnectSignUp takes the phone number from this copy,
     * not from the contact info reloaded after signup.
     */
    private ContactInfo contactInfo;

    /**
     * True from the start of a signup request; failure paths clear it, while success leaves it set
     * so later facility picks are ignored.
     */
    private boolean isSignupProcessing = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Contact info is checked before the layout; when it is null the user is logged out and
        // the layout is never built.
        contactInfo = GlobalDataUtil.getInstance(ACSignUpActivity.this).getContactInfo();

        if (contactInfo == null) {
            Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin");

            logout(null);

            return;
        }
        setContentView(R.layout.activity_ac_signup);

        Toolbar toolbar = findViewById(R.id.ac_sign_up_activity_toolbar);
        displayToolBar(toolbar, true, R.string.adco_landing_page_top_label);

        this.progressBar = findViewById(R.id.progressBar);
        this.stateHolder = findViewById(R.id.ll_state_holder);
        this.tvState = findViewById(R.id.tv_state);
        this.tvSelectFacility = findViewById(R.id.tv_select_facility);
        this.llEmptyView = findViewById(R.id.ll_empty_facilities);
        this.recList = findViewById(R.id.recyclerView);
        // Fixed size is off because the list length changes with each state's facilities.
        this.recList.setHasFixedSize(false);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        this.recList.setLayoutManager(llm);

        this.stateHolder.setOnClickListener(this);
        // Gives the state row its pressed-state background.
        STouchListener.setBackground(stateHolder, 0xFFD8D8D8, -1);

        // Starts the states request; the dialog is built only when the reply arrives.
        getStates();

        // The prompt, list and empty view all start hidden and appear only after facilities load
        // for a chosen state.
        this.tvSelectFacility.setVisibility(View.GONE);
        this.recList.setVisibility(View.GONE);
        this.llEmptyView.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();

            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_state_holder) {
            stateClicked();
        }
    }

    /**
     * Opens the states dialog
     *
     */
    private void stateClicked() {
        // A tap made before the states reply has arrived is ignored, not queued.
        if (statesDialog != null) {
            statesDialog.show();
        }
    }

    /**
     * retrieve states that are available for advance connect signup
     */
    private void getStates() {
        StatesService statesService = new StatesService() {
            @Override
            public void pass(List<State> state) {
                statesDialog = DialogUtil.getStatesDialog(ACSignUpActivity.this,
                        state,
                        R.string.find_inmate_page_state_field_placeholder,
                        stateItem -> {
                            ACSignUpActivity.this.state = stateItem;

                            tvState.setText(stateItem.getDescription());

                            // Hides the previous state's results before the new request, so a
                            // stale list is not shown while loading.
                            tvSelectFacility.setVisibility(View.GONE);
                            recList.setVisibility(View.GONE);
                            llEmptyView.setVisibility(View.GONE);

                            getFacilities();
                        });
            }
        };

        FacilityStateRequest facilityStateRequest = new FacilityStateRequest();
        // The account type limits the returned states to those offered for Advance Connect.
        facilityStateRequest.setAccountType(LegacyAccountType.ADVANCE_CONNECT.getCode());
        statesService.getStates(ACSignUpActivity.this, facilityStateRequest, progressBar);
    }

    /**
     * getFacilities gets the facilities available for advance connect that are within the selected state
     */
    private synchronized void getFacilities() {
        EndpointHandler endpointHandler = new EndpointHandler(ACSignUpActivity.this);
        ACSiteRequest siteRequest = new ACSiteRequest();
        siteRequest.setState(this.state.getCode());
        siteRequest.setAcctType(LegacyAccountType.ADVANCE_CONNECT.getCode());
        LogUtil.debug("Request set:----->", siteRequest.toString());
        endpointHandler.setRequest(siteRequest);
        endpointHandler.getEndpoint(EndpointHandler.Endpoint.ADVANCECE_CONNECT_SITES, progressBar, new EndpointListener<FacilitySiteResponse>() {
            @Override
            public void pass(FacilitySiteResponse response) {
                // An error code of 0 is success; a null response or any other code goes to fail,
                // which shows the endpoint errors.
                if (response != null && response.getErrorCode() == 0) {
                    List<FacilityAdd> facilities = response.getResultList();

                    // With an empty list the views stay hidden here; the empty view appears only
                    // if the adapter calls emptyFacilities.
                    if (facilities.size() > 0) {
                        tvSelectFacility.setVisibility(View.VISIBLE);
                        recList.setVisibility(View.VISIBLE);
                        llEmptyView.setVisibility(View.GONE);
                    }

                    ACSignUpFacilitiesAdapter adapter = new ACSignUpFacilitiesAdapter(ACSignUpActivity.this, facilities) {
                        @Override
                        public void facilityPicked(FacilityAdd facility) {
                            advanceConnectSignUp(facility);
                        }

                        @Override
                        public void emptyFacilities() {
                            llEmptyView.setVisibility(View.VISIBLE);
                        }
                    };

                    // A new adapter replaces the old one on each state change, so no facilities
                    // carry over between states.
                    recList.setAdapter(adapter);
                } else {
                    fail(response);
                }
            }

            @Override
            public void fail(FacilitySiteResponse response) {
                showEndpointErrors(response);
            }
        });
    }

    /**
     * advance connect signup service
     *
     * @param facility facility to enroll for advance connect
     */
    private synchronized void advanceConnectSignUp(FacilityAdd facility) {
        // Drops repeated facility taps while a request is pending, so one tap gives at most one
        // signup call.
        if (isSignupProcessing) {
            // already processing signup request, just return
            return;
        }

        isSignupProcessing = true;

        LoginToken token = GlobalDataUtil.getInstance(ACSignUpActivity.this).getLoginToken();

        if (token == null) {
            Log.e(TAG, "ERROR: Login token is now null, user needs to relogin");

            logout(null);

            return;
        }

        // Contact info is read fresh here rather than taken from the field, because it is what the
        // signup request sends.
        ContactInfo contactInfo = GlobalDataUtil.getInstance(ACSignUpActivity.this).getContactInfo();

        if (contactInfo == null) {
            Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin");

            logout(null);

            return;
        }

        ACSignupService signUp = new ACSignupService() {
            @Override
            public void pass(ACSignupResponse response) {
                if (response != null && response.getErrorCode() == 0) {
                    LogUtil.debug(TAG, "Completed AdvanceConnect signup, reloading contact info");

                    // Contact info is reloaded before the completion dialog is shown; callback2 is
                    // empty, so only callback1 leads on to the dialog.
                    getContactInfo(ACSignUpActivity.this, progressBar, new SimpleCallback() {
                        @Override
                        public void callback1() {
                            completedAdvanceConnectSignUp();
                        }

                        @Override
                        public void callback2() {

                        }
                    });
                } else {
                    fail(response);
                    // Clearing the flag after an error lets the user pick a facility again.
                    isSignupProcessing = false;
                }
            }

            @Override
            public void fail(ACSignupResponse response) {
                // The base handling runs first, then the flag is cleared so another attempt is
                // allowed.
                super.fail(response);
                isSignupProcessing = false;
            }
        };

        // Only the chosen facility's site id goes into the request, together with the current
        // contact info and token.
        signUp.execute(ACSignUpActivity.this, contactInfo, token, facility.getSiteId(), progressBar);
    }

    private void completedAdvanceConnectSignUp() {
        String title = getResources().getString(R.string.adco_sign_up_page_enrollment_complete_top_label);
        String message = getString(R.string.adco_sign_up_page_enrollment_complete_content_label);
        String phoneNumber = contactInfo.getPhoneNumber();
        // Fills the placeholder in the string, so "...{phoneNumber}..." becomes "...5551234567..."
        // when the stored number is 5551234567.
        message = message.replace("{phoneNumber}", phoneNumber);

        Dialog alertDialog = DialogUtil.getThumbsUpDialog(this, title, message,
                new SimpleCallback() {
                    @Override
                    public void callback1() {
                        // Confirming the dialog ends the activity; callback2 does nothing.
                        finish();
                    }

                    @Override
                    public void callback2() {

                    }
                });
        alertDialog.show();
    }
}
