/*
 * Collects a billing name and address for a card payment and hands the result to subclasses. Setup
 * takes the data holder and account type from the fragment arguments, then asks the payment
 * service whether a card is already stored. With no stored card, the form is prefilled from the
 * signed-in contact. With a stored card, it shows the masked number and locks the form until the
 * user ticks the update-card box. Both paths then load the country list and, from the chosen
 * country, its states. The next button validates the form, builds a BillingInfo and passes it to
 * the abstract next-click methods.
 */
package com.calrilor.videoclient.fragment.billing;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.BaseActivity;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.databinding.FragmentBillinginfoBinding;
import com.calrilor.videoclient.domain.BaseRequest;
import com.calrilor.videoclient.domain.BaseResponse;
import com.calrilor.videoclient.domain.CreditCardPaymentInfoResponse;
import com.calrilor.videoclient.domain.appointment.BillingInfo;
import com.calrilor.videoclient.domain.billing.BillingDataHolder;
import com.calrilor.videoclient.domain.createaccount.Country;
import com.calrilor.videoclient.domain.createaccount.CountryResponse;
import com.calrilor.videoclient.domain.enums.LegacyAccountType;
import com.calrilor.videoclient.domain.facility.State;
import com.calrilor.videoclient.domain.payment.ContactInfo;
import com.calrilor.videoclient.domain.payment.CreditCardPaymentInfo;
import com.calrilor.videoclient.domain.payment.ServiceProduct;
import com.calrilor.videoclient.fragment.SupportFragment;
import com.calrilor.videoclient.services.EndpointHandler;
import com.calrilor.videoclient.services.EndpointListener;
import com.calrilor.videoclient.services.endpoint.CountriesService;
import com.calrilor.videoclient.services.endpoint.PaymentInfoService;
import com.calrilor.videoclient.services.endpoint.StatesService;
import com.calrilor.videoclient.utils.DialogUtil;
import com.calrilor.videoclient.utils.GlobalDataUtil;
import com.calrilor.videoclient.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment containing generic information seen on all Billing Info screens
 */
public abstract class BillingInfoFragment extends SupportFragment implements View.OnClickListener {
    public static final String TAG = "BillingInfoFragment";

    /**
     * Inflated in onCreateView, so every method that touches the views assumes onCreateView has
     * already run.
     */
    private FragmentBillinginfoBinding binding;

    /**
     * Read from GlobalDataUtil in onCreate; supplies the prefill values and the account id for the
     * payment and delete calls.
     */
    private ContactInfo contactInfo;
    /**
     * Holds the stored card, the card-on-file list and the BillingInfo whose country and state
     * codes pick the default selections in getCountries and getStates.
     */
    private BillingDataHolder dataHolder;
    private LegacyAccountType accountType;

    // states and countries
    private Country country;
    /**
     * Current state selection, cleared by setupCountry on every country change; validate requires
     * it only while stateHolder is enabled.
     */
    private State state;
    /**
     * Null until getStates has built a dialog for the current country; setupCountry resets it, so
     * a tap on the state picker does nothing until the new list arrives.
     */
    private AlertDialog statesDialog;
    private AlertDialog countryDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.debug(TAG, "Starting BillingInfoFragment");
        // Both values are read from the fragment arguments, so the fragment must be created with a
        // "dataHolder" and an "accountType" entry.
        dataHolder = (BillingDataHolder) getArguments().getSerializable("dataHolder");
        accountType = (LegacyAccountType) getArguments().getSerializable("accountType");

        if (dataHolder == null || accountType == null) {
            LogUtil.error(TAG, "Error no data holder passed in");

            // Pops this screen off the back stack when either argument is missing, unless the
            // activity is already finishing.
            if (!getActivity().isFinishing()) {
              getParentFragmentManager().popBackStack();
            }
        }

        contactInfo = GlobalDataUtil.getInstance(getActivity()).getContactInfo();

