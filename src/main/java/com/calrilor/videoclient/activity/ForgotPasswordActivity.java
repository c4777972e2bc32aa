/*
 * Lets a user start a password reset from an email address. The address is checked locally, then
 * used to ask the service for that user's security questions. If the user has at least one
 * question, the flow moves to SecurityQuestionsActivity. Otherwise the legacy email reset is
 * requested, and a success dialog naming the address is shown. legacyForgotPassword and
 * resetClicked are static so other screens can reuse them with their own Context, ProgressBar and
 * SimpleCallback. The caller's callback1 fires when the success dialog is confirmed, and callback2
 * fires after an error dialog's callback1.
 */
package com.calrilor.videoclient.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.security.SecurityQuestionsActivity;
import com.calrilor.videoclient.controls.callback.SimpleCallback;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.domain.BaseRequest;
import com.calrilor.videoclient.domain.BaseResponse;
import com.calrilor.videoclient.domain.security.SecurityQuestion;
import com.calrilor.videoclient.domain.security.SecurityQuestionsPath;
import com.calrilor.videoclient.domain.security.SecurityQuestionsUserResponse;
import com.calrilor.videoclient.services.EndpointHandler;
import com.calrilor.videoclient.services.EndpointListener;
import com.calrilor.videoclient.utils.DialogUtil;
import com.calrilor.videoclient.utils.LogUtil;

import java.util.List;

/**
 * The Class ForgotPasswordActivity.
 */
public class ForgotPasswordActivity extends BaseActivity implements View.OnClickListener {
	/** logging tag. */
	public static final String TAG = ForgotPasswordActivity.class.getSimpleName();

