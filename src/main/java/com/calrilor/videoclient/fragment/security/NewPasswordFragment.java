/*
 * Shows a form where the user types and confirms a new password, checks it on the device, and
 * sends it with the email from the passed-in SecurityQuestionsHolder to the UPDATE_PASSWORD
 * endpoint. newInstance stores the holder in the arguments bundle, onCreate reads it back,
 * onCreateView binds the views, and onActivityCreated turns the save button on. A save tap runs
 * validatePassword and turns the button off while the request is out. Success shows a dialog that
 * finishes the activity, and failure shows the error and turns the button back on.
 */
package com.calrilor.videoclient.fragment.security;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.controls.callback.SimpleCallback;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.domain.BaseResponse;
import com.calrilor.videoclient.domain.security.NewPasswordRequest;
import com.calrilor.videoclient.fragment.SupportFragment;
import com.calrilor.videoclient.services.EndpointHandler;
import com.calrilor.videoclient.services.EndpointListener;
import com.calrilor.videoclient.utils.DialogUtil;
import com.calrilor.videoclient.utils.LogUtil;
import com.calrilor.videoclient.utils.ThreatMetrix;

/**
 * Reset the password
 * 
 */
public class NewPasswordFragment extends SupportFragment implements
		View.OnClickListener {
	public final static String TAG = "NewPasswordFragment";

	private ProgressBar progressBar;
	private TextView tvSavePassword;
	private EditText etNewPassword;
	private EditText etConfirmNewPassword;

	/**
	 * Read from the arguments in onCreate, and supplies the email address sent with the new
	 * password.
	 */
	private SecurityQuestionsHolder securityQuestionsHolder;

	/**
	 * The save control is a TextView, so enabling means swapping its colour and attaching or
	 * removing listeners. The disable branch clears both the click and the touch listener so taps
	 * do nothing while a request is running or after success.
	 */
	private void enableSave(boolean enable) {
		if (enable) {
			tvSavePassword.setBackgroundResource(R.color.calrilor_green);
			tvSavePassword.setOnClickListener(this);
			STouchListener
					.setBackground(
							tvSavePassword,
							getResources().getColor(R.color.calrilor_green_clicked),
							getResources().getColor(R.color.calrilor_green));
		} else {
			tvSavePassword.setBackgroundResource(R.color.calrilor_green_notclickable);
			tvSavePassword.setOnClickListener(null);
			tvSavePassword.setOnTouchListener(null);
		}
	}

	public static NewPasswordFragment newInstance(
			SecurityQuestionsHolder securityQuestionsHolderPassIn) {
		NewPasswordFragment newPasswordFragment = new NewPasswordFragment();

		Bundle arguments = new Bundle();
		// This key must match the one read in onCreate, or the holder comes back null.
		arguments.putSerializable("securityQuestionsHolder",
				securityQuestionsHolderPassIn);
		newPasswordFragment.setArguments(arguments);

		return newPasswordFragment;
	}

	private void savePasswordClicked() {
		final String newPassword = etNewPassword.getText().toString();
		final String newConfirmPassword = etConfirmNewPassword.getText()
				.toString();

		// validate it
		if (validatePassword(newPassword, newConfirmPassword)) {
			// Turned off before the request so a second tap cannot send a duplicate update while
			// the first is in flight.
			enableSave(false);
			EndpointHandler handler = new EndpointHandler(getActivity());
			NewPasswordRequest newPasswordRequest = new NewPasswordRequest();
			newPasswordRequest.setEmailAddress(securityQuestionsHolder
					.getEmail());
			newPasswordRequest.setNewPassword(newPassword);
			newPasswordRequest.setConfirmPassword(newConfirmPassword);
			handler.setRequest(newPasswordRequest);
			// The progress bar is passed to the handler along with the request, and the listener
			// below decides what happens to the save button afterwards.
			handler.getEndpoint(EndpointHandler.Endpoint.UPDATE_PASSWORD,
					progressBar, new EndpointListener<BaseResponse>() {
						@Override
						public void fail(BaseResponse response) {
							// Shared by real failures and by passes with a non-zero error code, so
							// both paths show the error and let the user retry.
							super.fail(response);
							showEndpointError(getActivity(), response);
							enableSave(true);
						}

						@Override
						public void pass(BaseResponse response) {
							// A null response or any error code other than 0 is treated as a
							// failure and routed to fail.
							if (response != null
									&& response.getErrorCode() == 0) {
								String title;
								String body;

								title = getResources()
										.getString(
												R.string.reset_password_by_email_popup_title);
								body = getString(R.string.new_password_page_success_page_text);

								Dialog customDialog = DialogUtil
										.getThumbsUpDialog(getActivity(),
												title, body,
												new SimpleCallback() {
													@Override
													public void callback1() {
														// Closing the dialog finishes the hosting activity,
														// unless it is already finishing.
														if (!getActivity()
																.isFinishing()) {
															// finish the
															// activity
															getActivity()
																	.finish();
														}
													}

													@Override
													public void callback2() {

													}
												});
								customDialog.show();

								// The button stays off after success so the same password cannot
								// be submitted again.
								enableSave(false);
							} else {
								fail(response);
							}
						}
					});
		}
	}

	/**
	 * Make sure password is valid
	 * 
	 * 1) Required - Must be at least 8 characters long - Must contain at least
	 * 1 numerical character - Must contain at least 1 uppercase character -
	 * Must contain at least 1 lowercase character
	 */
	private boolean validatePassword(String password, String confirmPassword) {
		// Checks run in a fixed order and stop at the first failure, so only one dialog appears.
		// Empty fields are reported before a mismatch.
		if (password.length() == 0 || confirmPassword.length() == 0) {
			Dialog customDialog = DialogUtil
					.getCustomDialog(
							getActivity(),
							getString(R.string.new_password_page_password_error_popup_title),
							getString(R.string.new_password_page_missing_passwords_popup_text));
			customDialog.show();

			return false;
		}

		// The match check comes before the strength checks, so two different weak passwords report
		// "not match" rather than "invalid".
		if (!password.equals(confirmPassword)) {
			Dialog customDialog = DialogUtil
					.getCustomDialog(
							getActivity(),
							getString(R.string.new_password_page_password_error_popup_title),
							getString(R.string.new_password_page_passwords_not_match_popup_text));
			customDialog.show();

			return false;
		}

		// The length and the three character-class checks below all show the same invalid-password
		// text. The user is not told which rule failed.
		if (password.length() < 8) {
			Dialog customDialog = DialogUtil
					.getCustomDialog(
							getActivity(),
							getString(R.string.new_password_page_password_error_popup_title),
							getString(R.string.new_password_page_invalid_password_popup_text));
			customDialog.show();

			return false;
		}

		// matches() must cover the whole string, so the leading and trailing .* let the digit
		// appear anywhere. For example, "Password1" passes all three class checks, while
		// "password1" fails at the uppercase check.
		if (!password.matches(".*[0-9].*")) {
			Dialog customDialog = DialogUtil
					.getCustomDialog(
							getActivity(),
							getString(R.string.new_password_page_password_error_popup_title),
							getString(R.string.new_password_page_invalid_password_popup_text));
			customDialog.show();

			return false;
		}

		if (!password.matches(".*[A-Z].*")) {
			Dialog customDialog = DialogUtil
					.getCustomDialog(
							getActivity(),
							getString(R.string.new_password_page_password_error_popup_title),
							getString(R.string.new_password_page_invalid_password_popup_text));
			customDialog.show();

			return false;
		}

		if (!password.matches(".*[a-z].*")) {
			Dialog customDialog = DialogUtil
					.getCustomDialog(
							getActivity(),
							getString(R.string.new_password_page_password_error_popup_title),
							getString(R.string.new_password_page_invalid_password_popup_text));
			customDialog.show();

			return false;
		}

		// Reached only when both fields are non-empty and equal, and the password is at least 8
		// characters with a digit, an uppercase letter and a lowercase letter.
		return true;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Called here rather than in onCreate because tvSavePassword is only assigned in
		// onCreateView.
		enableSave(true);
	}

	// implements View.OnClickListener
	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		switch (viewId) {
		// Only the save control has this fragment as its click listener, and only while
		// enableSave(true) is in effect.
		case R.id.tv_save_password: {
			savePasswordClicked();
			break;
		}
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LogUtil.debug(TAG, "Starting NewPasswordFragment");

		// get the arguments
		Bundle arguments = getArguments();
		// Falls back to the SecurityQuestionsHolder put in by newInstance.
		securityQuestionsHolder = (SecurityQuestionsHolder) arguments
				.getSerializable("securityQuestionsHolder");

		// A missing holder is logged and popBackStack() is called on the parent fragment manager unless the
		// activity is finishing.
		if (securityQuestionsHolder == null) {
			LogUtil.error(TAG, "Error no email or password was passed in");
			if (getActivity() == null || !getActivity().isFinishing()) {
				getParentFragmentManager().popBackStack();
			}
		}

		ThreatMetrix.profileThreatMetrix(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_newpassword, container,
				false);
		// These fields are used by enableSave and savePasswordClicked, so they must be set before
		// either runs.
		progressBar = view.findViewById(R.id.progressBar);
		etNewPassword = view.findViewById(R.id.et_password);
		etConfirmNewPassword = (EditText) view
				.findViewById(R.id.et_password_confirm);
		tvSavePassword = view.findViewById(R.id.tv_save_password);
		return view;
	}
}
