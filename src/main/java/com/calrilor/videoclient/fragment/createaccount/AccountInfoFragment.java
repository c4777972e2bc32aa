/*
 * Collects a new user's name, phone, address and passcode, checks them on the device, then
 * registers the account and saves the security questions before showing the success screen. The
 * email, password and security questions arrive in a SecurityQuestionsHolder passed through the
 * fragment arguments. When the view is created the country list is loaded, which builds the
 * country and dial-code pickers and preselects the entry coded "US"; choosing a country clears the
 * state and loads that country's states. Pressing Next runs validate, then createAccount, whose
 * success callback calls addSecurityQuestions, whose success callback swaps in the success
 * fragment. The Next button is disabled once a submission starts and re-enabled on each failure
 * path.
 */
package com.calrilor.videoclient.fragment.createaccount;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.CreateAccountSuccessFragment;
import com.calrilor.videoclient.activity.ForgotPasswordActivity;
import com.calrilor.videoclient.controls.callback.SimpleCallback;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.databinding.FragmentAccountInfoBinding;
import com.calrilor.videoclient.domain.BaseResponse;
import com.calrilor.videoclient.domain.createaccount.Country;
import com.calrilor.videoclient.domain.createaccount.CountryResponse;
import com.calrilor.videoclient.domain.createaccount.CreateAccountRequest;
import com.calrilor.videoclient.domain.createaccount.CreateAccountResponse;
import com.calrilor.videoclient.domain.createaccount.StatesRequest;
import com.calrilor.videoclient.domain.facility.State;
import com.calrilor.videoclient.domain.security.SecurityQuestionsRequest;
import com.calrilor.videoclient.fragment.SupportFragment;
import com.calrilor.videoclient.fragment.security.SecurityQuestionsHolder;
import com.calrilor.videoclient.services.EndpointHandler;
import com.calrilor.videoclient.services.EndpointListener;
import com.calrilor.videoclient.services.endpoint.CountriesService;
import com.calrilor.videoclient.services.endpoint.StatesService;
import com.calrilor.videoclient.utils.DialogUtil;
import com.calrilor.videoclient.utils.LogUtil;

import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as the click listener for the Next button and the three picker holders, and onClick routes
 * by view id.
 */
