/*
 * Lets the user block calls from a phone number either at all facilities or at one facility picked
 * by state, and sends the choice as an add-blocked-number request. When the view is created it
 * loads the states into a dialog, and picking a state loads that state's facilities into a list.
 * Confirming a single facility, or confirming the all-facilities radio option, calls
 * addBlockedCall. On a passing response the facility goes back to the target fragment through
 * onActivityResult, and this fragment pops itself off the back stack. The phone number must arrive
 * in the arguments built by newInstance.
 */
package com.calrilor.videoclient.fragment.advanceconnect;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.BaseActivity;
import com.calrilor.videoclient.adapters.advanceconnect.SelectBlockFacilityAdapter;
import com.calrilor.videoclient.controls.callback.SimpleCallback;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.domain.FacilityStateRequest;
import com.calrilor.videoclient.domain.advanceconnect.ACAddBlockedNumberRequest;
import com.calrilor.videoclient.domain.advanceconnect.ACAddBlockedNumberResponse;
import com.calrilor.videoclient.domain.advanceconnect.ACSiteRequest;
import com.calrilor.videoclient.domain.advanceconnect.PhoneNumber;
import com.calrilor.videoclient.domain.enums.LegacyAccountType;
import com.calrilor.videoclient.domain.facility.FacilityAdd;
import com.calrilor.videoclient.domain.facility.State;
import com.calrilor.videoclient.domain.payment.ContactInfo;
import com.calrilor.videoclient.domain.payment.ServiceProduct;
import com.calrilor.videoclient.fragment.SupportFragment;
import com.calrilor.videoclient.services.EndpointHandler;
import com.calrilor.videoclient.services.EndpointListener;
import com.calrilor.videoclient.services.endpoint.FacilitiesService;
import com.calrilor.videoclient.services.endpoint.StatesService;
import com.calrilor.videoclient.utils.DialogUtil;
import com.calrilor.videoclient.utils.GlobalDataUtil;
import com.calrilor.videoclient.utils.LogUtil;
import com.calrilor.videoclient.utils.PhoneUtil;

import java.util.List;

/**
 * Listens for clicks on the state selector, and its radio group switches between the
 * all-facilities and single-facility modes.
 */
public class BlockCallsTypeFragment extends SupportFragment implements View.OnClickListener {

    private final String TAG = BlockCallsTypeFragment.class.getSimpleName();

    /**
     * Stays null until the states request passes, so tapping the state selector before then does
     * nothing.
     */
    private AlertDialog statesDialog;

    private PhoneNumber phoneNumber;
    /**
     * Set when the user picks a state in the states dialog; getFacilities reads its code, so it
     * must be set before that call.
     */
    private State state;

    private TextView tvState;
    private TextView tvSelectFacility;
    private LinearLayout stateHolder;
    private LinearLayout llEmptyView;
    private RecyclerView recList;

    private ProgressBar progressBar;

    private RadioGroup radioGroup;
    private RadioButton radioallFacility;
    private RadioButton radioSelectFacility;
    private RelativeLayout rl_select_facility;
    private FacilityAdd facility;