        // A missing contact logs the user out and returns before setHasOptionsMenu, so this
        // fragment adds no options menu in that case.
        if (contactInfo == null) {
            Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin");
            ((BaseActivity) getActivity()).logout(null);
            return;
        }

        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentBillinginfoBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Subclasses switch the delete button on through allowDeleteCard; INVISIBLE hides it but
        // keeps its space in the layout.
        if (allowDeleteCard()) {
            binding.deleteCard.setBackgroundResource(R.color.calrilor_red_clicked);
            binding.deleteCard.setOnClickListener(this);
            STouchListener.setBackground(binding.deleteCard, -860159486, ContextCompat.getColor(requireContext(), R.color.calrilor_red_clicked));
        } else {
            binding.deleteCard.setVisibility(View.INVISIBLE);
        }

        binding.tvNext.setBackgroundResource(R.color.calrilor_green);
        binding.tvNext.setOnClickListener(this);
        // The clicked green is passed first and the plain green second; the delete button and the
        // state holder use the same argument order.
        STouchListener.setBackground(binding.tvNext, ContextCompat.getColor(requireContext(), R.color.calrilor_green_clicked), ContextCompat.getColor(requireContext(), R.color.calrilor_green));

        binding.stateHolder.setOnClickListener(this);
        STouchListener.setBackground(binding.stateHolder, 0xffd8d8d8, Color.WHITE);

        // The saved-card row stays hidden until setupReturnUser finds a stored card.
        binding.rlSavedCard.setVisibility(View.GONE);

