/*
 * Drives the email-and-password step of account creation: the user types an email twice and a
 * password twice, and Next responds only while the terms checkbox is ticked. Tapping Next runs
 * local checks on the email pair and then the password pair, each reporting its first problem in a
 * dialog. Only when both pass is the email sent to the server. The server's reply code either
 * moves on to the security questions step, carrying the email and password, or offers to hand the
 * email back to the calling activity and finish it. The view fields are filled in onCreateView and
 * used later by onActivityCreated and by the click and network callbacks.
 */
package com.calrilor.videoclient.fragment.createaccount;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.fragment.app.FragmentTransaction;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.controls.callback.SimpleCallback;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.domain.createaccount.ValidateEmailResponse;
import com.calrilor.videoclient.domain.security.SecurityQuestionsPath;
import com.calrilor.videoclient.fragment.SupportFragment;
import com.calrilor.videoclient.fragment.security.SecurityQuestionsFragment;
import com.calrilor.videoclient.fragment.security.SecurityQuestionsHolder;
import com.calrilor.videoclient.services.EndpointHandler;
import com.calrilor.videoclient.services.EndpointListener;
import com.calrilor.videoclient.utils.DialogUtil;
import com.calrilor.videoclient.utils.LogUtil;
import com.calrilor.videoclient.utils.TextUtil;
import com.calrilor.videoclient.utils.ValidateUtil;

/**
 * Create account step that uses fragment_email_password.xml.
 * User enters in email and password, password must match confirmed password,
 * agrees to terms and services to allow next button.
 */
public class EmailAndPasswordFragment extends SupportFragment implements View.OnClickListener {

    /**
     * Tag used for the debug log lines written by this fragment.
     */
    public static final String TAG = "EmailAndPasswordFragment";

    /**
     * Views bound in onCreateView; they are null before that call, so onActivityCreated and every
     * callback depend on it having run first.
     */
    private ProgressBar progressBar;
    private CheckBox cbTos;
    private TextView tvTos;
    private TextView tvNext;
    private EditText etEmail;
    private EditText etEmailConfirm;
    private EditText etPassword;
    private EditText etPasswordConfirm;