    /**
     * The parameter shadows the field, so the facility sent and the one returned in the result
     * intent are the argument. From the picker this is the chosen facility, and from the
     * all-facilities dialog it is the field.
     */
    private void addBlockedCall(FacilityAdd facility) {
        ContactInfo contactInfo = GlobalDataUtil.getInstance(getActivity()).getContactInfo();
        // Without contact info there are no contact or account ids to send, so the user is logged
        // out and no request is made.
        if(contactInfo == null){
            Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin");
            ((BaseActivity) this.getActivity()).logout(null);
            return;
        }
        ServiceProduct serviceProduct = contactInfo.getServiceProduct(LegacyAccountType.ADVANCE_CONNECT);
        final EndpointHandler handler = new EndpointHandler(getActivity());
        ACAddBlockedNumberRequest  request = new ACAddBlockedNumberRequest();
        request.setCountryCode(phoneNumber.getAreaofService());
        request.setBtn(phoneNumber.getBtn());
        // The radio state picks the request type: "B4" with the facility's site id and name,
        // otherwise "B1" with empty site fields.
        if(radioSelectFacility.isChecked()) {
            request.setClassCode("B4");
            request.setSiteId(facility.getSiteId());
            request.setSiteName(facility.getSiteName());
        }else {
            request.setClassCode("B1");
            request.setSiteId("");
            request.setSiteName("");
        }
        // Both ids are narrowed with int casts to fit the request's setters.
        request.setContactId((int)contactInfo.getContactId());
        request.setEmailAddress(contactInfo.getEmailAddress());
        request.setAccountId((int)serviceProduct.getAccountId());
        request.setAccountType("AdvanceConnect");
        handler.setRequest(request);


        // The progress bar is passed to the endpoint call, and a failing response only shows the
        // endpoint error, leaving the screen open.
        handler.getEndpoint(EndpointHandler.Endpoint.ADVANCED_CONNECT_ADDBLOCKEDNUMBER, progressBar,
                new EndpointListener<ACAddBlockedNumberResponse>() {
                    @Override
                    public void fail(ACAddBlockedNumberResponse response) {
                        showEndpointError(getActivity(), response);
                    }

                    @Override
                    public void pass(ACAddBlockedNumberResponse response) {

                        // While the progress bar is still visible the passing response is dropped,
                        // so no result is sent and the fragment stays on screen.
                        if (progressBar.isShown()) {
                            LogUtil.debug(TAG, "Not allowing any clicks while endpoints are running");
                            return;
                        }

                        if (!getActivity().isFinishing()) {
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("facility", facility);
                            // Hands the result straight to the target fragment with its stored
                            // request code, then removes this screen from the back stack.
                            getTargetFragment().onActivityResult
                                    (getTargetRequestCode(),
                                            Activity.RESULT_OK, returnIntent);
                            getParentFragmentManager().popBackStack();
                        }
                    }
                });
    }

    /**
     * Fetches the facilities for the selected state's code. In the result the list is shown when
     * non-empty and the empty view otherwise; the adapter is replaced in both cases.
     */
    private synchronized void getFacilities() {
        FacilitiesService service = new FacilitiesService() {
            @Override
            public void pass(List<FacilityAdd> facilities) {
                if (facilities.size() > 0) {
                    tvSelectFacility.setVisibility(View.VISIBLE);
                    recList.setVisibility(View.VISIBLE);
                    llEmptyView.setVisibility(View.GONE);
                } else {
                    llEmptyView.setVisibility(View.VISIBLE);
                }
                recList.setAdapter(new SelectBlockFacilityAdapter(getActivity(), facilities) {
                    @Override
                    public void facilityPicked(FacilityAdd fa) {
                        // Fills the {phoneNumber} placeholder with the number formatted from its
                        // area of service and btn.
                        String message = getString(R.string.adco_block_facility_page_block_single_facility_popup_text)
                                .replace
                                        ("{phoneNumber}",
                                                PhoneUtil.Companion.formatPhoneNumber
                                                        (phoneNumber.getAreaofService(), phoneNumber.getBtn()));
                        // Only the second callback, the confirmation, sends the block; the first
                        // closes without action.
                        DialogUtil.getBlocksingleFacilityDialog(getActivity(), new SimpleCallback() {
                            @Override
                            public void callback1() {
                                //Do nothing
                            }

                            @Override
                            public void callback2() {
                                addBlockedCall(fa);
                            }
                        }, message).show();
                    }

                    @Override
                    public void emptyFacilities() {
                        //Do nothing
                    }
                });
            }
        };

        // Skips the request when the fragment has no activity or the activity is finishing, so no
        // facilities are loaded.
        if(getActivity() != null && !getActivity().isFinishing()) {
            ACSiteRequest request = new ACSiteRequest();
            request.setState(state.getCode());
            request.setAcctType(LegacyAccountType.ADVANCE_CONNECT.getCode());
            service.getFacilities(getActivity(), request, progressBar);
        }
    }

