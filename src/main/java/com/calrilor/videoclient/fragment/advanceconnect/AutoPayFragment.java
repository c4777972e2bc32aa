/*
 * Lets the user set up, or for a returning user review and cancel, automatic payments with text
 * and/or email alerts. The account data arrives serialized in the fragment arguments and is kept
 * in one shared data holder. Views are bound when the layout is inflated and wired up once the
 * activity exists, so setup relies on that order. Continuing validates the form, writes the amount
 * and chosen alert methods into the data holder and swaps in the billing info screen with the same
 * holder. Unsubscribing asks for confirmation, sends every stored notification with its opt-in
 * flag cleared, and closes the activity on success.
 */
package com.calrilor.videoclient.fragment.advanceconnect;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.BaseActivity;
import com.calrilor.videoclient.activity.advanceconnect.ACDataHolder;
import com.calrilor.videoclient.controls.callback.SimpleCallback;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.domain.BaseResponse;
import com.calrilor.videoclient.domain.ServerConstants;
import com.calrilor.videoclient.domain.advanceconnect.APTPFundRequest;
import com.calrilor.videoclient.domain.advanceconnect.APTPNotification;
import com.calrilor.videoclient.domain.advanceconnect.AccountDetail;
import com.calrilor.videoclient.domain.enums.APTPNotificationMethod;
import com.calrilor.videoclient.domain.enums.APTPNotificationType;
import com.calrilor.videoclient.domain.enums.LegacyAccountType;
import com.calrilor.videoclient.domain.payment.ContactInfo;
import com.calrilor.videoclient.domain.payment.ServiceProduct;
import com.calrilor.videoclient.fragment.SupportFragment;
import com.calrilor.videoclient.services.EndpointHandler;
import com.calrilor.videoclient.services.EndpointListener;
import com.calrilor.videoclient.utils.DialogUtil;
import com.calrilor.videoclient.utils.GlobalDataUtil;
import com.calrilor.videoclient.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AutoPayFragment extends SupportFragment {

	/**
	 * Tag used for every log line from this fragment.
	 */
	public final static String TAG = "AutoPayFragment";

	/**
	 * Shared state read and written by every step; it is handed on to the billing screen, so
	 * changes made here carry forward.
	 */
	private ACDataHolder dataHolder;
	
	/**
	 * Text alert section; it is visible only while the text checkbox is checked.
	 */
	private LinearLayout ll_cc = null;
	private LinearLayout ll_email = null;
	
	private CheckBox email_checkbox = null;
	private CheckBox text_checkbox = null;

	private TextView tvNext;
	private TextView tvUnsubscribe;
	
	private EditText etAmount;
	private EditText etPhone;
	private TextView tvEmailAlerts;
	/**
	 * Filled with the minimum balance alert amount, and tvEnterAmt with the maximum autopay
	 * amount, from server constants.
	 */
	private TextView tvChooseAmt;
	private TextView tvEnterAmt;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.debug(TAG, "Starting AutoPayFragment");
		// Reads the holder under the same "dataHolder" key that newInstance stores it under.
		dataHolder = (ACDataHolder) getArguments().getSerializable("dataHolder");
		if (dataHolder == null) {
			LogUtil.error(TAG, "Error no data holder passed in");
			// Popping the back stack while the activity is finishing is skipped.
			if (!getActivity().isFinishing()) {
				getParentFragmentManager().popBackStack();
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The views used below are bound in onCreateView, which runs before this callback.
		super.onActivityCreated(savedInstanceState);
		
		// Show the text alert section only while text alerts are checked
		text_checkbox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					ll_cc.setVisibility(View.VISIBLE);
				} else {
					ll_cc.setVisibility(View.GONE);
				}
			}
		});
		
		// Show the email alert section only while email alerts are checked
		email_checkbox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					ll_email.setVisibility(View.VISIBLE);
				} else {
					ll_email.setVisibility(View.GONE);
				}
			}
		});
		
		// Sets the resting green background, then has the touch listener switch to the darker
		// shade while pressed.
		tvNext.setBackgroundResource(R.color.calrilor_green);
		STouchListener.setBackground(tvNext, getResources().getColor(R.color.calrilor_green_clicked), getResources().getColor(R.color.calrilor_green));
		
		tvNext.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				nextClicked();
			}
		});

		// Set the initial state of all the sub components
		ll_cc.setVisibility(View.GONE);
		ll_email.setVisibility(View.GONE);
		
		// INVISIBLE keeps the unsubscribe link's space in the layout; only returning users get it
		// made visible.
		tvUnsubscribe.setVisibility(View.INVISIBLE);
		
		AccountDetail acDetails = dataHolder.getAcDetails();
		if (acDetails.isAptpActive()) {
			// Setup page for return user
			setupReturnUser();
		}
			
		tvEmailAlerts.setText(getString(R.string.adco_aptp_page_auto_pay_instruction_5_label).replace("{email}", acDetails.getEmailAddress()));
		
		try {
			ServerConstants serverConstants = GlobalDataUtil.getInstance(getActivity()).getServerConstants();
			
			// Each limit is shown with two decimals in the device locale, so a constant of "10" is
			// shown as "10.00".
			double minBalanceAmt = Double.parseDouble(serverConstants.getBalanceAlertAmount());
			this.tvChooseAmt.setText(getString(R.string.adco_aptp_page_auto_pay_instruction_1_label).replace("{minAmount}", String.format(Locale.getDefault(), "%.2f", minBalanceAmt)));
			double maxBalanceAmt = Double.parseDouble(serverConstants.getMaxAutoPaymentAmount());
			this.tvEnterAmt.setText(getString(R.string.adco_aptp_page_auto_pay_instruction_2_label).replace("{maxAmount}", String.format(Locale.getDefault(), "%.2f", maxBalanceAmt)));
		} catch (Exception e) {
			// Any failure while reading or parsing the constants falls back to fixed amounts of
			// 10.00 and 50.00.
			this.tvChooseAmt.setText(getString(R.string.adco_aptp_page_auto_pay_instruction_1_label).replace("{minAmount}", "10.00"));
			this.tvEnterAmt.setText(getString(R.string.adco_aptp_page_auto_pay_instruction_2_label).replace("{maxAmount}", "50.00"));
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_auto_pay, container, false);
		
		ll_cc = view.findViewById(R.id.ll_cc);
		ll_email = view.findViewById(R.id.ll_email);
		tvNext = view.findViewById(R.id.tv_next);
		text_checkbox = view.findViewById(R.id.checkbox_text);
		email_checkbox = view.findViewById(R.id.checkbox_email);
		tvUnsubscribe = view.findViewById(R.id.tv_unsubscribe);
		etAmount = view.findViewById(R.id.et_autopay_amount);
		etPhone = view.findViewById(R.id.et_phone);
		tvEmailAlerts = view.findViewById(R.id.tv_email_alerts);
		tvChooseAmt = view.findViewById(R.id.chooseamt_tv);
		tvEnterAmt = view.findViewById(R.id.enteramt_tv);
		
		return view;
	}
	
	/**
	 * Stores the holder in the arguments bundle, where onCreate reads it back.
	 */
	public static AutoPayFragment newInstance(ACDataHolder dataHolder) {
		AutoPayFragment fragmemt = new AutoPayFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("dataHolder", dataHolder);
		fragmemt.setArguments(bundle);
		return fragmemt;
	}
	
	/**
	 * Scans the list in order and returns true on the first notification that uses the method; an
	 * empty list gives false.
	 */
	private boolean hasNotificationMethod(List<APTPNotification> notificationList, APTPNotificationMethod method) {
		for (APTPNotification notification : notificationList) {
			if (method == notification.getNotificationMethod()) {
				return true;
			}
		}
		
		return false;
	}

	/**
	 * Validate the information and go to the next fragment which is the payment fragment
	 */
	private void nextClicked() {
		// The form is re-read only after validate has accepted it, so the parse below is expected
		// to succeed.
		if (validate()) {
			String amount = etAmount.getText().toString();
			boolean sendText = text_checkbox.isChecked();
			boolean sendEmail = email_checkbox.isChecked();
			String phone = etPhone.getText().toString();
			
			double aptpAmount = 0d;
			try {
				aptpAmount = Double.parseDouble(amount);
			} catch (Exception e) {
				// SHOULD NEVER HAPPEN
				return;
			}
			dataHolder.setAptpDepositAmount(aptpAmount);
			dataHolder.setAptpNotificationType(APTPNotificationType.AUTOPAY);
			
			List<APTPNotificationMethod> methods = new ArrayList<>();
			// The phone number is stored only when text alerts are chosen; the methods list holds
			// TEXT before EMAIL when both are checked.
			if (sendText) {
				dataHolder.setAptpPhoneNumber(phone);
				methods.add(APTPNotificationMethod.TEXT);
			}
			if (sendEmail) {
				methods.add(APTPNotificationMethod.EMAIL);
			}
			dataHolder.setAptpNotificationMethods(methods);
			
			FragmentTransaction ft = getParentFragmentManager().beginTransaction();
			ft.replace(R.id.fl_fragment, AcBillingInfoFragment.newInstance(dataHolder));
			ft.addToBackStack(TextPayFragment.class.getName());
			// The replacement is built either way but is committed only while the activity is not
			// finishing.
			if (!getActivity().isFinishing()) {
				ft.commitAllowingStateLoss();
			}
		}
	}

	/**
	 * User is returning so apply their current settings
	 */
	private void setupReturnUser() {
		if (dataHolder.getNotifications().size() > 0) {
			// The amount comes from the first notification and uses Locale.US, so 25.0 becomes
			// "25.00". That string parses back to 25.0, which passes the whole-amount check in
			// validate.
			etAmount.setText(String.format(Locale.US, "%.2f", dataHolder.getNotifications().get(0).getAutoPaymentAmount()));
		}
		if (hasNotificationMethod(dataHolder.getNotifications(), APTPNotificationMethod.EMAIL)) {
			email_checkbox.setChecked(true);
		}
		if (hasNotificationMethod(dataHolder.getNotifications(), APTPNotificationMethod.TEXT)) {
			text_checkbox.setChecked(true);
			// When several notifications use TEXT, the phone number of the last one is the one
			// left in the field.
			for (APTPNotification aptpNote : dataHolder.getNotifications()) {
				if (aptpNote.getNotificationMethod() == APTPNotificationMethod.TEXT) {
					etPhone.setText(aptpNote.getTextPhoneNumber());
				}
			}
		}
		
		tvUnsubscribe.setVisibility(View.VISIBLE);
		// Only returning users get a listener on the unsubscribe link.
		tvUnsubscribe.setOnClickListener(v -> {
            unsubscribe();
        });
	}
	
	/**
	 * Unsubscribe from AutoPay
	 */
	private void unsubscribe() {
		String title = getString(R.string.adco_aptp_page_unsubscribe_title);
		String message = getString(R.string.adco_aptp_page_autopay_unsubscribe_text);
		// callback1 is the dismiss path and does nothing; callback2 is the confirm path and starts
		// the request.
		DialogUtil.getAlertConfirmDialog(getActivity(), title, message, new SimpleCallback() {
			
			@Override
			public void callback1() {
				// Do nothing
			}
			
			@Override
			public void callback2() {
				unsubscribeConfirmed();
			}
		}).show();
	}
	
	/**
	 * Perform the actual unsubscribe when it is confirmed
	 */
	private void unsubscribeConfirmed() {
		ContactInfo contactInfo = GlobalDataUtil.getInstance(getActivity()).getContactInfo();
		if (contactInfo == null) {
			// Without contact info no request can be built, so the user is logged out instead.
			LogUtil.error(TAG, "ERROR: Contact info is now null, user needs to relogin");
			((BaseActivity)getActivity()).logout(null);
			return;
		}
		
		// The account id comes from the contact's ADVANCE_CONNECT service product.
		ServiceProduct serviceProduct = contactInfo.getServiceProduct(LegacyAccountType.ADVANCE_CONNECT);
		APTPFundRequest request = new APTPFundRequest();
		request.setContactId(contactInfo.getContactId());
		request.setEmailAddress(contactInfo.getEmailAddress());
		request.setAccountId(serviceProduct.getAccountId());
		request.setAccountTypeCode(LegacyAccountType.ADVANCE_CONNECT.getCode());
		
		List<APTPNotification> notifications = new ArrayList<>();
		// Each stored notification object is changed in place to opt out and then sent, so the
		// holder's own notifications are also left opted out.
		for (APTPNotification notification : dataHolder.getNotifications()) {
			notification.setOptInFlag(false);
			notifications.add(notification);
		}
		request.setNotifications(notifications);
		
		EndpointHandler handler = new EndpointHandler(getActivity());
		LogUtil.debug("Request:----->", request.toString());
		handler.setRequest(request);
		handler.getEndpoint(EndpointHandler.Endpoint.APTP_FUND, null, new EndpointListener<BaseResponse>() {

			@Override
			public void pass(BaseResponse response) {
				// A null response or a nonzero error code goes through the same path as a
				// transport failure. Only a clean response finishes the activity.
				if (response == null || response.getErrorCode() != 0) {
					fail(response);
				} else {
					if (!getActivity().isFinishing()) {
						getActivity().finish();
					}
				}
			}

			@Override
			public void fail(BaseResponse response) {
				showEndpointError(getActivity(), response);
			}
		});
	}

	/**
	 * Validate the information entered by the user
	 * @return whether or not the data was valid and it can continue to sending the data
	 */
	private boolean validate() {
		boolean sendText = text_checkbox.isChecked();
		boolean sendEmail = email_checkbox.isChecked();
		
		// At least one alert method must be chosen before the amount is checked.
		if (!sendEmail && !sendText) {
			showToast(R.string.adco_aptp_page_select_notification_method);
			return false;
		}
		
		String amount = etAmount.getText().toString();
		String phone = etPhone.getText().toString();
		
		double aptpAmount = 0d;
		try {
			aptpAmount = Double.parseDouble(amount);
		} catch (Exception e) {
			// Not a valid value
			showToast(R.string.adco_aptp_page_invalid_dollar_amount);
			return false;
		}
		
		// The amount must be a whole number above zero. For example, 25.5 % 1 is 0.5, so it is
		// rejected; 0 and negatives fail the second test.
		if ((aptpAmount % 1) != 0 || aptpAmount <= 0) {
			// The amount must have no cents in the number, and be positive
			showToast(R.string.adco_aptp_page_invalid_dollar_amount);
			return false;
		}
		
		try {
			// The amount may equal the server maximum but not exceed it. If the maximum can't be
			// read or parsed, the amount is rejected.
			double maxAptpAmount = Double.parseDouble(GlobalDataUtil.getInstance(getActivity()).getServerConstants().getMaxAutoPaymentAmount());
			if (aptpAmount > maxAptpAmount) {
				// The amount is above the allowed maximum
				showToast(R.string.adco_aptp_page_invalid_dollar_amount);
				return false;
			}
		} catch (Exception e) {
			// Field was probably empty so fail it
			showToast(R.string.adco_aptp_page_invalid_dollar_amount);
			return false;
		}
		
		if (sendText) {
			// Only check text message specific information if they are sending a text message
			try {
				// Only the parse result matters here: the number must fit in a long, and it must
				// then be exactly 10 characters long, such as "5551234567".
				Long.parseLong(phone);
			} catch (Exception e) {
				// Phone is not a valid numeric
				showToast(R.string.adco_aptp_page_invalid_dollar_amount);
				return false;
			}
			
			if (phone.length() != 10) {
				// Phone is not the correct size
				showToast(R.string.adco_aptp_page_invalid_dollar_amount);
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Show a toast message with the string id
	 * @param stringId the string id of the text to show
	 */
	private void showToast(int stringId) {
		// Uses LENGTH_LONG with the hosting activity as context.
		Toast.makeText(getActivity(), getString(stringId), Toast.LENGTH_LONG).show();
	}
}