	/**
	 * Read when the reset button is clicked, and prefilled in onCreate from the optional "email"
	 * extra.
	 */
	private EditText etEmail;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgot_password);

		final Toolbar toolbar = findViewById(R.id.forgot_password_activity_toolbar);
		displayToolBar(toolbar, true, R.string.password_reset_page_navigation_bar_label);

		etEmail = findViewById(R.id.et_email);
		tvReset = findViewById(R.id.tv_reset);
		progressBar = findViewById(R.id.progressBar);
		tvReset.setOnClickListener(this);
		STouchListener.setBackground(tvReset, getResources().getColor(R.color.calrilor_green_clicked), getResources().getColor(R.color.calrilor_green));
		// A caller can pass the address in the "email" extra. Without that extra the field stays
		// empty.
		if (getIntent() != null && getIntent().hasExtra("email")) {
			String email = getIntent().getStringExtra("email");
			etEmail.setText(email);
		}
	}
	/**
	 * Declared after onCreate but assigned there, so onClick and the request code need onCreate to
	 * have run first.
	 */
	private TextView tvReset;
	private ProgressBar progressBar;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_reset:
				// validateEmail shows its own dialog on failure, so a false result needs no
				// further handling here.
				if (validateEmail()) {
					forgotPasswordClicked();
				}
				break;
		}
	}

	private void forgotPasswordClicked() {
		// Kept final so both async callbacks use the address as it was at click time, even if the
		// field is edited while the request runs.
		final String email = etEmail.getText().toString();

		EndpointHandler endpointHandler = new EndpointHandler(this);
		endpointHandler.setRequest(new BaseRequest());
		// The endpoint template is filled by String.format with the address as its only argument.
		endpointHandler.setRequestUrl(String.format(EndpointHandler.Endpoint.SECURITY_QUESTIONS_USER.getEndpoint(), email));
		endpointHandler.getEndpoint(EndpointHandler.Endpoint.SECURITY_QUESTIONS_USER, progressBar, new EndpointListener<SecurityQuestionsUserResponse>() {
			@Override
			public void pass(SecurityQuestionsUserResponse successResponse) {
				// A null response or any non-zero error code goes to fail(), and a null response
				// is passed on as it is. Only error code 0 with a response moves on.
				if (successResponse != null && successResponse.getErrorCode() == 0) {
					List<SecurityQuestion> securityQuestionList = successResponse.getQuestionsList();
					if (securityQuestionList != null && securityQuestionList.size() > 0) {
						// The FORGOT_PASSWORD path and the address are passed as extras, then this
						// screen finishes, so back does not return to it.
						Intent intent = new Intent(ForgotPasswordActivity.this, SecurityQuestionsActivity.class);
						intent.putExtra("securityQuestionsPath", SecurityQuestionsPath.FORGOT_PASSWORD);
						intent.putExtra("email", email);
						startActivity(intent);
						finish();
					} else {
						// The address captured at click time is used here, but a non-empty address
						// from the response replaces it.
						String validatedemail = email;
						// Extra check here since we might have a different email address from the service
						if (successResponse.getEmailAddress() != null
						&& !"".equals(successResponse.getEmailAddress())) {
						    validatedemail = successResponse.getEmailAddress();
						}
						// Both outcomes close this screen: callback1 after the success dialog is
						// confirmed, and callback2 after the error dialog is dismissed through its
						// callback1.
						legacyForgotPassword(ForgotPasswordActivity.this, validatedemail, progressBar, new SimpleCallback() {
							@Override
							public void callback1() {
								finish();

							}

							@Override
							public void callback2() {
								finish();
							}
						});
					}
				} else {
					fail(successResponse);
				}
			}

			@Override
			public void fail(SecurityQuestionsUserResponse errorResponse) {
				showEndpointError(ForgotPasswordActivity.this, errorResponse);
			}
		});

	}

	/**
	 * Requests the email-based reset for the given address. Error code 0 leads to resetClicked's
	 * success dialog. A non-zero code is routed into fail(), the same path as a request failure.
	 * Unlike the questions lookup, no request object is set on the handler.
	 */
	public static void legacyForgotPassword(final Context context, final String email, final ProgressBar progressBar, final SimpleCallback callback) {
		EndpointHandler endpointHandler = new EndpointHandler(context);
		endpointHandler.setRequestUrl(String.format(EndpointHandler.Endpoint.FORGOT_PASSWORD.getEndpoint(), email));
		endpointHandler.getEndpoint(EndpointHandler.Endpoint.FORGOT_PASSWORD, progressBar, new EndpointListener<BaseResponse>() {
			@Override
			public void pass(BaseResponse response) {
				if (response.getErrorCode() == 0) {
					// Only reset password by email if everything is okay
					LogUtil.debug(TAG, "Pass ... resetClicked:------------------");
					resetClicked(context, email, callback);
				} else {
					LogUtil.debug(TAG, "Pass--->Fail ... :------------------");
					fail(response);
				}
			}

			@Override
			public void fail(BaseResponse response) {
				LogUtil.debug(TAG, "Fail ... :------------------");
				// Only the error dialog's callback1 is forwarded as the caller's callback2. Its
				// callback2 does nothing, so the caller is not notified on that path.
				showEndpointError(context, response, new SimpleCallback() {
					@Override
					public void callback1() {
						LogUtil.debug(TAG, "Fail ... finish:------------------>");
						callback.callback2();
					}

					@Override
					public void callback2() {
						//noop
					}
				});
			}
		});
	}


	/**
	 * Shows the dialog that the password reset was successful.
	 * @param context current context.
	 * @param email which should receive the password.
	 * @param callback when user is finished
	 */
	public static void resetClicked(Context context, @NonNull String email, @NonNull final SimpleCallback callback) {
		// The message is the string resource with the literal "{email}" placeholder replaced by
		// the address, wherever it occurs. Only the dialog's callback1 reaches the caller.
		DialogUtil.getThumbsUpDialog(context,
				context.getString(R.string.reset_password_by_email_popup_title),
				context.getString(R.string.reset_password_by_email_popup_text).replace("{email}", email),
				new SimpleCallback() {
					@Override
					public void callback1() {
						callback.callback1();
					}

					@Override
					public void callback2() {
						//noop
					}
				}).show();
	}

	/**
	 * Checks if the entered email is valid.
	 * @param target the entered email.
	 * @return true, if email is valid.
	 */
	public static final boolean isValidEmail(CharSequence target) {
		// A null value is rejected before matching. matches() requires the whole sequence, not
		// just part of it, to fit Android's EMAIL_ADDRESS pattern.
		if (target == null) {
			return false;
		} else {
			return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
		}
	}


	/**
	 * Validates the email based on the business requirements.
	 * @return true, if the email is valid.
     */
	private boolean validateEmail() {
		// The empty check runs first, so empty input gets the "missing" text rather than the
		// "invalid" one. Both dialogs share one title. Input made only of spaces is not empty and
		// fails at the pattern check.
		if (etEmail.getText().toString().length() == 0) {
			DialogUtil.getCustomDialog(this, getString(R.string.password_reset_page_missing_email_popup_title), getString(R.string.password_reset_page_missing_email_popup_text)).show();
			return false;
		}
		if (!isValidEmail(etEmail.getText().toString())) {
			DialogUtil.getCustomDialog(this, getString(R.string.password_reset_page_missing_email_popup_title), getString(R.string.password_reset_page_invalid_email_popup_text)).show();
			return false;
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
		switch (item.getItemId()) {
			// The toolbar home item behaves like the back button. Any other item is left to the
			// superclass.
			case android.R.id.home:
				onBackPressed();
				return true;
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}

}
