/*
 * Collects the billing name, address, country and state for an inmate debit and passes them to the
 * payment details step. onViewCreated wires the click handlers and calls populateFromContactInfo,
 * which copies the holder's contact info into the text fields and then loads countries, unless
 * that contact info is null. The country response builds the country picker, preselects a country
 * and triggers a state load, which builds the state picker or disables the state row when the
 * country has no states. On Next, validate checks the fields, and on success a BillingInfo is
 * stored on the shared holder and PaymentDetailsFragment replaces this fragment on the back stack.
 */
package com.calrilor.videoclient.fragment.inmatedebit;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.InmateDebitActivity;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.databinding.FragmentInmatedebitBillinginfoBinding;
import com.calrilor.videoclient.domain.appointment.BillingInfo;
import com.calrilor.videoclient.domain.createaccount.Country;
import com.calrilor.videoclient.domain.createaccount.CountryResponse;
import com.calrilor.videoclient.domain.facility.State;
import com.calrilor.videoclient.domain.inmatedebit.InmateDebitHolder;
import com.calrilor.videoclient.domain.payment.ContactInfo;
import com.calrilor.videoclient.fragment.SupportFragment;
import com.calrilor.videoclient.services.endpoint.CountriesService;
import com.calrilor.videoclient.services.endpoint.StatesService;
import com.calrilor.videoclient.utils.DialogUtil;
import com.calrilor.videoclient.utils.LogUtil;

import java.util.List;

public class BillingInfoFragment extends SupportFragment implements View.OnClickListener {
    public static final String TAG = BillingInfoFragment.class.getSimpleName();
    /**
     * Borrowed from InmateDebitActivity in onAttach and handed to both services so they can show
     * progress.
     */
    private ProgressBar progressBar = null;

    private InmateDebitHolder inmateDebitHolder;
    /**
     * Stays null until the user picks a state or the contact's state is matched, is reset on every
     * country change, and stays null for countries that have no states.
     */
    private State state;
    /**
     * Null until the country list loads and a country is chosen; nextClicked reads it directly,
     * relying on validate to reject a null country.
     */
    private Country country;

    private FragmentInmatedebitBillinginfoBinding binding;
    /**
     * Both dialogs are built only when their service responds, so tapping a holder before then
     * does nothing.
     */
    private AlertDialog statesDialog;
    private AlertDialog countryDialog;

