/*
 * Runs the security settings screen, where the signed-in user can change the password, change a
 * four-digit passcode, toggle biometric login, open security questions and delete the account.
 * onCreate loads the cached ContactInfo and the host's progress bar, onCreateView binds the views,
 * and onActivityCreated fills the passcode boxes and attaches the listeners, in that order.
 * onClick routes taps by view id. Each save handler validates input, disables both save buttons,
 * sends a request through EndpointHandler and re-enables the buttons when the response arrives. If
 * contact info is missing at any entry point, the user is logged out.
 */
package com.calrilor.videoclient.fragment.settings;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.BaseActivity;
import com.calrilor.videoclient.activity.SettingsActivity;
import com.calrilor.videoclient.activity.security.SecurityQuestionsActivity;
import com.calrilor.videoclient.controls.callback.SimpleCallback;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.domain.BaseResponse;
import com.calrilor.videoclient.domain.payment.ContactInfo;
import com.calrilor.videoclient.domain.security.SecurityQuestionsPath;
import com.calrilor.videoclient.domain.settings.UpdateContactRequest;
import com.calrilor.videoclient.domain.settings.UpdatePasswordRequest;
import com.calrilor.videoclient.fragment.SupportFragment;
import com.calrilor.videoclient.services.EndpointHandler;
import com.calrilor.videoclient.services.EndpointListener;
import com.calrilor.videoclient.services.endpoint.DeleteAccountService;
import com.calrilor.videoclient.utils.BiometricsUtil;
import com.calrilor.videoclient.utils.DialogUtil;
import com.calrilor.videoclient.utils.GlobalDataUtil;
import com.calrilor.videoclient.utils.LogUtil;

/**
 * One instance serves as the click listener for every tappable view and as the change listener for
 * the biometric switch, so both callbacks tell sources apart by view id.
 */