    /**
     * Requests the states for the advance-connect account type; on success it builds the states
     * dialog that the state selector opens.
     */
    private void getStates() {

        StatesService service = new StatesService() {
            @Override
            public void pass(List<State> states) {
                // Each selection hides the list, its heading and the empty view before fetching
                // again, so the previous state's facilities are not shown while the new ones load.
                statesDialog = DialogUtil.getStatesDialog(getActivity(), states, R.string.adco_block_facility_page_select_state_field_placeholder, selectedState -> {
                    state = selectedState;
                    tvState.setText(selectedState.getDescription());
                    tvSelectFacility.setVisibility(View.GONE);
                    recList.setVisibility(View.GONE);
                    llEmptyView.setVisibility(View.GONE);
                    getFacilities();
                });
            }
        };

        if(getActivity() != null && !getActivity().isFinishing()) {
            FacilityStateRequest request = new FacilityStateRequest();
            request.setAccountType(LegacyAccountType.ADVANCE_CONNECT.getCode());
            service.getStates(getActivity(), request, progressBar);
        }
    }

    /**
     * Packs the phone number into the arguments under "phoneNumber", which onCreate reads back.
     */
    public static BlockCallsTypeFragment newInstance(PhoneNumber phoneNumber) {
        BlockCallsTypeFragment fragment = new BlockCallsTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("phoneNumber", phoneNumber);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing phone number makes the fragment pop itself, since every request and message
        // here reads it.
        phoneNumber = (PhoneNumber) getArguments().getSerializable("phoneNumber");

        if (phoneNumber == null) {
            LogUtil.error(TAG, "Error no billing info or payment info was passed in");
            if (!getActivity().isFinishing()) {
                getParentFragmentManager().popBackStack();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_block_calls_type, container, false);

        stateHolder = view.findViewById(R.id.ll_state_holder);
        tvState = view.findViewById(R.id.tv_state);
        tvSelectFacility = view.findViewById(R.id.tv_select_facility);
        llEmptyView = view.findViewById(R.id.ll_empty_facilities);
        recList = view.findViewById(R.id.recyclerView);
        recList.setHasFixedSize(false);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recList.setLayoutManager(llm);

        stateHolder.setOnClickListener(this);
        STouchListener.setBackground(stateHolder, 0xFFD8D8D8, Color.WHITE);

        // The facility section stays hidden until a state has been chosen and its facilities
        // return.
        tvSelectFacility.setVisibility(View.GONE);
        recList.setVisibility(View.GONE);
        llEmptyView.setVisibility(View.GONE);

        radioGroup = view.findViewById(R.id.rb_select);
        radioallFacility =view.findViewById(R.id.rb_all_facility);
        radioSelectFacility = view.findViewById(R.id.rb_select_facility);
        rl_select_facility = view.findViewById(R.id.rl_selectFacility);
        progressBar = view.findViewById(R.id.progressBar);
        // The states request starts as soon as the view exists, so the dialog is usually ready by
        // the time the user taps.
        getStates();
        // The default selection is set before the listener is attached, so it does not open the
        // all-facilities confirmation.
        radioGroup.check(radioSelectFacility.getId());
        // Choosing all facilities hides the facility picker and asks for confirmation; choosing a
        // single facility shows the picker again.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if(radioallFacility.isChecked()) {

                rl_select_facility.setVisibility(View.GONE);
                String message = getString(R.string.adco_block_facility_page_block_all_facilities_popup_text)
                        .replace
                                ("{phoneNumber}",
                                        PhoneUtil.Companion.formatPhoneNumber
                                                (phoneNumber.getAreaofService(), phoneNumber.getBtn()));
                DialogUtil.getBlockAllFacilityDialog(getActivity(), new SimpleCallback() {

                    @Override
                    public void callback1() {
                        // Cancelling reselects the single-facility option, which fires this
                        // listener again and shows the picker.
                        radioGroup.check(radioSelectFacility.getId());
                    }

                    @Override
                    public void callback2() {
                        // Sends the block for every facility; the request carries no site because
                        // the all-facilities option is checked.
                        addBlockedCall(facility);
                    }
                }, message).show();

            } else if(radioSelectFacility.isChecked())
                rl_select_facility.setVisibility(View.VISIBLE);
        });
        return view;
    }


    /**
     * Opens the dialog only once the states have loaded.
     */
    private void stateClicked() {
        if (statesDialog != null)
            statesDialog.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // The state holder is the only view registered with this listener, so other ids are
        // ignored.
        if (id == R.id.ll_state_holder) {
            stateClicked();
        }
    }
}