    public static BillingInfoFragment newInstance(InmateDebitHolder inmateDebitHolder) {
        BillingInfoFragment fragment = new BillingInfoFragment();
        // get the parameters and put them into a bundle that we will attach
        Bundle args = new Bundle();
        args.putSerializable("inmateDebitHolder", inmateDebitHolder);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() != null) {
            progressBar = ((InmateDebitActivity) requireActivity()).getProgressBar();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.state_holder) {
            stateClicked();
        } else if (v.getId() == R.id.country_holder) {
            countryClicked();
        } else if (v.getId() == R.id.btn_next) {
            nextClicked();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug(TAG, "Starting BillingInfoFragment");
        try {
            // Only an exception, such as from null arguments, triggers the pop; a missing key just
            // leaves the holder null.
            inmateDebitHolder = (InmateDebitHolder) getArguments().getSerializable("inmateDebitHolder");
        } catch (Exception e) {
            LogUtil.error(TAG, "Error no inmatedebitholder passed in");
            if (getActivity() != null && !getActivity().isFinishing()) {
                getParentFragmentManager().popBackStack();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentInmatedebitBillinginfoBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null && getActivity() instanceof InmateDebitActivity) {
            ((InmateDebitActivity) getActivity()).setFragmentTitle(R.string.billing_info_normal_top_label);
            ((InmateDebitActivity) getActivity()).setOnStep(3);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.stateHolder.setOnClickListener(this);
        binding.countryHolder.setOnClickListener(this);
        STouchListener.setColorFilter(
                binding.stateHolder,
                0xFFD8D8D8,
                PorterDuff.Mode.SRC_ATOP);
        STouchListener.setColorFilter(
                binding.countryHolder,
                0xFFD8D8D8,
                PorterDuff.Mode.SRC_ATOP);
        binding.btnNext.setOnClickListener(this);
        // Called after the listeners are set, since it starts the network loads whose callbacks
        // fill the pickers.
        populateFromContactInfo();
    }

    private void nextClicked() {
        if (!validate()) {
            return;
        }

        // The state code is null when no state was picked, which validate allows when the state
        // row is disabled.
        String selectedState = state != null && state.getCode() != null ? state.getCode() : null;
        BillingInfo billingInfo = new BillingInfo();
        billingInfo.setFirstname(binding.etFirstname.getText().toString());
        billingInfo.setLastname(binding.etLastname.getText().toString());
        billingInfo.setAddress1(binding.etAddress1.getText().toString());
        billingInfo.setAddress2(binding.etAddress2.getText().toString());
        billingInfo.setCity(binding.etCity.getText().toString());
        // The zip is trimmed here, as it was in validate, so the stored value is the one that
        // passed the pattern check; the other fields are stored as typed.
        billingInfo.setZip(binding.etZip.getText().toString().trim());
        billingInfo.setState(selectedState);
        billingInfo.setIsoCountryCode(country.getIsoCountryCode());

        inmateDebitHolder.setBillingInfo(billingInfo);

        FragmentManager fm = getParentFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fl_fragment, PaymentDetailsFragment.newInstance(inmateDebitHolder),
                PaymentDetailsFragment.class.getName());
        ft.addToBackStack(PaymentDetailsFragment.class.getName());
        // commitAllowingStateLoss lets the step change go through even after the activity has
        // saved its state; nothing happens if the activity is finishing.
        if (!getActivity().isFinishing()) {
            ft.commitAllowingStateLoss();
        }
    }

    private void stateClicked() {
        if (statesDialog != null) {
            statesDialog.show();
        }
    }

    private void countryClicked() {
        if (countryDialog != null) {
            countryDialog.show();
        }
    }

    /**
     * firstLoad is true only for the initial load from the country response, which is the only
     * case where the contact's saved state is matched; user country changes pass false.
     */
    private void getStates(final boolean firstLoad) {
        StatesService service = new StatesService() {
            @Override
            public void pass(List<State> searchStates) {
                // An empty list disables the state row and greys it out, and validate reads that
                // disabled flag to skip the state requirement.
                if (searchStates.size() > 0) {
                    binding.stateHolder.setEnabled(true);
                    binding.stateHolder.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.edittext_white_border));

                    int placeHolder = R.string.create_account_info_page_state_placeholder;
                    if (!"US".equals(country.getCode())) {
                        placeHolder = R.string.create_account_info_page_province_placeholder;
                    }

                    try {
                        statesDialog = DialogUtil.getStatesDialog(
                                getActivity(), searchStates, placeHolder, state -> {
                                    BillingInfoFragment.this.state = state;
                                    binding.tvState.setText(BillingInfoFragment.this.state.getDescription());
                                });

                        if (firstLoad) {
                            ContactInfo contactInfo = inmateDebitHolder.getContactInfo();

                            // check and see to get if we have a match
                            if (contactInfo.getState() != null) {
                                // The loop has no break, so if several states share the contact's
                                // code, the last match is the one kept.
                                for (State state : searchStates) {
                                    if (contactInfo.getState().equals(state.getCode())) {
                                        BillingInfoFragment.this.state = state;
                                        binding.tvState.setText(BillingInfoFragment.this.state.getDescription());
                                    }
                                }
                            }
                        }

                    } catch (Exception e) {
                        LogUtil.error(BillingInfoFragment.TAG, "Error: " + e.getMessage());
                    }

                } else {
                    binding.stateHolder.setEnabled(false);
                    binding.stateHolder.setBackgroundColor(Color.parseColor("#cccccc"));
                }
            }
        };