public class AccountInfoFragment extends SupportFragment implements
        View.OnClickListener {

    public static final String TAG = "AccountInfoFragment";

    private FragmentAccountInfoBinding binding;

    /**
     * The user's current picks, both null until chosen; state is cleared whenever the country
     * changes, and country is read by validate and createAccount.
     */
    private State state;
    private Country country;

    /**
     * Pickers built from server data; each stays null until its list loads, and the matching click
     * handler does nothing while it is null.
     */
    private AlertDialog statesDialog, countryDialog, dialCodeDialog;
    /**
     * Supplies the email, password and security questions gathered earlier; onCreate reads it from
     * the arguments.
     */
    private SecurityQuestionsHolder securityQuestionsHolder;


    /**
     * Stores the holder under the same argument key that onCreate reads, so the two key strings
     * must match.
     */
    public static AccountInfoFragment newInstance(SecurityQuestionsHolder securityQuestionsHolder) {
        AccountInfoFragment fragment = new AccountInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("securityQuestionsHolder", securityQuestionsHolder);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.debug(TAG, "Starting AccountInfoFragment");

        securityQuestionsHolder = (SecurityQuestionsHolder) getArguments().getSerializable("securityQuestionsHolder");

        // The requests below all read from the holder, so without it the fragment pops itself off
        // the back stack, unless the activity is already finishing.
        if (securityQuestionsHolder == null){
            LogUtil.error(TAG, "Error no email or password was passed in");
            if (getActivity() == null || !getActivity().isFinishing())
                getParentFragmentManager().popBackStack();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAccountInfoBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Next starts disabled and only becomes clickable after the first-name field changes
        // focus.
        enableNext(false);

        binding.etEmail.setText(securityQuestionsHolder.getEmail());

        // Any focus change on the first-name field, gained or lost, enables Next; the text is not
        // inspected here, and the full checks happen in validate.
        binding.etFirstname.setOnFocusChangeListener((v, hasFocus) -> checkFields());

        binding.stateHolder.setOnClickListener(this);
        STouchListener.setBackground(binding.stateHolder, 0xffd8d8d8, 0xffffffff);

        binding.countryHolder.setOnClickListener(this);
        STouchListener.setBackground(binding.countryHolder, 0xffd8d8d8, 0xffffffff);

        binding.dialCodeHolder.setOnClickListener(this);
        // Starts the country fetch, whose callback builds the pickers and preselects a default
        // country.
        getCountry();

        // Joins the two passcode help strings with a newline once, and each tap on the info icon
        // shows them in a custom dialog.
        String text = getResources().getString(R.string.create_account_info_page_passcode_popup_text1) + "\n" + getResources().getString(R.string.create_account_info_page_passcode_popup_text2);
        binding.ivInfo.setOnClickListener(v -> {
            Dialog mDialog = DialogUtil.getCustomDialog(requireActivity(), getString(R.string.create_account_info_page_passcode_popup_title), text, null);
            mDialog.show();
        });
    }

    private void checkFields() {
        enableNext(true);
    }

    /**
     * Enabling paints the button green and attaches both this click listener and a touch listener
     * for the pressed colour. Disabling removes both listeners, so taps are ignored and the change
     * is not only visual.
     */
    private void enableNext(boolean b) {
        if (b) {
            binding.tvEnroll.setBackgroundResource(R.color.calrilor_green);
            binding.tvEnroll.setOnClickListener(this);
            STouchListener.setBackground(binding.tvEnroll, getResources().getColor(R.color.calrilor_green_clicked), ContextCompat.getColor(requireContext(), R.color.calrilor_green));
        } else {
            binding.tvEnroll.setBackgroundResource(R.color.calrilor_green_notclickable);
            binding.tvEnroll.setOnClickListener(null);
            binding.tvEnroll.setOnTouchListener(null);
        }
    }

    @Override
    public void onClick(View v) {
        // Next only reaches createAccount when validate passes; on failure validate has already
        // shown its toast.
        int id = v.getId();
        if (id == R.id.tv_enroll) {
            boolean validate = validate();
            if (validate) {
                createAccount();
            }
        } else if (id == R.id.state_holder) {
            stateClicked();
        } else if (id == R.id.country_holder) {
            countryClicked();
        } else if (id == R.id.dial_code_holder) {
            dialCodeClicked();
        }
    }

    private void getCountry() {
        CountriesService service = new CountriesService() {
            @Override
            public void pass(CountryResponse result) {
                // A null result or a non-zero error code goes to the service's fail handler, and
                // all three dialogs stay unset.
                if (result != null && result.getErrorCode() == 0) {
                    List<Country> list = result.getResultList();
                    CharSequence[] countryNames = new CharSequence[list.size()];
                    // Each dial-code label joins the country code and dial code, e.g. code "CA"
                    // and dial code "1" give "CA +1". setupDialCode writes the same format to
                    // countryCode.
                    CharSequence[] dialCodes = new CharSequence[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        countryNames[i] = list.get(i).getCountryName();
                        dialCodes[i] = list.get(i).getCode() + " +" + list.get(i).getDialCode();
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(AccountInfoFragment.this.getActivity());
                    builder.setTitle(AccountInfoFragment.this.getString(R.string.create_account_info_page_country_placeholder));
                    // "which" is an index into countryNames, which was built in the same order as
                    // list, so it selects the matching Country.
                    builder.setItems(countryNames, (dialog, which) -> {
                        LogUtil.debug(AccountInfoFragment.TAG, "country selected");
                        setupCountry(list.get(which));
                    });
                    AlertDialog dialog = builder.create();
                    AccountInfoFragment.this.countryDialog = dialog;

                    AlertDialog.Builder dialCodeBuilder = new AlertDialog.Builder(AccountInfoFragment.this.getActivity());
                    // As with the country picker, which indexes dialCodes in list order, so the
                    // matching Country is passed on. Picking a dial code also sets the country,
                    // through setupDialCode.
                    dialCodeBuilder.setItems(dialCodes, (dialog1, which) -> setupDialCode(list.get(which)));
                    AccountInfoFragment.this.dialCodeDialog = dialCodeBuilder.create();

                    // Preselects the entry whose code is "US", if any, through setupDialCode,
                    // which fills the dial-code label and calls setupCountry, which then loads the
                    // states. With no such entry nothing is preselected, and country stays null
                    // until the user picks one.
                    if (AccountInfoFragment.this.countryDialog != null && AccountInfoFragment.this.dialCodeDialog != null) {
                        list.stream().filter(i -> "US".equals(i.getCode()))
                                .findAny()
                                .ifPresent(AccountInfoFragment.this::setupDialCode);
                    }
                } else {
                    fail(result);
                }
            }
        };
        service.execute(requireContext(), true, binding.progressBar);
    }

    /**
     * Records the country and clears the earlier state so a state from another country cannot be
     * submitted. The hints start with the state and ZIP wording and switch to the province and
     * postal wording for any code other than "US".
     */
    private void setupCountry(Country country) {
        this.country = country;
        state = null;
        binding.tvState.setText("");

        String stateText = getString(R.string.create_account_info_page_state_placeholder);
        String zipText = getString(R.string.billing_info_zip_field_place_holder2);

        if (!"US".equals(country.getCode())) {
            stateText = getString(R.string.create_account_info_page_province_placeholder);
            zipText = getString(R.string.billing_info_postal_field_place_holder);
        }

        binding.tvState.setHint(stateText);
        binding.etZip.setHint(zipText);

        binding.tvCountry.setText(country.getCountryName());
        // States are fetched by the ISO code, not the short code shown in the dial-code label.
        getStates(country.getIsoCountryCode());
    }

    private void getStates(String code) {
        StatesService service = new StatesService() {
            @Override
            public void pass(List<State> result) {
                // A non-empty list enables the state picker and rebuilds statesDialog, whose
                // callback stores the chosen State and shows its description. An empty list
                // disables the holder, and validate then accepts a missing state.
                if (result.size() > 0) {
                    binding.stateHolder.setEnabled(true);
                    binding.stateHolder.setBackground(ContextCompat.getDrawable(AccountInfoFragment.this.requireContext(), R.drawable.edittext_white_border));
                    AccountInfoFragment.this.statesDialog = DialogUtil.getStatesDialog(AccountInfoFragment.this.getActivity(), result, R.string.create_account_info_page_state_placeholder, state -> {
                        AccountInfoFragment.this.state = state;
                        binding.tvState.setText(state.getDescription());
                    });
                } else {
                    binding.stateHolder.setEnabled(false);
                    binding.stateHolder.setBackgroundColor(Color.parseColor("#cccccc"));
                }
            }
        };
        // The request is only sent while an activity is attached and not finishing, because it
        // passes the activity as context.
        if (getActivity() != null && !getActivity().isFinishing()) {
            StatesRequest request = new StatesRequest();
            request.setCountry(code);
            service.getStates(getActivity(), request, binding.progressBar);
        }
    }

    private void setupDialCode(Country country) {
        String text = country.getCode() + " +" + country.getDialCode();
        binding.countryCode.setText(text);
        setupCountry(country);
    }

    /**
     * Checks fields in screen order and stops at the first failure, showing one toast for it and
     * returning false. Text is trimmed only for these checks; createAccount sends the untrimmed
     * field text.
     */
    private boolean validate() {
        String name = binding.etFirstname.getText().toString().trim();
        if (name.length() == 0) {
            showToast(getResources().getString(R.string.create_account_info_page_missing_fname_popup_text));
            return false;
        } else {
            if (!validateSpecialCharacters(name, R.string.create_account_info_page_invalid_characters_firstname_text))
                return false;
        }

        name = binding.etLastname.getText().toString().trim();
        if (name.length() == 0) {
            showToast(getResources().getString(R.string.create_account_info_page_missing_lname_popup_text));
            return false;
        } else {
            if (!validateSpecialCharacters(name, R.string.create_account_info_page_invalid_characters_lastname_text))
                return false;
        }

        // Phone checking is delegated to CountriesService with the selected country, and that
        // helper decides what to show when it fails.
        String phone = binding.etPhone.getText().toString().trim();
        if (!CountriesService.Companion.validateNumber(requireContext(), country, phone))
            return false;

        name = binding.etAddress1.getText().toString().trim();
        if (name.length() == 0) {
            showToast(getResources().getString(R.string.create_account_info_page_missing_address_popup_text));
            return false;
        } else {
            if (!validateSpecialCharactersAddress(name, R.string.create_account_info_page_invalid_characters_address_text))
                return false;
        }

        name = binding.etAddress2.getText().toString().trim();
        if (!name.equals("")) {
            if (!validateSpecialCharactersAddress(name, R.string.create_account_info_page_invalid_characters_address_text))
                return false;
        }

        name = binding.etCity.getText().toString().trim();
        if (name.length() == 0) {
            showToast(getResources().getString(R.string.create_account_info_page_missing_city_popup_text));
            return false;
        } else {
            if (!validateSpecialCharacters(name, R.string.create_account_info_page_invalid_characters_city_text))
                return false;
        }

        // State is required only while the state holder is enabled, and getStates turns the holder
        // off when the country has no states.
        if (state == null && binding.stateHolder.isEnabled()) {
            showToast(getString(R.string.create_account_info_page_missing_state_popup_text));
            return false;
        }

        name = binding.etZip.getText().toString().trim();

        // Postal rules depend on the ISO code. "USA" needs exactly five digits, so "90210" passes
        // while "9021" and "90210-1234" fail. Any other non-null code needs one or more
        // characters, each a letter, digit, whitespace or hyphen, so "K1A 0B6" passes. A null ISO
        // code skips the postal check.
        if (country == null) {
            showToast(getString(R.string.create_account_info_page_missing_country_android));
            return false;
        } else if (country.getIsoCountryCode() != null && country.getIsoCountryCode().equals("USA")) {

            if (!name.matches("^[0-9]{5}$")) {
                showToast(getResources().getString(R.string.create_account_info_page_invalid_zip_android));
                return false;
            }
        } else if (country.getIsoCountryCode() != null) {
            if (name.isEmpty() || !name.matches("^[\\dA-Za-z\\s-]+$")) {
                showToast(getResources().getString(R.string.create_account_info_page_invalid_zip_android));
                return false;
            }
        }

        // The pin is read without trimming. Anything shorter than four characters is rejected, and
        // find then needs four consecutive digits somewhere in it: "1234" and "x1234" pass, "12a4"
        // fails.
        String pin = binding.etPin.getText().toString();

        Pattern p = Pattern.compile("\\d\\d\\d\\d");
        Matcher m = p.matcher(pin);

        if (pin.length() == 0 || pin.length() < 4 || !m.find()) {
            showToast(getString(R.string.create_account_info_page_missing_pin_popup_text));
            return false;
        }

        return true;
    }

    /**
     * The whole field must consist of ASCII letters, digits, spaces and the punctuation in the
     * class. For example "St. John" passes, while an accented letter or "&" fails and shows the
     * toast for the given string id.
     */
    private boolean validateSpecialCharacters(String field, int id) {
        if (!field.matches("^[a-zA-Z0-9-.!', ]+$")) {
            showToast(getString(id));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same rule as validateSpecialCharacters with "#" added, so "12 Main St #4" passes.
     */
    private boolean validateSpecialCharactersAddress(String field, int id) {
        if (!field.matches("^[a-zA-Z0-9-.!', #]+$")) {
            showToast(getString(id));
            return false;
        } else {
            return true;
        }
    }

    private void showToast(String s) {
        Toast.makeText(getActivity(), s, Toast.LENGTH_LONG).show();
    }

    private void stateClicked() {
        // Does nothing until getStates has built a dialog.
        if (statesDialog != null) {
            statesDialog.show();
        }
    }

    private void countryClicked() {
        if (countryDialog != null) {
            countryDialog.show();
        }
    }

    private void dialCodeClicked() {
        if (dialCodeDialog != null) {
            dialCodeDialog.show();
        }
    }

    /**
     * Disables Next first so repeat taps cannot send a second request. Each failure branch below
     * turns it back on, while error code 0 leaves it off and moves on to saving the security
     * questions.
     */
    private void createAccount() {
        enableNext(false);
        EndpointHandler handler = new EndpointHandler(getActivity());
        CreateAccountRequest request = new CreateAccountRequest();
        // Sends null rather than an empty code when no state was picked, as happens for countries
        // without states.
        String stateCode = state != null && state.getCode() != null ? state.getCode() : null;

        request.setEmailAddress(securityQuestionsHolder.getEmail());
        request.setPostalCode(binding.etZip.getText().toString());
        request.setState(stateCode);
        request.setAddressLine1(binding.etAddress1.getText().toString());
        request.setAddressLine2(binding.etAddress2.getText().toString());
        request.setFirstName(binding.etFirstname.getText().toString());
        // Takes the text after the last "+" in the dial-code label, e.g. "US +1" gives "1".
        // Without a "+", lastIndexOf returns -1 and the whole label is sent.
        request.setDialCode(binding.countryCode.getText().toString().substring(binding.countryCode.getText().toString().lastIndexOf("+") + 1));
        request.setPhoneNumber(binding.etPhone.getText().toString());
        // country is non-null here because validate rejects a missing country before createAccount
        // runs.
        request.setIsoCountryCode(country.getIsoCountryCode());
        request.setPasscode(binding.etPin.getText().toString());
        request.setLastName(binding.etLastname.getText().toString());
        request.setCity(binding.etCity.getText().toString());
        request.setPassword(securityQuestionsHolder.getPassword());

        LogUtil.debug("Request:----->", request.toString());
        handler.setRequest(request);
        handler.getEndpoint(EndpointHandler.Endpoint.CREATE_ACCOUNT_ENROLL, binding.progressBar, new EndpointListener<CreateAccountResponse>() {
            @Override
            public void fail(CreateAccountResponse response) {
                showEndpointError(getActivity(), response);
                enableNext(true);
            }

            @Override
            public void pass(CreateAccountResponse response) {
                LogUtil.debug(TAG, "response code======>" + response.getErrorCode());

                // Code 0 chains into addSecurityQuestions. Each of the next four codes shows the
                // signed-up error dialog, the last three with their own message string, and
                // re-enables Next. The dialog callbacks are empty, so closing the dialog just
                // returns to the form.
                if (response.getErrorCode() == 0) {
                    addSecurityQuestions();
                } else if (response.getErrorCode() == 900) {
                    DialogUtil.getSignedUpErrorDialog(getActivity(), new SimpleCallback() {
                        @Override
                        public void callback1() {

                        }

                        @Override
                        public void callback2() {

                        }
                    }).show();
                    enableNext(true);
                } else if (response.getErrorCode() == 600) {
                    DialogUtil.getSignedUpErrorDialog(getActivity(), R.string.create_account_info_page_phone_in_use_popup_text, new SimpleCallback() {

                        @Override
                        public void callback1() {

                        }

                        @Override
                        public void callback2() {

                        }
                    }).show();
                    enableNext(true);

                } else if (response.getErrorCode() == 601) {
                    DialogUtil.getSignedUpErrorDialog(getActivity(), R.string.create_account_info_page_invalid_phone_popup_text, new SimpleCallback() {

                        @Override
                        public void callback1() {

                        }

                        @Override
                        public void callback2() {

                        }
                    }).show();
                    enableNext(true);

                } else if (response.getErrorCode() == 603) {
                    DialogUtil.getSignedUpErrorDialog(getActivity(), R.string.create_account_info_page_existing_address_popup_text, new SimpleCallback() {

                        @Override
                        public void callback1() {

                        }

                        @Override
                        public void callback2() {

                        }
                    }).show();
                    enableNext(true);

                } else if (response.getErrorCode() == 700) {
                    // This code offers a password reset. The message template has {emailHint}
                    // replaced by the server's existing-account email, then passes through
                    // String.format with the entered email, which fills any format specifier left
                    // in it.
                    String title = getString(R.string.create_account_info_page_existing_account_popup_title);
                    String description = getString(R.string.create_account_info_page_existing_account_popup_text).replace("{emailHint}", response.getExistingCRMEmail());
                    String tvResetPassword = getString(R.string.create_account_info_page_existing_account_popup_reset_password_button);
                    String tvNo = getString(R.string.popup_no_button);

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    alertDialogBuilder.setTitle(title);
                    alertDialogBuilder.setMessage(String.format(Locale.ENGLISH, description, securityQuestionsHolder.getEmail()));
                    // Reset opens ForgotPasswordActivity and finishes this activity, so going back
                    // does not return to the form.
                    alertDialogBuilder.setPositiveButton(tvResetPassword, (dialog, which) -> {
                        if (!getActivity().isFinishing()){
                            Intent forgotPasswordIntent = new Intent(getActivity(), ForgotPasswordActivity.class);
                            startActivity(forgotPasswordIntent);
                            getActivity().finish();
                        }
                    });

                    // Declining shows a second dialog whose OK button finishes the activity, which
                    // ends account creation.
                    alertDialogBuilder.setNegativeButton(tvNo, (dialog, which) -> {
                        String dialogMessage2 = getString(R.string.create_account_info_page_change_email_popup_text);
                        String dialogOkButton = getString(R.string.popup_ok_button);

                        AlertDialog.Builder alertDialogBuilder12 = new AlertDialog.Builder(getActivity());
                        alertDialogBuilder12.setTitle(title);
                        alertDialogBuilder12.setMessage(dialogMessage2);
                        alertDialogBuilder12.setPositiveButton(dialogOkButton, (dialog1, which1) -> {
                            if (!getActivity().isFinishing()){
                                getActivity().finish();
                            }
                        });
                        AlertDialog alertDialog = alertDialogBuilder12.create();
                        alertDialog.show();
                    });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                    enableNext(true);
                } else {
                    // Any other code goes to this listener's fail, which shows the endpoint error
                    // and re-enables Next.
                    fail(response);
                }
            }
        });
    }

    /**
     * Runs only after account creation returned 0, and sends the entered email with the questions
     * from the holder.
     */
    private void addSecurityQuestions() {
        EndpointHandler handler = new EndpointHandler(getActivity());
        SecurityQuestionsRequest request = new SecurityQuestionsRequest();

        request.setEmailAddress(securityQuestionsHolder.getEmail());
        request.setQuestionsList(securityQuestionsHolder.getSecurityQuestions());
        handler.setRequest(request);
        handler.getEndpoint(EndpointHandler.Endpoint.SECURITY_QUESTIONS_SAVE, binding.progressBar, new EndpointListener<BaseResponse>() {
            @Override
            public void fail(BaseResponse response) {
                showEndpointError(getActivity(), response);
                enableNext(true);
            }

            @Override
            public void pass(BaseResponse response) {
                // On code 0 the success fragment replaces the one in fl_fragment. The commit is
                // skipped when the activity is gone or finishing, and it allows state loss so it
                // does not throw if the callback arrives after the activity saved its state.
                if (response != null && response.getErrorCode() == 0) {
                    FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                    transaction.replace(R.id.fl_fragment, CreateAccountSuccessFragment.Companion.newInstance());
                    if (getActivity() != null && !getActivity().isFinishing()){
                        transaction.commitAllowingStateLoss();
                    }
                } else {
                    // Null or non-zero responses go to fail, which shows the error and re-enables
                    // Next so the user can press it again.
                    fail(response);
                }
            }
        });
    }
}