        // Runs only after all listeners are set, because the lookup can call enableAllInputs,
        // which re-attaches the picker click listeners.
        checkForStoredPayment();
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull final Menu menu) {
        // Hides this item whenever the host menu contains it; a menu without it is left unchanged.
        MenuItem item = menu.findItem(R.id.menu_amelia);
        if (item != null) {
            item.setVisible(false);
        }
    }

    @Override
    public void onResume() {
        // reset state
        binding.cbUpdateCard.setChecked(false);

        // A chosen state is shown again. With no state and no states dialog, the holder is greyed
        // out. With no state but a loaded dialog, nothing changes.
        if (state != null) {
            setStateOnResume();
        } else if (statesDialog == null) {
            disableStateOnResume();
        }

        if (country != null) {
            setCountryOnResume();
        }
        super.onResume();
    }

    /**
     * CHeck to see if the customer has saved payment information or not
     */
    private void checkForStoredPayment() {
        // Inputs stay locked while the payment lookup runs; the result handler unlocks them or
        // leaves them locked.
        disableAllInputs();

        // Subclasses can skip the stored-card lookup, which sends the flow straight to contact
        // prefill.
        if (!shouldCheckForPaymentInfo()) {
            populateFromContactInfo();
            return;
        }

        if (contactInfo == null) {
            LogUtil.error(TAG, "ERROR: Contact info is now null, user needs to relogin");
            ((BaseActivity) getActivity()).logout(null);
            return;
        }

        ServiceProduct serviceProduct = contactInfo.getServiceProduct(accountType);

        // A non-zero error code is handled like a transport failure, so either way the form falls
        // back to contact prefill.
        new PaymentInfoService() {
            @Override
            public void fail(CreditCardPaymentInfoResponse response) {
                LogUtil.debug(TAG, "PaymentInfo Fail!");
                populateFromContactInfo();
            }

            @Override
            public void pass(CreditCardPaymentInfoResponse response) {
                if (response.getErrorCode() != 0) {
                    fail(response);
                    return;
                }

                LogUtil.debug(TAG, "PaymentInfo Completed!");

                // looks like we have billing info
                CreditCardPaymentInfo paymentInfo = response.getResult();

                // Once the lookup succeeds, the card-on-file list in the data holder is never
                // null; a missing list is stored as an empty one.
                if (response.getResult() != null && response.getResult().getCardOnFileDetailList() != null) {
                    dataHolder.setCardOnFileDetailList(response.getResult().getCardOnFileDetailList());
                } else  {
                    dataHolder.setCardOnFileDetailList(new ArrayList<>());
                }

                // no card details, normal payment
                if (paymentInfo == null || paymentInfo.getCreditCardNumber() == null) {
                    populateFromContactInfo();
                } else {
                    dataHolder.setStoredPaymentInfo(paymentInfo);
                    setupReturnUser();
                }
            }
        }.execute(requireContext(), "" + serviceProduct.getAccountId(), binding.progressBar);
    }

    /**
     * Things that should be called on 'delete' button click
     */
    public void deleteCardClicked() {
        // This public hook is what onClick calls, so a subclass can override it and still reach
        // the delete request through super.
        internalDeleteCardClicked();
    }

    private void internalDeleteCardClicked() {
        if (contactInfo == null) {
            LogUtil.error(TAG, "ERROR: Contact info is now null, user needs to relogin");
            ((BaseActivity) getActivity()).logout(null);
            return;
        }

        // The delete URL is built by substituting the account id of the service product that
        // matches accountType into the endpoint's format string.
        ServiceProduct serviceProduct = contactInfo.getServiceProduct(accountType);

        EndpointHandler handler = new EndpointHandler(getActivity());
        handler.setRequestUrl(String.format(EndpointHandler.Endpoint.DELETE_SAVED_CARD.getEndpoint(), serviceProduct.getAccountId()));
        handler.setRequest(new BaseRequest());

        handler.getEndpoint(EndpointHandler.Endpoint.DELETE_SAVED_CARD, binding.progressBar, new EndpointListener<BaseResponse>() {
            @Override
            public void fail(BaseResponse response) {
                LogUtil.debug(TAG, "PaymentInfo Fail!");
                // A failed delete, or one with a non-zero error code, re-enables the inputs so the
                // user can enter a new address.
                enableAllInputs();
            }

            @Override
            public void pass(BaseResponse response) {
                if (response.getErrorCode() != 0) {
                    fail(response);
                    return;
                }

                LogUtil.debug(TAG, "Card deleted!");
                // On success this calls the storedCardDeleted hook, which does nothing here;
                // subclasses decide how the screen changes.
                storedCardDeleted();
            }
        });
    }

    /**
     * For the "next" button
     */
    private void nextClicked() {
        boolean updateCard = binding.cbUpdateCard.isChecked();

        // When a stored card exists and the box is unticked, the subclass gets the saved
        // BillingInfo first. If it returns true, the click stops there. If it returns false, the
        // click goes on to validation and nextClickedUpdatingCard. With no stored card, or with
        // the box ticked, the click always goes to validation.
        boolean passValidation = dataHolder.getStoredPaymentInfo() == null || updateCard ? true : !nextClickedNotUpdatingCard(dataHolder.getBillingInfo());
        if (passValidation) {
            if (validate()) {
                // all good, keep moving forward
                String stateCode = state != null && state.getCode() != null ? state.getCode() : null;

                BillingInfo info = new BillingInfo();
                info.setFirstname(binding.etFirstname.getText().toString());
                info.setLastname(binding.etLastname.getText().toString());
                info.setAddress1(binding.etAddress1.getText().toString());
                info.setAddress2(binding.etAddress2.getText().toString());
                info.setCity(binding.etCity.getText().toString());
                info.setZip(binding.etZip.getText().toString());
                info.setState(stateCode);
                // validate has already rejected a null country, so this dereference only runs with
                // a country selected.
                info.setIsoCountryCode(country.getIsoCountryCode());

                nextClickedUpdatingCard(info);
            }
        }
    }

    /**
     * Things that should be called once a stored card has successfully been deleted
     */
    public void storedCardDeleted() {
        // no op
    }

    /**
     * Render all billing information
     */
    public void setupReturnUser() {
        // Only called once the lookup has stored a card with a number, so paymentInfo is not null
        // here.
        CreditCardPaymentInfo paymentInfo = dataHolder.getStoredPaymentInfo();

        // Only the last four digits come from the card; for example, "4242" displays as
        // "XXXX-XXXX-XXXX-4242".
        binding.tvSavedCard.setText("XXXX-XXXX-XXXX-" + paymentInfo.getCreditCardLast4Nr());

        // show saved card info
        binding.rlSavedCard.setVisibility(View.VISIBLE);

        // disable all editing
        disableAllInputs();

        // if using option - but make the TV clickable
        binding.tvUpdateCard.setOnClickListener(v -> binding.cbUpdateCard.setChecked(!binding.cbUpdateCard.isChecked()));
        // The listener fires only on a real change: ticking unlocks the fields for a new address,
        // and unticking locks them again. Either way the subclass hook then runs.
        binding.cbUpdateCard.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                // change card selected, allow information edit
                enableAllInputs();
            } else {
                // original card, disable all input
                disableAllInputs();
            }

            updateCardChecked(isChecked);
        });

        // add saved card info to BillingInfo
        BillingInfo billingInfo = new BillingInfo();
        billingInfo.setFirstname(paymentInfo.getFirstName());
        billingInfo.setLastname(paymentInfo.getLastName());
        billingInfo.setAddress1(paymentInfo.getAddress());
        billingInfo.setAddress2(paymentInfo.getAddress2());
        billingInfo.setCity(paymentInfo.getCity());
        billingInfo.setZip(paymentInfo.getPostalCode());
        billingInfo.setState(paymentInfo.getState());
        billingInfo.setIsoCountryCode(paymentInfo.getIsoCountryCode());

        // Saving this into the data holder makes getCountries and getStates preselect the stored
        // card's country and state. The same object goes to nextClickedNotUpdatingCard when the
        // card is kept.
        dataHolder.setBillingInfo(billingInfo);
        // Unlike contact prefill, this does not enable the inputs, so the fields stay locked as
        // disableAllInputs left them.
        populateFromStoredPaymentInfo(billingInfo);
    }

    /**
     * Things to perform if the update card button is checked
     */
    public void updateCardChecked(boolean updateCard) {
        // no op
    }

    /**
     * Update the billing info - (Secondary option) when the user is not updating their card
     */
    public abstract boolean nextClickedNotUpdatingCard(BillingInfo billingInfo);

    /**
     * Place all logic for updating the card on the next button here
     */
    public abstract void nextClickedUpdatingCard(BillingInfo billingInfo);

    /**
     * Fill out all fields with contact info if this is the first time the customer is saving their credit card
     */
    private void populateFromContactInfo() {
        // Inputs are enabled before the null check, so the form stays editable even when there is
        // no contact to prefill from.
        enableAllInputs();

        if (contactInfo == null) {
            LogUtil.info(TAG, "Warning contact info is empty!");
            return;
        }

        // Each field is written only when its contact value is non-null, so text already in a
        // field is kept when the value is missing.
        if (contactInfo.getFirstName() != null) binding.etFirstname.setText(contactInfo.getFirstName());
        if (contactInfo.getLastName() != null) binding.etLastname.setText(contactInfo.getLastName());
        if (contactInfo.getAddress() != null) binding.etAddress1.setText(contactInfo.getAddress());
        if (contactInfo.getAddress() != null) binding.etAddress2.setText(contactInfo.getDisplayAddress2());
        if (contactInfo.getCity() != null) binding.etCity.setText(contactInfo.getCity());
        if (contactInfo.getPostalCode() != null) binding.etZip.setText(contactInfo.getPostalCode());

        // Country loading starts only after prefill, from here or from the stored-card path, so no
        // country can be chosen before one of them has run.
        getCountries();
    }

    /**
     * Populate billing information from the data passed in
     */
    private void populateFromStoredPaymentInfo(BillingInfo billingInfo) {
        // A null BillingInfo returns before getCountries, so no country list is loaded in that
        // case.
        if (billingInfo == null) {
            LogUtil.info(TAG, "Warning contact info is empty!");
            return;
        }

        if (billingInfo.getFirstname() != null) binding.etFirstname.setText(billingInfo.getFirstname());
        if (billingInfo.getLastname() != null) binding.etLastname.setText(billingInfo.getLastname());
        if (billingInfo.getAddress1() != null) binding.etAddress1.setText(billingInfo.getAddress1());
        if (billingInfo.getAddress2() != null) binding.etAddress2.setText(billingInfo.getAddress2());
        if (billingInfo.getCity() != null) binding.etCity.setText(billingInfo.getCity());
        if (billingInfo.getZip() != null) binding.etZip.setText(billingInfo.getZip());

        getCountries();
    }

    /**
     * Should the 'card on file' be shown
     */
    public boolean shouldCheckForPaymentInfo() {
        // Default is true; returning false skips the stored-card lookup and the saved-card row.
        return true;
    }

    /**
     * Should the delete card button be shown
     */
    public boolean allowDeleteCard() {
        // Default is false, which hides the delete button in onViewCreated.
        return false;
    }

    /**
     * Enable the 'next' button
     */
    public void enableNext(boolean enable) {
        // The two buttons swap roles: enabling next greys out and disconnects delete, and
        // disabling next turns delete red and clickable again.
        if (enable) {
            binding.tvNext.setBackgroundResource(R.color.calrilor_green);
            binding.tvNext.setOnClickListener(this);
            STouchListener.setBackground(binding.tvNext, getResources().getColor(R.color.calrilor_green_clicked), getResources().getColor(R.color.calrilor_green));

            binding.deleteCard.setBackgroundResource(R.color.calrilor_green_notclickable);
            binding.deleteCard.setOnClickListener(null);
            binding.deleteCard.setOnTouchListener(null);
        } else {
            binding.tvNext.setBackgroundResource(R.color.calrilor_green_notclickable);
            binding.tvNext.setOnClickListener(null);
            binding.tvNext.setOnTouchListener(null);

            binding.deleteCard.setBackgroundResource(R.color.calrilor_red);
            binding.deleteCard.setOnClickListener(this);
            STouchListener.setBackground(binding.deleteCard, -860159486, getResources().getColor(R.color.calrilor_red_clicked));
        }
    }

    /**
     * Disable all input boxes
     */
    public void disableAllInputs() {
        binding.etFirstname.setEnabled(false);
        binding.etLastname.setEnabled(false);
        binding.etAddress1.setEnabled(false);
        binding.etAddress2.setEnabled(false);
        binding.etCity.setEnabled(false);
        // The state and country pickers are blocked by removing their click listeners.
        binding.stateHolder.setOnClickListener(null);
        binding.countryHolder.setOnClickListener(null);
        binding.tvState.setEnabled(false);
        binding.tvCountry.setEnabled(false);
        binding.etZip.setEnabled(false);
    }

    /**
     * Enable all edit fields to allow for change
     */
    public void enableAllInputs() {
        binding.etFirstname.setEnabled(true);
        binding.etLastname.setEnabled(true);
        binding.etAddress1.setEnabled(true);
        binding.etAddress2.setEnabled(true);
        binding.etCity.setEnabled(true);
        // Restoring the listeners lets onClick open the state and country dialogs again, though
        // each opens only once its list has loaded.
        binding.stateHolder.setOnClickListener(this);
        binding.tvState.setEnabled(true);
        binding.countryHolder.setOnClickListener(this);
        binding.tvCountry.setEnabled(true);
        binding.etZip.setEnabled(true);
    }

    // COUNTRIES AND STATES

    /**
     * Disable the states dropdown
     */
    private void disableStateOnResume() {
        // A known non-US country swaps in the province hint; the holder is then greyed out
        // whatever the country.
        if (country != null && !"US".equals(country.getCode())) {
            String hint = getString(R.string.create_account_info_page_province_placeholder);
            binding.tvState.setHint(hint);
        }
        
        binding.stateHolder.setEnabled(false);
        binding.stateHolder.setBackgroundColor(Color.parseColor("#cccccc"));
    }

    /**
     * Load in all countries
     */
    private void getCountries() {
        new CountriesService() {
            @Override
            public void pass(CountryResponse response) {
                // A null response or a non-zero error code is passed to fail, so no country dialog
                // is built.
                if (response == null || response.getErrorCode() != 0) {
                    fail(response);
                    return;
                }

                List<Country> countries = response.getResultList();

                // Dialog rows follow the order of the response list, so a row index maps straight
                // back to its Country in the click handler.
                CharSequence[] cs = new CharSequence[countries.size()];

                for (int i = 0; i < countries.size(); i++) {
                    cs[i] = countries.get(i).getCountryName();
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                builder.setTitle(getString(R.string.settings_profile_page_country_field_placeholder)).
                        setItems(cs, (dialog, which) -> setupCountry(countries.get(which)));

                countryDialog = builder.create();

                // select default country
                if (country == null) {
                    if (dataHolder.getBillingInfo() != null && dataHolder.getBillingInfo().getIsoCountryCode() != null) {
                        for (Country c : countries) {
                            if (dataHolder.getBillingInfo().getIsoCountryCode().equals(c.getIsoCountryCode())) {
                                setupCountry(c);
                                break;
                            }
                        }
                    } else if (contactInfo.getIsoCountryCode() != null) {
                        for (Country c : countries) {
                            if (contactInfo.getIsoCountryCode().equals(c.getIsoCountryCode())) {
                                setupCountry(c);
                                break;
                            }
                        }
                    }

                    if (country == null) {
                        // Runs when neither stored code matched any country in the list, as well
                        // as when both codes were null.
                        countries.stream().filter(c -> "US".equals(c.getCode())).findAny().ifPresent(BillingInfoFragment.this::setupCountry);
                    }

                    // re-populate based on country
                    String stateHint = getString(R.string.create_account_info_page_state_placeholder);
                    String zipHint = getString(R.string.billing_info_zip_field_place_holder2);

                    if (!"US".equals(country.getCode())) {
                        stateHint = getString(R.string.create_account_info_page_province_placeholder);
                        zipHint = getString(R.string.billing_info_postal_field_place_holder);
                    }

                    binding.tvState.setHint(stateHint);
                    binding.etZip.setHint(zipHint);

                    // get states of  the same
                    getStates(true);
                }
            }
        }.execute(requireContext(), true, binding.progressBar);
    }

    /**
     * Load in all states for the selected country
     */
    private void getStates(boolean isFirstLoad) {
        // Setup states service
        StatesService statesService = new StatesService() {
            @Override
            public void pass(List<State> states) {
                // all good, populate the states
                if (states.size() > 0) {
                    binding.stateHolder.setEnabled(true);
                    binding.stateHolder.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.edittext_white_border));

                    int placeHolder = R.string.create_account_info_page_state_placeholder;

                    // The dialog title uses the province placeholder for every country whose code
                    // is not "US".
                    if (!"US".equals(country.getCode())) {
                        placeHolder = R.string.create_account_info_page_province_placeholder;
                    }

                    try {
                        // Picking an entry stores the State object and shows its description; the
                        // code is read from it later in nextClicked.
                        statesDialog = DialogUtil.getStatesDialog(getActivity(), states, placeHolder, selection -> {
                            state = selection;
                            binding.tvState.setText(state.getDescription());
                        });

                        if (isFirstLoad) {
                            // first time load, select the default
                            if (dataHolder.getBillingInfo() != null && dataHolder.getBillingInfo().getState() != null) {
                                for (State s : states) {
                                    if (dataHolder.getBillingInfo().getState().equals(s.getCode())) {
                                        state = s;
                                        binding.tvState.setText(state.getDescription());
                                    }
                                }
                            } else {
                                if (contactInfo.getState() != null) {
                                    for (State s : states) {
                                        if (contactInfo.getState().equals(s.getCode())) {
                                            state = s;
                                            binding.tvState.setText(state.getDescription());
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any exception from building the dialog or choosing the default is only
                        // logged, so the holder stays enabled with whatever was set before the
                        // failure.
                        LogUtil.error(TAG, "Error: " + e.getMessage());
                    }
                } else {
                    binding.stateHolder.setEnabled(false);
                    binding.stateHolder.setBackgroundColor(Color.parseColor("#cccccc"));
                }
            }
        };

        // The request is skipped once the activity is gone or finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            statesService.getStatesForCountry(getActivity(), country.getIsoCountryCode(), binding.progressBar);
        }
    }

    /**
     * Set the country description
     */
    private void setupCountry(Country selection) {
        // Used for the initial default and for dialog picks alike, so every country change goes
        // through the same reset.
        country = selection;

        // clear state, so they can't submit first
        state = null;
        statesDialog = null;
        binding.tvState.setText("");

        String stateHint = getString(R.string.create_account_info_page_state_placeholder);
        String zipHint = getString(R.string.billing_info_zip_field_place_holder2);

        // Countries with code "US" keep the state and ZIP hints; every other country gets the
        // province and postal-code hints.
        if (!"US".equals(country.getCode())) {
            stateHint = getString(R.string.create_account_info_page_province_placeholder);
            zipHint = getString(R.string.billing_info_postal_field_place_holder);
        }

        binding.tvState.setHint(stateHint);
        binding.etZip.setHint(zipHint);
        binding.tvCountry.setText(country.getCountryName());

        // Passing false reloads the list but never preselects a state, so the user must choose one
        // after a manual country change.
        getStates(false);
    }

    /**
     * Update the country on screen
     */
    private void setCountryOnResume() {
        binding.tvCountry.setText(country.getCountryName());
    }

    /**
     * Update the state on screen
     */
    private void setStateOnResume() {
        binding.tvState.setText(state.getDescription());
    }

    /**
     * On 'view states' clicked
     */
    private void stateClicked() {
        // Taps made before the states load, or while they reload after a country change, are
        // ignored.
        if (statesDialog != null) {
            statesDialog.show();
        }
    }

    /**
     * When user clicks update country
     */
    private void countryClicked() {
        // Stays null until getCountries succeeds, so a tap before then, or after a failed load,
        // does nothing.
        if (countryDialog != null) {
            countryDialog.show();
        }
    }

    /**
     * Validate the user has entered information
     */
    private boolean validate() {
        if (binding.etFirstname.getText().toString().length() == 0) {
            showToast(getResources().getString(R.string.billing_info_missing_first_name));
            return false;
        } else if (binding.etLastname.getText().toString().length() == 0) {
            showToast(getResources().getString(R.string.billing_info_missing_last_name));
            return false;
        } else if (binding.etAddress1.getText().toString().length() == 0) {
            showToast(getResources().getString(R.string.billing_info_missing_address));
            return false;
        } else if (binding.etCity.getText().toString().length() == 0) {
            showToast(getResources().getString(R.string.billing_info_missing_city));
            return false;
        }

        String zip = binding.etZip.getText().toString().trim();

        // An ISO code of "USA" needs exactly five digits: "12345" passes and "1234" or
        // "12345-6789" fail. Any other ISO code accepts letters, digits, spaces and hyphens: "K1A
        // 0B6" passes, while "" or "A1#" fail.
        if (country != null && country.getIsoCountryCode() != null) {
            if (country.getIsoCountryCode().equals("USA") && !zip.matches("^[0-9]{5}$")) {
                showToast(getResources().getString(R.string.create_account_info_page_invalid_zip_android));
                return false;
            } else if (zip.isEmpty() || !zip.matches("^[\\dA-Za-z\\s-]+$")) {
                showToast(getResources().getString(R.string.create_account_info_page_invalid_zip_android));
                return false;
            }
        }

        // The state is checked before the country, so a missing state while the holder is enabled
        // gets its own message first.
        if (state == null && binding.stateHolder.isEnabled()) {
            showToast(getResources().getString(R.string.settings_profile_page_missing_state_popup_android));
            return false;
        } else if (country == null) {
            showToast(getResources().getString(R.string.settings_profile_page_missing_country_popup_android));
            return false;
        }

        return true;
    }

    // ACTIONS

    /**
     * Clicking of this fragment
     *
     * @param v clicked view
     */
    @Override
    public void onClick(View v) {
        // All clickable views share this listener and are told apart by view id; ids with no
        // branch are ignored.
        if (v.getId() == R.id.deleteCard) {
            deleteCardClicked();
        }  else if (v.getId() == R.id.tv_next) {
            nextClicked();
        } else if (v.getId() == R.id.state_holder) {
            stateClicked();
        } else if (v.getId() == R.id.country_holder) {
            countryClicked();
        }
    }

    /**
     * Format the toast
     *
     * @param message message for the toast
     */
    private void showToast(String message) {
        // Uses the host activity as the context, with the long toast duration.
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Exposes the view binding to subclasses and other callers; it is null until onCreateView has
     * run.
     */
    public FragmentBillinginfoBinding getBinding() {
        return binding;
    }
}