        // country is set before either caller reaches this point, so its ISO code is available for
        // the request.
        if (getActivity() != null && (!getActivity().isFinishing())) {
            service.getStatesForCountry(getActivity(), country.getIsoCountryCode(), progressBar);
        }
    }

    /**
     * Clears the state because the previous country's states do not apply, updates the hints
     * (province and postal for any code other than "US") and then requests the new country's
     * states without preselection.
     */
    private void setupCountry(Country country) {
        this.country = country;

        this.state = null;
        binding.tvState.setText("");

        String stateStr = getString(R.string.create_account_info_page_state_placeholder);
        String zipStr = getString(R.string.billing_info_zip_field_place_holder2);
        if (!"US".equals(country.getCode())) {
            stateStr = getString(R.string.create_account_info_page_province_placeholder);
            zipStr = getString(R.string.billing_info_postal_field_place_holder);
        }

        binding.tvState.setHint(stateStr);
        binding.etZip.setHint(zipStr);
        binding.tvCountry.setText(country.getCountryName());

        getStates(false);
    }

    private void getCountries() {
        CountriesService service = new CountriesService() {
            @Override
            public void pass(CountryResponse response) {
                // An error code of 0 is treated as success; a null response or any other code goes
                // to fail.
                if (response != null && response.getErrorCode() == 0) {
                    final List<Country> countries = response.getResultList();
                    final CharSequence[] items = new CharSequence[countries.size()];
                    for (int i = 0; i < countries.size(); i++) {
                        items[i] = countries.get(i).getCountryName();
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder
                            .setTitle(getString(R.string.settings_profile_page_country_field_placeholder))
                            .setItems(items, (dialog, item) -> setupCountry(countries.get(item)));
                    countryDialog = builder.create();

                    // Auto-selection happens only while no country is chosen, that is, on the
                    // first response. setupCountry already requests states with firstLoad false,
                    // and the getStates(true) call below requests them again so the contact's
                    // state can be matched.
                    if (country == null) {
                        ContactInfo contactInfo = inmateDebitHolder.getContactInfo(); // check and see if we have a match

                        // contactInfo is non-null here because populateFromContactInfo returns
                        // before loading countries when it is null.
                        if (contactInfo.getIsoCountryCode() != null) {
                            for (Country country : countries) {
                                if (contactInfo.getIsoCountryCode().equals(country.getIsoCountryCode())) {
                                    setupCountry(country);
                                    break;
                                }
                            }
                        }

                        if (country == null) {
                            // If the contact's ISO code matches nothing, the first country found
                            // with code "US" is used.
                            countries.stream().filter(country -> "US".equals(country.getCode())).findAny().ifPresent(BillingInfoFragment.this::setupCountry);
                        }

                        String stateStr = getString(R.string.create_account_info_page_state_placeholder);
                        String zipStr = getString(R.string.billing_info_zip_field_place_holder2);
                        if (!"US".equals(country.getCode())) {
                            stateStr = getString(R.string.create_account_info_page_province_placeholder);
                            zipStr = getString(R.string.billing_info_postal_field_place_holder);
                        }

                        binding.tvState.setHint(stateStr);
                        binding.etZip.setHint(zipStr);

                        getStates(true);
                    }
                } else {
                    fail(response);
                }
            }
        };

        service.execute(requireContext(), true, progressBar);
    }

    private void populateFromContactInfo() {
        ContactInfo contactInfo = inmateDebitHolder.getContactInfo();
        if (contactInfo == null) {
            LogUtil.info(TAG, "Warning contact info is empty!");
            return;
        }

        if (contactInfo.getFirstName() != null) {
            binding.etFirstname.setText(contactInfo.getFirstName());
        }

        if (contactInfo.getLastName() != null) {
            binding.etLastname.setText(contactInfo.getLastName());
        }

        if (contactInfo.getAddress() != null) {
            binding.etAddress1.setText(contactInfo.getAddress());
        }

        if (contactInfo.getDisplayAddress2() != null) {
            binding.etAddress2.setText(contactInfo.getDisplayAddress2());
        }

        if (contactInfo.getCity() != null) {
            binding.etCity.setText(contactInfo.getCity());
        }

        if (contactInfo.getPostalCode() != null) {
            binding.etZip.setText(contactInfo.getPostalCode());
        }

        getCountries(); // country needs to be picked first to grab the states
    }

    private void showToast(String toastMessage) {
        Toast toast = Toast.makeText(getActivity(), toastMessage, Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Checks first name, last name, address, city, zip, state and country in that order, and stops
     * with a toast at the first failure; the text fields are checked only for zero length, so a
     * field of spaces passes.
     */
    private boolean validate() {
        // first name
        if (binding.etFirstname.getText().toString().length() == 0) {
            showToast(getResources().getString(R.string.billing_info_missing_first_name));
            return false;
        }

        // last name
        if (binding.etLastname.getText().toString().length() == 0) {
            showToast(getResources().getString(R.string.billing_info_missing_last_name));
            return false;
        }

        // address
        if (binding.etAddress1.getText().toString().length() == 0) {
            showToast(getResources().getString(R.string.billing_info_missing_address));
            return false;
        }

        // city
        if (binding.etCity.getText().toString().length() == 0) {
            showToast(getResources().getString(R.string.billing_info_missing_city));
            return false;
        }

        // check the zip
        final String zip = binding.etZip.getText().toString().trim();
        // The zip is checked only when a country with an ISO code is known. For "USA" it must be
        // exactly five digits, so "12345" passes and "12345-6789" fails. Any other country needs a
        // non-empty mix of letters, digits, whitespace and hyphens, so "SW1A 1AA" passes.
        if ((this.country != null) && (country.getIsoCountryCode() != null)) {
            if (country.getIsoCountryCode().equals("USA") && !zip.matches("^[0-9]{5}$")) {
                showToast(getResources().getString(R.string.create_account_info_page_invalid_zip_android));
                return false;
            } else if (zip.isEmpty() || !zip.matches("^[\\dA-Za-z\\s-]+$")) {
                showToast(getResources().getString(R.string.create_account_info_page_invalid_zip_android));
                return false;
            }
        }

        // see if a state has been picked
        if (state == null && binding.stateHolder.isEnabled()) {
            showToast(getResources().getString(R.string.settings_profile_page_missing_state_popup_android));
            return false;
        }

        // see if Country has been picked
        if (country == null) {
            showToast(getResources().getString(R.string.settings_profile_page_missing_country_popup_android));
            return false;
        }

        return true;
    }
}
