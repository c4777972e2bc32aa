/*
 * Collects a billing name and address for a scheduled visit, then asks the server to calculate the
 * payment and opens the next payment screen. After the view is created, prepopulate fetches the
 * stored card payment info. It fills the fields from that info or from the visit's contact info,
 * then loads the country list, and country selection in turn loads that country's states or
 * provinces. The ScheduleVisitHolder, country and state fields are shared across these
 * asynchronous callbacks. Country must be set before getStates runs, because it reads it. Both the
 * system back button and the back key show a confirmation dialog whose Yes cancels the hold and
 * finishes the activity.
 */
package com.calrilor.videoclient.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.BaseActivity;
import com.calrilor.videoclient.controls.callback.SimpleCallback;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.databinding.FragmentBillingaddressBinding;
import com.calrilor.videoclient.domain.CalculateRequest;
import com.calrilor.videoclient.domain.CreditCardPaymentInfoResponse;
import com.calrilor.videoclient.domain.PaymentSummaryResponse;
import com.calrilor.videoclient.domain.appointment.BillingInfo;
import com.calrilor.videoclient.domain.appointment.RateInfo;
import com.calrilor.videoclient.domain.createaccount.Country;
import com.calrilor.videoclient.domain.createaccount.CountryResponse;
import com.calrilor.videoclient.domain.facility.ScheduleVisitHolder;
import com.calrilor.videoclient.domain.facility.State;
import com.calrilor.videoclient.domain.payment.ContactInfo;
import com.calrilor.videoclient.domain.payment.CreditCardPaymentInfo;
import com.calrilor.videoclient.domain.payment.PaymentSummary;
import com.calrilor.videoclient.services.EndpointHandler;
import com.calrilor.videoclient.services.EndpointListener;
import com.calrilor.videoclient.services.endpoint.CountriesService;
import com.calrilor.videoclient.services.endpoint.PaymentInfoService;
import com.calrilor.videoclient.services.endpoint.StatesService;
import com.calrilor.videoclient.utils.DialogUtil;
import com.calrilor.videoclient.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class BillingAddressFragment extends PaymentTimerFragment implements View.OnClickListener {
    public static final String TAG = BillingAddressFragment.class.getSimpleName();

    private FragmentBillingaddressBinding binding;

    private ScheduleVisitHolder scheduleVisitHolder;
    /**
     * Selected state or province, or null when none is chosen. setupCountry clears it whenever the
     * country changes, because states belong to one country.
     */
    private State state;
    /**
     * Null until the country list loads and a country is picked or matched; validate rejects a
     * null country.
     */
    private Country country;

    /**
     * Back confirmation dialog, built once by getBackDialog and reused on every back press.
     */
    private Dialog dialog;
    /**
     * Rebuilt on each successful states load; while it is null, tapping the state field does
     * nothing.
     */
    private AlertDialog statesDialog;
    /**
     * Built when the country list arrives; while it is null, tapping the country field does
     * nothing.
     */
    private AlertDialog countryDialog;

    /**
     * Stores the holder under the shared schedule-visit extra key; onCreate reads it back from the
     * same key.
     */
    public static BillingAddressFragment newInstance(ScheduleVisitHolder scheduleVisitHolder) {
        BillingAddressFragment billingAddressFragment = new BillingAddressFragment();
        Bundle args = new Bundle();
        args.putSerializable(SupportFragment.Companion.getEXTRA_SCHEDULE_VISIT(), scheduleVisitHolder);
        billingAddressFragment.setArguments(args);
        return billingAddressFragment;
    }

    /**
     * Returning true tells the host the back press was handled, so the only way out is the
     * dialog's Yes button.
     */
    @Override
    public boolean onBackPressed() {
        showBackDialog();
        return true;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        if (viewId == R.id.tv_state) {
            stateClicked();
        } else if (viewId == R.id.tv_country) {
            countryClicked();
        }

    }

    //-------------------------------------------------------------------------
    //-------------------------------------------------------------------------
    //----------------------------      View Lifecycle      -------------------
    //-------------------------------------------------------------------------
    //-------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.debug(TAG, "Starting BillingAddressFragment");

        Bundle args = getArguments();
        scheduleVisitHolder = (ScheduleVisitHolder) args.getSerializable(SupportFragment.Companion.getEXTRA_SCHEDULE_VISIT());

        // Without a holder the screen is popped, unless the activity is already finishing and will
        // close anyway.
        if (scheduleVisitHolder == null) {
            LogUtil.error(TAG, "Error no scheduled visit was passed in");
            if (!getActivity().isFinishing()) {
                getParentFragmentManager().popBackStack();
            }
        }

        //Update the scheduled visit in the activity
        BaseActivity activity = (BaseActivity) getActivity();
        // Hands this fragment's holder to the hosting activity so both refer to the same visit
        // object.
        activity.setScheduleVisitHolder(scheduleVisitHolder);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentBillingaddressBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        STouchListener.setColorFilter(binding.btnNext, Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);

        // Passes the timer label to setTimerTextView, which stores it in the inherited
        // paymentTimerTextView field used by PaymentTimerFragment.
        this.setTimerTextView((TextView)view.findViewById(R.id.tv_payment_timer));

        binding.tvState.setOnClickListener(this);
        binding.tvCountry.setOnClickListener(this);

        // Nothing is built or sent unless validate passes, so a failed check only shows its toast.
        binding.btnNext.setOnClickListener(view1 -> {
            if (validate()) {
                String stateName = null;

                // The state stays null when the country has no states, because the disabled state
                // field lets validate skip the state check.
                if (state != null && state.getCode() != null) {
                    stateName = state.getCode();
                }

                BillingInfo billingInfo = new BillingInfo();
                billingInfo.setFirstname(binding.etFirstname.getText().toString());
                billingInfo.setLastname(binding.etLastname.getText().toString());
                billingInfo.setAddress1(binding.etAddress1.getText().toString());
                billingInfo.setAddress2(binding.etAddress2.getText().toString());
                billingInfo.setCity(binding.etCity.getText().toString());
                billingInfo.setZip(binding.etZip.getText().toString());
                billingInfo.setState(stateName);
                // country is non-null here because validate returns false when it is null.
                billingInfo.setIsoCountryCode(country.getIsoCountryCode());

                // The billing info must be stored on the holder before calculatePayment runs,
                // since that method reads everything from the holder.
                scheduleVisitHolder.setBillingInfo(billingInfo);

                // calculate the payment
                calculatePayment();
            }
        });

        // The root view takes focus so it can receive the hardware back key and route it to the
        // same confirmation dialog as onBackPressed.
        if (getView() != null) {
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        showBackDialog();
                        return true;
                    }
                    return false;
                }
            });
        }

        // Starts the chain of requests: payment info, then countries, then states.
        prepopulate();
    }

    private void countryClicked() {
        if (countryDialog != null) {
            countryDialog.show();
        }
    }

    private void stateClicked() {

        if (statesDialog != null) {
            statesDialog.show();
        }
    }

    //-------------------------------------------------------------------------
    //-------------------------------------------------------------------------
    //----------------------------      Calculate payment          ------------
    //-------------------------------------------------------------------------
    //-------------------------------------------------------------------------

    private void calculatePayment() {
        // The request uses the contact info's account, postal code and country, not the billing
        // address just entered. For example, a subscribing user is charged the facility's SVV
        // subscription rate with useCredit false. A non-subscriber is charged the duration's
        // adjusted rate with useCredit true.
        RateInfo rateInfo = scheduleVisitHolder.getAppointmentDuration();
        ContactInfo contactInfo = scheduleVisitHolder.getContactInfo();
        BillingInfo billingInfo = scheduleVisitHolder.getBillingInfo();

        CalculateRequest payload = new CalculateRequest();
        payload.setAcctId(contactInfo.getVideoAccountId());
        payload.setAcctType(scheduleVisitHolder.getAccountType());
        payload.setZipCode(contactInfo.getPostalCode());
        payload.setIsoCountryCode(contactInfo.getIsoCountryCode());

        if (scheduleVisitHolder.isWantsToSubscribe()) {
            // charge SVV subscription rate
            payload.setAmount(scheduleVisitHolder.getFacility().getSvvSubDetail().getRate());
        } else {
            payload.setAmount(rateInfo.getAdjustedRate());
        }

        payload.setUseCredit(!scheduleVisitHolder.isWantsToSubscribe());

        EndpointHandler endpoint = new EndpointHandler(getActivity());
        endpoint.setRequest(payload);
        endpoint.getEndpoint(EndpointHandler.Endpoint.CALCULATE, binding.progressBar, new EndpointListener<PaymentSummaryResponse>() {

            @Override
            public void pass(PaymentSummaryResponse paymentSummaryResponse) {
                // A response with a non-zero error code goes through fail, so server errors and
                // call failures show the same error.
                if (paymentSummaryResponse.getErrorCode() != 0) {
                    fail(paymentSummaryResponse);
                } else {
                    LogUtil.debug(TAG, "PaymentSummary Completed!");
                    PaymentSummary paymentSummary = paymentSummaryResponse.getResult();
                    scheduleVisitHolder.setPaymentSummary(paymentSummary);

                    FragmentTransaction ft;

                    // A zero total skips card entry only for non-subscribers; a subscriber whose
                    // total is 0 still goes to CreditCardDetailsFragment.
                    if (paymentSummary.getAmountWithTax() == 0 && !scheduleVisitHolder.isWantsToSubscribe()) {
                        //PaymentSummary is $0 skip choose payment
                        ft = getParentFragmentManager().beginTransaction();
                        ft.replace(R.id.fl_fragment, PaymentAmountFragment.newInstance(scheduleVisitHolder));
                        // The back stack entry is named after this class so going back returns to
                        // this screen.
                        ft.addToBackStack(BillingAddressFragment.class.getName());
                        // The commit is skipped when the activity is finishing. It allows state
                        // loss because the callback can arrive after the state has been saved.
                        if (!getActivity().isFinishing()) {
                            ft.commitAllowingStateLoss();
                        }
                    } else {
                        ft = getParentFragmentManager().beginTransaction();
                        ft.replace(R.id.fl_fragment, CreditCardDetailsFragment.newInstance(scheduleVisitHolder));
                        ft.addToBackStack(BillingAddressFragment.class.getName());
                        if (!getActivity().isFinishing()) {
                            ft.commitAllowingStateLoss();
                        }
                    }
                }
            }

            @Override
            public void fail(PaymentSummaryResponse paymentSummaryResponse) {
                LogUtil.debug(TAG, "PaymentSummary Fail!");
                showEndpointError(BillingAddressFragment.this.getActivity(), paymentSummaryResponse);
            }

        });
    }

    //-------------------------------------------------------------------------
    //-------------------------------------------------------------------------
    //----------------------------      Back Dialog          ------------------
    //-------------------------------------------------------------------------
    //-------------------------------------------------------------------------

    private void showBackDialog() {
        // Checking isShowing prevents stacking a second copy when back is pressed twice.
        if (!getBackDialog().isShowing()) {
            getBackDialog().show();
        }
    }

    private Dialog getBackDialog() {
        if (dialog == null) {

            dialog = DialogUtil.getCustomDialog(getActivity(),
                    getResources().getString(R.string.svc_select_session_type_page_home_popup_title),
                    getString(R.string.svc_select_session_type_page_home_popup_text),
                    getString(R.string.popup_no_button),
                    getString(R.string.popup_yes_button),
                    new SimpleCallback(){

                        @Override
                        public void callback1() {
                            //No
                            //Do nothing
                        }

                        // Yes: the activity check guards against the fragment being detached when
                        // the button is tapped. The hold is cancelled before the activity
                        // finishes.
                        @Override
                        public void callback2() {
                            //Yes
                            if (getActivity() != null) {
                                ((BaseActivity) getActivity()).cancelHold();
                                getActivity().finish();
                            }

                        }}

            );

        }

        return dialog;

    }

    //-------------------------------------------------------------------------
    //-------------------------------------------------------------------------
    //----------------------------      Countries          --------------------
    //-------------------------------------------------------------------------
    //-------------------------------------------------------------------------

    private void getCountries() {
        // On success, builds the country picker and, on first load, picks a default country. A
        // null response or a non-zero error code is passed to fail.
        final CountriesService countriesService = new CountriesService() {

            @Override
            public void pass(CountryResponse response) {

                if (response != null && response.getErrorCode() == 0) {
                    final List<Country> countries = response.getResultList();

                    // values is built in the same order as countries, so the picked index i maps
                    // straight back to countries.get(i).
                    CharSequence[] values = new CharSequence[countries.size()];

                    for (int index = 0; index < countries.size(); index++) {
                        values[index] = countries.get(index).getCountryName();
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                    AlertDialog.Builder aBuilder = builder
                            .setTitle(getString(R.string.settings_profile_page_country_field_placeholder))
                            .setItems(values, (di, i) -> setupCountry(countries.get(i)));

                    countryDialog = aBuilder.create();

                    // No country yet means this is the first load. The contact's ISO country code
                    // is tried first, then the country whose code is "US". Note that code and ISO
                    // code are different fields: validate checks the ISO code against "USA".
                    if (country == null) {
                        ContactInfo contactInfo = scheduleVisitHolder.getContactInfo();

                        if (contactInfo.getIsoCountryCode() != null) {
                            for (Country cry : countries) {
                                if (contactInfo.getIsoCountryCode().equals( cry.getIsoCountryCode())) {
                                    setupCountry(cry);
                                    break;
                                }
                            }
                        }

                        if (country == null) {
                            countries.stream().filter(c -> "US".equals(c.getCode())).findAny().ifPresent(
                               c -> setupCountry(c)
                            );
                        }


                        // This local int shadows the state field; it holds a hint resource id. The
                        // state and zip hints apply to "US", and the province and postal hints
                        // apply to any other code.
                        int state = R.string.create_account_info_page_state_placeholder;
                        int zip = R.string.billing_info_zip_field_place_holder2;

                        if (!"US".equals(country.getCode())) {
                            state = R.string.create_account_info_page_province_placeholder;
                            zip =  R.string.billing_info_postal_field_place_holder;
                        }

                        binding.tvState.setHint(getString(state));
                        binding.etZip.setHint(getString(zip));

                        // setupCountry has already requested states with firstLoad false. This
                        // second request passes true so the contact's state gets preselected.
                        getStates(true);
                    } else {
                        // A country is already chosen, so the labels are restored and states are
                        // reloaded without overriding the user's choice.
                        binding.tvCountry.setText(country.getCountryName());
                        if (state != null) {
                            binding.tvState.setText(state.getDescription());
                        }
                        getStates(false);
                    }

                } else {
                    fail(response);
                }
            }

        };

        countriesService.execute(requireContext(), true, binding.progressBar);
    }

    /**
     * Changing the country clears the chosen state and its text, updates the hints, and reloads
     * the states for the new country.
     */
    private void setupCountry(Country c) {
        country = c;
        state = null;
        binding.tvState.setText("");


            // This local int shadows the state field, which was just cleared above.
            int state = R.string.create_account_info_page_state_placeholder;
            int zip = R.string.billing_info_zip_field_place_holder2;

            if (!"US".equals(country.getCode())) {
                state = R.string.create_account_info_page_province_placeholder;
                zip =  R.string.billing_info_postal_field_place_holder;
            }

            binding.tvState.setHint(getString(state));
            binding.etZip.setHint(getString(zip));

        binding.tvCountry.setText(country.getCountryName());

        getStates(false);
    }

    /**
     * The firstLoad flag controls whether the contact's state is preselected once the list
     * arrives.
     */
    private void getStates(final boolean firstLoad) {
        StatesService statesService = new StatesService() {

            @Override
            public void pass(List<State> result) {
                // An empty list disables and greys the state field. A disabled view receives no
                // clicks, so any earlier statesDialog can't be opened, and validate no longer
                // requires a state.
                if (result.size() > 0) {
                    binding.tvState.setEnabled(true);
                    binding.tvState.setBackground(ContextCompat.getDrawable(requireContext(),
                            R.drawable.edittext_login_selector));
                } else {
                    binding.tvState.setEnabled(false);
                    binding.tvState.setBackgroundColor(Color.parseColor("#cccccc"));
                    return;
                }

                int stateHint = R.string.create_account_info_page_state_placeholder;

                // Reads the country field, which was set before this request started.
                if (!"US".equals(country.getCode())) {
                    stateHint = R.string.create_account_info_page_province_placeholder;
                }

                try {
                    statesDialog = DialogUtil.getStatesDialog(getActivity(), result, stateHint,

                            selectedState -> {
                                state = selectedState;
                                binding.tvState.setText(state.getDescription());
                            });

                    // The contact's state code is matched against each state's code. The loop does
                    // not break, so if several match, the last one wins.
                    if (firstLoad) {
                        ContactInfo contactInfo = scheduleVisitHolder.getContactInfo();

                        if (contactInfo.getState() != null) {
                            for (State st : result) {
                                if (contactInfo.getState().equals(st.getCode())) {
                                    state = st;
                                    binding.tvState.setText(state.getDescription());
                                }
                            }
                        }
                    }

                } catch (Exception ex) {
                    // Any exception while building the dialog is logged and swallowed;
                    // statesDialog then keeps its previous value.
                    LogUtil.error(TAG, "Error: " + ex.getMessage());
                }

            }

        };

        // The request is skipped once the activity is gone or finishing, because the callback
        // would touch views of a closing screen.
        if (getActivity() != null && !getActivity().isFinishing()) {
            statesService.getStatesForCountry(getActivity(), country.getIsoCountryCode(), binding.progressBar);
        }

    }

    /**
     * Fetches stored payment info by video account id. The card-on-file list is stored on the
     * holder as an empty list rather than null when the server sends none. An account id of 0
     * means no stored payment record, so the contact info is used instead.
     */
    private void prepopulate() {
        PaymentInfoService paymentInfo = new PaymentInfoService() {

            @Override
            public void pass(CreditCardPaymentInfoResponse response) {

                if (response.getErrorCode() != 0) {
                    fail(response);
                } else {
                    LogUtil.debug(TAG, "PaymentInfo Completed!");
                    CreditCardPaymentInfo info = response.getResult();

                    if (response.getResult().getCardOnFileDetailList() != null) {
                        scheduleVisitHolder.setCardOnFileDetailList(response.getResult().getCardOnFileDetailList());
                    } else {
                        scheduleVisitHolder.setCardOnFileDetailList(new ArrayList<>());
                    }

                    if (info.getAccountId() == 0) {
                        populateFromContactInfo();
                    } else {

                        // The holder keeps the payment info only when a real record exists.
                        scheduleVisitHolder.setCreditCardPaymentInfo(info);
                        populateFromPaymentInfo(info);
                    }
                }
            }
        };

        paymentInfo.execute(requireContext(), scheduleVisitHolder.getContactInfo().getVideoAccountId(), binding.progressBar);
    }

    /**
     * Fills the fields from the stored billing record and then loads countries, which in turn sets
     * the country and state.
     */
    private void populateFromPaymentInfo(CreditCardPaymentInfo info) {
        binding.etFirstname.setText(info.getFirstName());
        binding.etLastname.setText(info.getLastName());
        binding.etAddress1.setText(info.getAddress());
        binding.etAddress2.setText(info.getAddress2());
        binding.etCity.setText(info.getCity());
        binding.etZip.setText(info.getPostalCode());

        getCountries();
    }

    /**
     * Same as populateFromPaymentInfo but from contact info; the second address line comes from
     * getDisplayAddress2.
     */
    private void populateFromContactInfo() {
        ContactInfo contactInfo = scheduleVisitHolder.getContactInfo();
        binding.etFirstname.setText(contactInfo.getFirstName());
        binding.etLastname.setText(contactInfo.getLastName());
        binding.etAddress1.setText(contactInfo.getAddress());
        binding.etAddress2.setText(contactInfo.getDisplayAddress2());
        binding.etCity.setText(contactInfo.getCity());
        binding.etZip.setText(contactInfo.getPostalCode());

        getCountries();
    }

    private boolean validate() {

        if (binding.etFirstname.getText().toString().length() == 0) {
            showToast(getResources().getString(R.string.billing_info_missing_first_name));
            return false;
        }

        if (binding.etLastname.getText().toString().length() == 0) {
            showToast(getResources().getString(R.string.billing_info_missing_last_name));
            return false;
        }

        if (binding.etAddress1.getText().toString().length() == 0) {
            showToast(getResources().getString(R.string.billing_info_missing_address));
            return false;
        }
        if (binding.etCity.getText().toString().length() == 0) {
            showToast(getResources().getString(R.string.billing_info_missing_city));
            return false;
        }

        String zip = binding.etZip.getText().toString().trim();

        // With no country the zip isn't checked here; the country check further down then fails.
        if (country != null) {
            if (country.getIsoCountryCode() != null) {

                if (country.getIsoCountryCode().equals("USA")) {
                    //Regex to validate US zips
                    if (!zip.matches("^[0-9]{5}$")) {
                        showToast(getResources().getString(R.string.create_account_info_page_invalid_zip_android));
                        return false;
                    }
                } else {
                    // Basic check of non-USA postal codes
                    if (zip.isEmpty() || !zip.matches("^[\\dA-Za-z\\s-]+$")) {
                        showToast(getResources().getString(R.string.create_account_info_page_invalid_zip_android));
                        return false;
                    }
                }
            }
        }
        // A state is required only while the state field is enabled, that is, when the country has
        // states.
        if (state == null && binding.tvState.isEnabled()) {
            showToast(getResources().getString(R.string.settings_profile_page_missing_state_popup_android));
            return false;
        }

        if (country == null) {
            showToast(getResources().getString(R.string.settings_profile_page_missing_country_popup_android));
            return false;
        }

        return true;
    }

    private void showToast(String text) {
        Toast toast = Toast.makeText(getActivity(), text, Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Writes the timer label into the inherited field used by the PaymentTimerFragment base class.
     */
    public void setTimerTextView(TextView paymentTimerTextView) {
        this.paymentTimerTextView = paymentTimerTextView;
    }
}