    /**
     * Checks with the server whether the email can be used for a new account.
     * @param email
     */
    private void validateEmail(final String email) {
        // Server-side counterpart of the two-argument validateEmail: it runs only after the local
        // checks in nextClicked pass, and the reply's error code decides where the user goes next.
        EndpointHandler endpointHandler = new EndpointHandler(getActivity());
        EndpointHandler.Endpoint endpoint = EndpointHandler.Endpoint.CREATE_ACCOUNT_VALIDATE_EMAIL;
        // The endpoint string is a format pattern; the email is inserted into it to build the
        // request URL, which is set on the handler before the request is issued.
        String url = String.format(endpoint.getEndpoint(), email);
        endpointHandler.setRequestUrl(url);
        // The progress bar is passed along with a listener typed to the validate-email reply; pass
        // sends any unrecognised code back into fail, so the user sees the same generic error
        // dialog.
        endpointHandler.getEndpoint(endpoint, progressBar, new EndpointListener<ValidateEmailResponse>() {
            @Override
            public void fail(ValidateEmailResponse response) {
                // Oops something went wrong
                String errorMessage = getString(R.string.create_account_info_page_unable_to_process_request_popup_text);
                // Both callbacks are empty, so the dialog's buttons only close it and the user
                // stays on this step to try again.
                Dialog alertDialog = DialogUtil.getExistingUserDialog(getActivity(), new SimpleCallback() {
                    @Override
                    public void callback1() { }

                    @Override
                    public void callback2() {

                    }
                }, errorMessage);

                // The reply can arrive after the user has left, so the dialog is shown only while
                // the activity exists and is not finishing.
                if(getActivity() != null && !getActivity().isFinishing()) {
                    alertDialog.show();
                }
            }

            @Override
            public void pass(ValidateEmailResponse response) {
                // response.getErrorCode() will be 0 for valid email
                // response.getErrorCode() will be 10 for email used
                // response.getErrorCode() will be 30 for account created
                LogUtil.debug(TAG, "Validate Response Code: =====>" + response.getErrorCode());
                // Code 0 means the address is free, so the step hands off to security questions on
                // the registration path.
                if (response.getErrorCode() == 0) {
                    // get email address and password
                    SecurityQuestionsHolder securityQuestionsHolder = new SecurityQuestionsHolder();
                    securityQuestionsHolder.setEmail(email);
                    // The email here is the trimmed value that was sent to the server, while the
                    // password is read from its field at reply time.
                    securityQuestionsHolder.setPassword(etPassword.getText().toString());
                    securityQuestionsHolder.setSecurityQuestionsPath(SecurityQuestionsPath.REGISTRATION);

                    // replace fragment to security questions fragment
                    FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                    transaction.replace(R.id.fl_fragment, SecurityQuestionsFragment.newInstance(securityQuestionsHolder, false));
                    // Adding to the back stack under this class's name lets Back return from
                    // security questions to this step.
                    transaction.addToBackStack(EmailAndPasswordFragment.class.getName());
                    // commitAllowingStateLoss lets the switch go through even if the reply arrives
                    // after the activity saved its state; the isFinishing check skips it when the
                    // activity is closing.
                    if(!getActivity().isFinishing()) {
                        transaction.commitAllowingStateLoss();
                    }
                } else if (response.getErrorCode() == 10) {

                    //navigate to the email exists dialog
                    String title = getString(R.string.create_account_email_page_email_in_use_popup_title);
                    String message = getString(R.string.create_account_email_page_email_in_use_popup_text);
                    String loginButton = getString(R.string.create_account_email_page_email_in_use_popup_login_button);
                    String noButton = getString(R.string.popup_no_button);

                    // Email already in use: the user can choose to log in, which hands the email
                    // back to the calling activity, or decline, which opens a second dialog asking
                    // for another address.
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                    alertDialog.setTitle(title);
                    alertDialog.setMessage(message);
                    alertDialog.setPositiveButton(loginButton, (dialog, which) -> {
                        if(!getActivity().isFinishing()) {
                            // The email travels back in the "email" extra with RESULT_OK, and
                            // finishing the activity ends account creation.
                            Intent intent = new Intent();
                            intent.putExtra("email", email);
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().finish();
                        }
                    });
                    alertDialog.setNegativeButton(noButton, (dialog, which) -> {

                        //use other email popup
                        String message1 = getString(R.string.create_account_email_page_use_other_email_popup_text);
                        String okButton = getString(R.string.popup_ok_button);
                        AlertDialog.Builder useOtherEmailDialog = new AlertDialog.Builder(getActivity());
                        useOtherEmailDialog.setTitle(title);
                        useOtherEmailDialog.setMessage(message1);
                        // The OK action is empty, so it only dismisses the prompt and leaves the
                        // user on this form to change the email.
                        useOtherEmailDialog.setPositiveButton(okButton, (dialog1, which1) -> {
                        });
                        useOtherEmailDialog.create().show();
                    });
                    alertDialog.create().show();
                } else if (response.getErrorCode() == 30) {

                    //account already created popup
                    String title = getString(R.string.create_account_email_page_account_created_popup_title);
                    String message = getString(R.string.create_account_email_page_account_created_popup_text);
                    String okButton = getString(R.string.popup_ok_button);
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                    alertDialog.setTitle(title);
                    alertDialog.setMessage(message);
                    alertDialog.setPositiveButton(okButton, (dialog, which) -> {
                        if(getActivity() != null && !getActivity().isFinishing()) {
                            Intent intent = new Intent();
                            intent.putExtra("email", email);
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().finish();
                        }
                    });
                    alertDialog.create().show();
                } else {
                    // Any other code, for example 20, is treated as a failure and shows the
                    // generic error dialog.
                    fail(response);
                }
            }
        });
    }

    /**
     * Checks that both emails are filled in, match and are a valid address.
     * @param email
     * @param emailConfirm
     */
    private boolean validateEmail(String email, String emailConfirm) {
        if (email.length() != 0 && emailConfirm.length() != 0) {
            if (!email.equals(emailConfirm)) {
                // fill in error dialog
                Dialog alertDialog = DialogUtil.getCustomDialog(getActivity(),
                        getString(R.string.create_account_email_page_email_not_match_popup_title),
                        getString(R.string.create_account_email_page_email_not_match_popup_text));
                alertDialog.show();
                return false;
            } else if(!ValidateUtil.validateEmailAddress(email)) {
                // fill in error dialog
                Dialog alertDialog = DialogUtil.getCustomDialog(getActivity(),
                        getString(R.string.create_account_email_page_email_not_match_popup_title),
                        getString(R.string.create_account_email_page_invalid_email_popup_text));
                alertDialog.show();
                return false;
            }
        } else {
            // fill in error dialog
            Dialog alertDialog = DialogUtil.getCustomDialog(getActivity(),
                    getString(R.string.create_account_email_page_email_not_match_popup_title),
                    getString(R.string.create_account_email_page_fill_in_email_error_android));
            alertDialog.show();
            return false;
        }
        return true;
    }

    public static EmailAndPasswordFragment newInstance() {
        // Creates the fragment with an empty arguments bundle; this step takes no input.
        EmailAndPasswordFragment emailAndPasswordFragment = new EmailAndPasswordFragment();
        Bundle args = new Bundle();
        emailAndPasswordFragment.setArguments(args);
        return emailAndPasswordFragment;
    }