public class SecurityFragment extends SupportFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public static final String TAG = "SecurityFragment";


    /**
     * Borrowed from SettingsActivity in onCreate and passed to every endpoint call. It stays null
     * if onCreate leaves early because contact info is missing.
     */
    private ProgressBar progressBar;

    /**
     * Cached profile, read once in onCreate. It supplies the ids and fields for update requests
     * and the email for success messages. After a successful passcode save it is updated and
     * written back to GlobalDataUtil.
     */
    private ContactInfo contactInfo;

    private TextView tvSavePassword;

    private TextView tvSavePasscode;

    private EditText etNewPassword;

    private EditText etConfirmNewPassword;

    /**
     * The four single-digit passcode boxes are read and filled in order 1 to 4.
     */
    private EditText etPasscode1;

    private EditText etPasscode2;

    private EditText etPasscode3;

    private EditText etPasscode4;

    private TextView tvSecurityQuestions;

    private TextView tvDeleteAccount;

    private ImageView passwordExpandImage;

    private ImageView pinExpandImage;

    private LinearLayout passwordExpandLayout;

    private LinearLayout pinExpandLayout;

    private RelativeLayout passwordLayout;

    private RelativeLayout pinLayout;

    private RelativeLayout biometricLayout;

    /**
     * While code reverts this switch, its listener is detached so that onCheckedChanged does not
     * open another dialog.
     */
    private SwitchCompat biometricsSwitch;

    /**
     * Creates a new instance of this fragment with empty arguments.
     *
     * @return A SecurityFragment instance.
     */
    public static SecurityFragment newInstance() {
        // The arguments Bundle is set but left empty; the fragment reads all of its state from
        // GlobalDataUtil instead.
        SecurityFragment fragment = new SecurityFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Runs DeleteAccountService with the host activity and the progress bar. Only the success
     * callback is overridden here, and it logs the user out.
     */
    private void deleteAccount() {
        new DeleteAccountService() {
            @Override
            public void pass(BaseResponse response) {
                FragmentActivity activity = SecurityFragment.this.getActivity();
                // The instanceof check is false when the activity is null, so a response that
                // arrives after detach does nothing.
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).logout(null);
                }
            }
        }.execute(getActivity(), progressBar);
    }


    /**
     * Both save buttons share one state, so while a password save is pending the passcode save is
     * blocked too, and the reverse. Enabled buttons get a click handler and pressed and normal
     * colors through STouchListener. Disabled buttons lose their click and touch listeners and
     * show the not-clickable color.
     */
    private void enableSave(boolean enable) {
        if (enable) {
            tvSavePassword.setBackgroundResource(R.color.calrilor_green);
            tvSavePassword.setOnClickListener(this);
            STouchListener.setBackground(tvSavePassword, getResources().getColor(R.color.calrilor_green_clicked), getResources().getColor(R.color.calrilor_green));
            tvSavePasscode.setBackgroundResource(R.color.calrilor_green);
            tvSavePasscode.setOnClickListener(this);
            STouchListener.setBackground(tvSavePasscode, getResources().getColor(R.color.calrilor_green_clicked), getResources().getColor(R.color.calrilor_green));
        } else {
            tvSavePassword.setBackgroundResource(R.color.calrilor_green_notclickable);
            tvSavePassword.setOnClickListener(null);
            tvSavePassword.setOnTouchListener(null);
            tvSavePasscode.setBackgroundResource(R.color.calrilor_green_notclickable);
            tvSavePasscode.setOnClickListener(null);
            tvSavePasscode.setOnTouchListener(null);
        }
    }

    /**
     * Toggles the password section and swaps the icon so it shows the next action: expand when the
     * section is hidden, collapse when it is shown.
     */
    private void expandCollapsePasswordLayout() {
        if (passwordExpandLayout.getVisibility() == View.VISIBLE) {
            passwordExpandLayout.setVisibility(View.GONE);
            passwordExpandImage.setImageResource(R.drawable.ic_expand);
        } else {
            passwordExpandLayout.setVisibility(View.VISIBLE);
            passwordExpandImage.setImageResource(R.drawable.ic_collapse);
        }
    }

    /**
     * Works the same way as the password toggle, for the passcode section.
     */
    private void expandCollapsePinLayout() {
        if (pinExpandLayout.getVisibility() == View.VISIBLE) {
            pinExpandLayout.setVisibility(View.GONE);
            pinExpandImage.setImageResource(R.drawable.ic_expand);
        } else {
            pinExpandLayout.setVisibility(View.VISIBLE);
            pinExpandImage.setImageResource(R.drawable.ic_collapse);
        }
    }


    private void savePasscodeClicked() {
        // Joins the boxes in order. For example "1", "2", "", "4" gives "124", which
        // validatePasscode then rejects as too short.
        String passcode = etPasscode1.getText().toString() + etPasscode2.getText().toString() + etPasscode3.getText().toString() + etPasscode4.getText().toString();

        if (validatePasscode(passcode)) {
            // Disabling before the request stops a second tap from sending a duplicate. Both fail
            // and pass turn the buttons back on.
            enableSave(false);

            EndpointHandler endpointHandler = new EndpointHandler(getActivity());
            UpdateContactRequest updateContactRequest = new UpdateContactRequest();
            updateContactRequest.setContactId(contactInfo.getContactId());
            updateContactRequest.setPasscode(passcode);

            // Every cached contact field is copied into the request along with the new passcode,
            // so the server gets the current profile unchanged apart from the passcode.
            updateContactRequest.setFirstName(contactInfo.getFirstName());
            updateContactRequest.setLastName(contactInfo.getLastName());
            updateContactRequest.setEmailAddress(contactInfo.getEmailAddress());
            updateContactRequest.setAddress(contactInfo.getAddress());
            updateContactRequest.setCity(contactInfo.getCity());
            updateContactRequest.setPostalCode(contactInfo.getPostalCode());
            updateContactRequest.setPhoneNumber(contactInfo.getPhoneNumber());
            updateContactRequest.setDialCode(contactInfo.getDialCode());

            LogUtil.debug("Request:----->", updateContactRequest.toString());

            endpointHandler.setRequest(updateContactRequest);
            endpointHandler.getEndpoint(EndpointHandler.Endpoint.UPDATE_CONTACT, progressBar, new EndpointListener<BaseResponse>() {
                @Override
                public void fail(BaseResponse response) {
                    super.fail(response);
                    showEndpointError(getActivity(), response);
                    enableSave(true);
                }

                @Override
                public void pass(BaseResponse response) {
                    // Only a non-null response with error code 0 counts as success. Anything else
                    // is sent to fail, so server-side errors share the same error dialog and
                    // re-enable path.
                    if (response != null && response.getErrorCode() == 0) {
                        String title = getString(R.string.settings_security_page_passcode_update_success_popup_title);
                        String email = contactInfo.getEmailAddress();
                        // The {email} placeholder in the message is replaced with the cached email
                        // address.
                        String message = getString(R.string.settings_security_page_passcode_update_success_popup_text).replace("{email}", email);
                        DialogUtil.getThumbsUpDialog(getActivity(), title, message, null).show();
                        // Updating the cache keeps the new passcode for the next time
                        // onActivityCreated fills the boxes.
                        contactInfo.setPasscode(passcode);
                        GlobalDataUtil.getInstance(getActivity()).setContactInfo(contactInfo);

                        enableSave(true);
                    } else {
                        fail(response);
                    }
                }
            });
        }
    }

    /**
     * Follows the same validate, disable, request and re-enable flow as the passcode save. The
     * password is not cached, so nothing in contactInfo changes on success.
     */
    private void savePasswordClicked() {
        String newPassword = etNewPassword.getText().toString();
        String confirmPassword = etConfirmNewPassword.getText().toString();

        if (validatePassword(newPassword, confirmPassword)) {
            enableSave(false);

            EndpointHandler endpointHandler = new EndpointHandler(getActivity());
            UpdatePasswordRequest updatePasswordRequest = new UpdatePasswordRequest();
            updatePasswordRequest.setContactId(contactInfo.getContactId());
            updatePasswordRequest.setNewPassword(newPassword);
            updatePasswordRequest.setConfirmPassword(confirmPassword);

            LogUtil.debug("Request:----->", updatePasswordRequest.toString());

            endpointHandler.setRequest(updatePasswordRequest);
            endpointHandler.getEndpoint(EndpointHandler.Endpoint.UPDATE_PASSWORD, progressBar, new EndpointListener<BaseResponse>() {
                @Override
                public void fail(BaseResponse response) {
                    super.fail(response);
                    showEndpointError(getActivity(), response);
                    enableSave(true);
                }

                @Override
                public void pass(BaseResponse response) {
                    if (response != null && response.getErrorCode() == 0) {
                        String title = getString(R.string.settings_security_page_password_update_success_popup_title);
                        String email = contactInfo.getEmailAddress();
                        String message = getString(R.string.settings_security_page_password_update_success_popup_text).replace("{email}", email);
                        DialogUtil.getThumbsUpDialog(getActivity(), title, message, null).show();

                        enableSave(true);
                    } else {
                        fail(response);
                    }
                }
            });
        }
    }

    /**
     * Opens SecurityQuestionsActivity on its existing-user update path. This method reads contact
     * info fresh from GlobalDataUtil instead of the field, and logs out without starting the
     * activity if it is null.
     */
    private void securityQuestions() {
        Intent intent = new Intent(getActivity(), SecurityQuestionsActivity.class);
        intent.putExtra("securityQuestionsPath", SecurityQuestionsPath.EXISTING_USER_UPDATE);

        ContactInfo contactInfo = GlobalDataUtil.getInstance(getActivity()).getContactInfo();
        if (contactInfo == null) {
            Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin");

            ((BaseActivity) getActivity()).logout(null);
            return;
        }
        intent.putExtra("email", contactInfo.getEmailAddress());
        startActivity(intent);
    }


    /**
     * Runs after onCreate and onCreateView, so contactInfo and all bound views are available here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs before the guard below, so the save buttons are active even when the guard starts a
        // logout.
        enableSave(true);

        // Besides null contact info, a null cached passcode also forces a logout here.
        if (contactInfo == null || contactInfo.getPasscode() == null) {
            Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin");

            ((BaseActivity) getActivity()).logout(null);
            return;
        }

        final String passcode = contactInfo.getPasscode();
        // Only an exactly four-character passcode is split into the boxes, for example "0427"
        // becomes 0, 4, 2 and 7. Any other length leaves the boxes as the layout sets them.
        if (passcode != null && passcode.length() == 4) {
            etPasscode1.setText(passcode.toCharArray()[0] + "");
            etPasscode2.setText(passcode.toCharArray()[1] + "");
            etPasscode3.setText(passcode.toCharArray()[2] + "");
            etPasscode4.setText(passcode.toCharArray()[3] + "");
        }

        // Chains focus from box 1 to 2, 2 to 3 and 3 to 4, while box 4 has no next box. The
        // watchers are attached after the prefill above, so filling the boxes does not move focus.
        setupFocus(etPasscode1, etPasscode2);
        setupFocus(etPasscode2, etPasscode3);
        setupFocus(etPasscode3, etPasscode4);
        setupFocus(etPasscode4, null);

        // Selecting the existing digit on focus makes a typed digit replace it instead of being
        // added after it.
        etPasscode1.setSelectAllOnFocus(true);
        etPasscode2.setSelectAllOnFocus(true);
        etPasscode3.setSelectAllOnFocus(true);
        etPasscode4.setSelectAllOnFocus(true);

        if(getActivity() != null && BiometricsUtil.INSTANCE.isBiometricsEnabledAndSupported(getActivity())){
            biometricLayout.setVisibility(View.VISIBLE);
            String lastLoggedInRegisteredEmail = GlobalDataUtil.getStringFromPrefs(getActivity(), "REGISTERED_BIOMETRIC_EMAIL");
            String currentLoggedInEmail = contactInfo.getEmailAddress();
            boolean checked = lastLoggedInRegisteredEmail.equalsIgnoreCase(currentLoggedInEmail);
            biometricsSwitch.setChecked(checked);
            biometricsSwitch.setOnCheckedChangeListener(this);
        }else{
                biometricLayout.setVisibility(View.GONE);
        }

        // Underlines the whole label with a span. The delete link below gets the same look through
        // a paint flag.
        SpannableString spanString = new SpannableString(getString(R.string.settings_security_page_manage_security_questions_button));
        spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
        tvSecurityQuestions.setText(spanString);

        tvSecurityQuestions.setOnClickListener(this);
        tvDeleteAccount.setOnClickListener(this);
        tvDeleteAccount.setPaintFlags(tvDeleteAccount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        passwordLayout.setOnClickListener(this);
        pinLayout.setOnClickListener(this);
    }

    /**
     * Turning the switch on opens an informational dialog that turns it back off. Turning it off
     * asks for confirmation first.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if (compoundButton.getId() == R.id.switch_biometrics) {
            if(checked){
                showEnableBiometricsDialog();
            }else{
                showDisableBiometricsDialog();
            }
        }
    }

    /**
     * The save ids only reach this method while enableSave(true) has attached the listener to
     * those buttons.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_save_password) {
            savePasswordClicked();
        } else if (id == R.id.tv_save_passcode) {
            savePasscodeClicked();
        } else if (id == R.id.tvSecurityQuestions) {
            securityQuestions();
        } else if (id == R.id.tvDeleteAccount) {
            showDeleteAccountDialog();
        } else if (id == R.id.password_settings_layout) {
            expandCollapsePasswordLayout();
        } else if (id == R.id.pin_settings_layout) {
            expandCollapsePinLayout();
        }
    }


    /**
     * If contact info is missing, logout starts and the method returns before the progress bar and
     * title are set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.debug(TAG, "Starting SecurityFragment");

        GlobalDataUtil instance = GlobalDataUtil.getInstance(getActivity());
        contactInfo = instance.getContactInfo();
        if (contactInfo == null) {
            Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin");

            ((BaseActivity) getActivity()).logout(null);
            return;
        }

        // These casts require the host to be a SettingsActivity. Any other host throws
        // ClassCastException here.
        progressBar = ((SettingsActivity) getActivity()).getProgressBar();
        ((SettingsActivity) getActivity()).setFragmentTitle(R.string.settings_security_page_top_label);
        ((SettingsActivity) getActivity()).showInfoIcon(false);
    }


    /**
     * Only inflates the layout and binds the views. Listeners and content are set later in
     * onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_settings_security, container, false);

        tvSavePassword = v.findViewById(R.id.tv_save_password);
        tvSavePasscode = v.findViewById(R.id.tv_save_passcode);

        etNewPassword = v.findViewById(R.id.et_password);
        etConfirmNewPassword = v.findViewById(R.id.et_password_confirm);
        etPasscode1 = v.findViewById(R.id.et_passcode1);
        etPasscode2 = v.findViewById(R.id.et_passcode2);
        etPasscode3 = v.findViewById(R.id.et_passcode3);
        etPasscode4 = v.findViewById(R.id.et_passcode4);

        tvSecurityQuestions = v.findViewById(R.id.tvSecurityQuestions);
        tvDeleteAccount = v.findViewById(R.id.tvDeleteAccount);

        passwordExpandImage = v.findViewById(R.id.img_password_expand);
        pinExpandImage = v.findViewById(R.id.img_pin_expand);
        passwordExpandLayout = v.findViewById(R.id.password_expand_layout);
        pinExpandLayout = v.findViewById(R.id.pin_expand_layout);
        passwordLayout = v.findViewById(R.id.password_settings_layout);
        pinLayout = v.findViewById(R.id.pin_settings_layout);
        biometricLayout = v.findViewById(R.id.biometric_settings_layout);
        biometricsSwitch = v.findViewById(R.id.switch_biometrics);

        return v;
    }


    /**
     * After any edit that leaves the box non-empty, focus moves to the next box. Deleting a box
     * down to empty keeps focus in place, and the last box passes null, so focus stays there.
     */
    private void setupFocus(final EditText current, final EditText next) {
        current.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                final String value = current.getText().toString();
                if (value.length() == 0) {
                    return;
                }
                if (next != null) {
                    next.requestFocus();
                }
            }
        });

    }


    /**
     * The second of two confirmations. The first callback takes no action, and the second one
     * starts deleteAccount.
     */
    private void showConfirmDeleteAccountDialog() {
        DialogUtil.showConfirmAccountDeleteDialog(getActivity(), new SimpleCallback() {
            @Override
            public void callback1() {

            }

            @Override
            public void callback2() {
                deleteAccount();
            }
        });
    }

    /**
     * The first of two confirmations. The full chain is showDeleteAccountDialog, then
     * showConfirmDeleteAccountDialog, then deleteAccount.
     */
    private void showDeleteAccountDialog() {
        DialogUtil.showCloseSOAccountDialog(getActivity(), new SimpleCallback() {
            @Override
            public void callback1() {

            }

            @Override
            public void callback2() {
                showConfirmDeleteAccountDialog();
            }
        });
    }

    /**
     * Asks before turning biometric login off. Yes clears the stored registered email, so the next
     * onActivityCreated finds no match and shows the switch off. No puts the switch back on.
     */
    private void showDisableBiometricsDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View popupView = getLayoutInflater().inflate(R.layout.dialog_custom_v2, null);

        TextView mTitle = popupView.findViewById(R.id.dialog_title);
        TextView mDialogDescription = popupView.findViewById(R.id.dialog_description);
        TextView mYesButton = popupView.findViewById(R.id.positive_button);
        TextView mNoButton = popupView.findViewById(R.id.negative_button);

        mTitle.setText(R.string.biometric_touch_face_login);
        mDialogDescription.setText(R.string.biometric_disable_biometric_authentication);
        mYesButton.setText(R.string.popup_yes_button);
        mNoButton.setText(R.string.popup_no_button);

        builder.setView(popupView);
        // The dialog cannot be cancelled, so the switch state is always settled by one of the two
        // buttons.
        builder.setCancelable(false);
        final AlertDialog dialog =  builder.create();
        dialog.show();

        // The switch is already off at this point, so only the stored preference needs to change.
        mYesButton.setOnClickListener( v -> {
            dialog.dismiss();
            GlobalDataUtil.saveStringToPrefs(getActivity(), "REGISTERED_BIOMETRIC_EMAIL", "");
        });

        mNoButton.setOnClickListener(v -> {
            dialog.dismiss();
            //disable listener
            biometricsSwitch.setOnCheckedChangeListener(null);
            //revert the switch
            biometricsSwitch.setChecked(true);
            //re-enable listener
            biometricsSwitch.setOnCheckedChangeListener(this);
        });
    }

    /**
     * Single-button informational dialog. OK sets BIO_DONOT_SHOW_AGAIN to false and turns the
     * switch back off, so turning the switch on here never stores a registered email.
     */
    private void showEnableBiometricsDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View popupView = getLayoutInflater().inflate(R.layout.dialog_custom_v2, null);

        TextView mTitle = popupView.findViewById(R.id.dialog_title);
        TextView mDialogDescription = popupView.findViewById(R.id.dialog_description);
        TextView mYesButton = popupView.findViewById(R.id.positive_button);
        TextView mNoButton = popupView.findViewById(R.id.negative_button);

        mTitle.setText(R.string.biometric_touch_face_login);
        mDialogDescription.setText(R.string.biometric_enable_next_time);
        mYesButton.setText(R.string.popup_ok_button);

        //hiding no button
        mNoButton.setVisibility(View.GONE);

        builder.setView(popupView);
        // Like the disable dialog, it cannot be cancelled, so OK is the only way out and the
        // switch revert always runs.
        builder.setCancelable(false);
        final AlertDialog dialog =  builder.create();
        dialog.show();

        mYesButton.setOnClickListener( v -> {
            dialog.dismiss();
            GlobalDataUtil.saveBooleanToPrefs(getActivity(), "BIO_DONOT_SHOW_AGAIN", false);
            //disable listener
            biometricsSwitch.setOnCheckedChangeListener(null);
            //revert the switch
            biometricsSwitch.setChecked(false);
            //re-enable listener
            biometricsSwitch.setOnCheckedChangeListener(this);
        });

    }

    /**
     * Accepts exactly four digits 0 to 9, since Java's \d without the Unicode flag matches only
     * ASCII digits. For example "0427" passes, while "12a4" or "124" shows the missing-passcode
     * dialog and returns false.
     */
    private boolean validatePasscode(String passcode) {
        String regex = "^\\d\\d\\d\\d$";

        if (passcode.matches(regex))
            return true;

        DialogUtil.getCustomDialog(getActivity(), getString(R.string.settings_security_page_password_not_match_popup_title), getString(R.string.settings_security_page_missing_passcode_popup_text)).show();
        return false;
    }

    /**
     * Checks run in this order: both fields filled, then both equal, then strength. Each failure
     * shows its own message under the same title, and only the first failure is reported.
     */
    private boolean validatePassword(String newPassword, String confirmPassword) {
        if (newPassword.length() != 0 && confirmPassword.length() != 0) {
            if (! newPassword.equals(confirmPassword)) {
                DialogUtil.getCustomDialog(getActivity(), getString(R.string.settings_security_page_password_not_match_popup_title), getString(R.string.settings_security_page_password_not_match_popup_text)).show();
                return false;
            }
            // Strength is checked on newPassword alone because it already equals the confirmation.
            // It needs at least 8 characters, an ASCII digit, an uppercase letter and a lowercase
            // letter. For example "Secret12" passes, "secret12" fails for lack of an uppercase
            // letter, and "Secret1" fails at 7 characters.
            if (newPassword.length() < 8 || (!newPassword.matches(".*[0-9].*")) || (!newPassword.matches(".*[A-Z].*")) || (!newPassword.matches(".*[a-z].*"))) {
                DialogUtil.getCustomDialog(getActivity(), getString(R.string.settings_security_page_password_not_match_popup_title), getString(R.string.settings_security_page_password_validation_failed_popup_android)).show();
                return false;
            }
        }
        else {
            DialogUtil.getCustomDialog(getActivity(), getString(R.string.settings_security_page_password_not_match_popup_title), getString(R.string.settings_security_page_password_fill_in_fields_popup_android)).show();
            return false;
        }
        return true;
    }
}