    private void nextClicked() {
        String email = etEmail.getText().toString().trim();
        String password = etPassword.getText().toString();
        String emailConfirm = etEmailConfirm.getText().toString().trim();
        String passwordConfirm = etPasswordConfirm.getText().toString();
        // Email and password validation; password is only checked once the email passes
        if(!validateEmail(email, emailConfirm) || !validatePassword(password, passwordConfirm)) {
            return;
        }
        // Single-argument overload: the asynchronous server check, reached only when both local
        // checks return true.
        validateEmail(email);
    }

    /**
     * Checks that both passwords are filled in, match and are strong enough.
     * @param password
     * @param passwordConfirm
     * @return true when the password can be used
     */
    private boolean validatePassword(String password, String passwordConfirm) {
        // Same order as the email check: both filled, then matching, then strength. A mismatch
        // shows its dialog and falls through to the final return false, like the other failure
        // branches.
        if (password.length() != 0 && passwordConfirm.length() != 0) {
            if (!password.trim().equals(passwordConfirm.trim())) {
                // fill in error dialog
                Dialog alertDialog = DialogUtil.getCustomDialog(getActivity(),
                        getString(R.string.create_account_email_page_password_not_match_popup_title),
                        getString(R.string.create_account_email_page_password_not_match_popup_text));
                alertDialog.show();
            }
            else if (password.length() >= 8 &&
                    password.matches(".*[0-9].*") && password.matches(".*[A-Z].*") && password.matches(".*[a-z].*")) {
                // Reached when the password has at least 8 characters and contains a digit, an
                // uppercase letter and a lowercase letter, each found by a separate whole-string
                // match. Example: "Passw0rd" passes; "Pass1" fails on length.
                return true;
            } else {
                // fill in error dialog
                Dialog alertDialog = DialogUtil.getCustomDialog(getActivity(),
                        getString(R.string.create_account_email_page_password_not_match_popup_title),
                        getString(R.string.create_account_email_page_invalid_password_popup_text));
                // Reached when the passwords match but fail the strength rule, for example
                // "passw0rd", which has no uppercase letter.
                alertDialog.show();
            }
        } else {
            // fill in error dialog
            Dialog alertDialog = DialogUtil.getCustomDialog(getActivity(),
                    getString(R.string.create_account_email_page_password_not_match_popup_title),
                    getString(R.string.create_account_email_page_fill_in_password_error_android));
            alertDialog.show();
        }
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // tv tos HTML display configuration
        tvTos.setText(HtmlCompat.fromHtml(getString(R.string.create_account_email_page_tcs_label), HtmlCompat.FROM_HTML_MODE_LEGACY));
        // Each link tap in the terms label opens the terms dialog. The tapped url is not used, and
        // null is returned as the callback's required result.
        TextUtil.Companion.handleUrlClicks(tvTos, url -> {
            // show terms dialog
            DialogUtil.showTermsDialog(requireContext(), null, true, new SimpleCallback() {
                @Override
                public void callback1() { }

                @Override
                public void callback2() { }
            });
            return null;
        });

        // tv next button disabled until tos checkbox checked
        tvNext.setBackgroundResource(R.color.calrilor_green_notclickable);

        // checkbox tos
        cbTos.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // enables next button when checked, else disables
                if (cbTos.isChecked()) {
                    // Only the checked state attaches this fragment as click listener, so before
                    // the first tick Next shows the disabled colour and has no listener from this
                    // code.
                    tvNext.setBackgroundResource(R.color.calrilor_green);
                    tvNext.setOnClickListener(EmailAndPasswordFragment.this);
                    // set button touch listener
                    STouchListener.setBackground(tvNext, getResources().getColor(R.color.calrilor_green_clicked),
                            getResources().getColor(R.color.calrilor_green));
                } else {
                    tvNext.setBackgroundResource(R.color.calrilor_green_notclickable);
                    // Unchecking removes both the click listener and the pressed-colour touch
                    // listener, which returns the button to its initial inert state.
                    tvNext.setOnClickListener(null);
                    tvNext.setOnTouchListener(null);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Next is the only view registered with this fragment as listener, and the id check keeps
        // any other view from starting the submission.
        if (view.getId() == R.id.tv_next) {
            nextClicked();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug(TAG, "Starting EmailAndPasswordFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false so the fragment manager attaches the view; each child
        // is then looked up by id and kept in its field for later callbacks.
        View v = inflater.inflate(R.layout.fragment_email_password, container, false);
        progressBar = v.findViewById(R.id.progressBar);
        cbTos = v.findViewById(R.id.cb_tos);
        tvTos = v.findViewById(R.id.tv_agree_to_tos);
        tvNext = v.findViewById(R.id.tv_next);
        etEmail = v.findViewById(R.id.et_email);
        etEmailConfirm = v.findViewById(R.id.et_email_confirm);
        etPassword = v.findViewById(R.id.et_password);
        etPasswordConfirm = v.findViewById(R.id.et_password_confirm);
        return v;
    }
}
