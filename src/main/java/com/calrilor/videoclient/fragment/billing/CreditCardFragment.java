/*
 * Collects a credit card number, expiry date and CVV, and offers Visa or Mastercard according to
 * the fee entries returned by a payment min/max request. onCreate reads the billing holder,
 * account type and site id from the arguments, and onViewCreated starts the fee request. Next
 * validates the form, packs the card into a ProductPaymentRequest on the holder and passes the
 * holder to the subclass's nextClicked(BillingDataHolder). Subclasses may then call updateBilling,
 * which posts the stored card and billing address to the server. The view binding and the selected
 * fee entry are state shared across these steps.
 */
package com.calrilor.videoclient.fragment.billing;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.BaseActivity;
import com.calrilor.videoclient.controls.callback.SimpleCallback;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.databinding.FragmentCreditcardBinding;
import com.calrilor.videoclient.domain.BaseResponse;
import com.calrilor.videoclient.domain.MinMaxFeeRequest;
import com.calrilor.videoclient.domain.advanceconnect.ACUpdatePaymentInfo;
import com.calrilor.videoclient.domain.agreements.PaymentSource;
import com.calrilor.videoclient.domain.appointment.BillingInfo;
import com.calrilor.videoclient.domain.billing.BillingDataHolder;
import com.calrilor.videoclient.domain.callsubscription.CsDataHolder;
import com.calrilor.videoclient.domain.enums.CsRenewalType;
import com.calrilor.videoclient.domain.enums.LegacyAccountType;
import com.calrilor.videoclient.domain.enums.PaymentType;
import com.calrilor.videoclient.domain.inmatedebit.ProductPaymentRequest;
import com.calrilor.videoclient.domain.payment.ContactInfo;
import com.calrilor.videoclient.domain.payment.CreditCardPaymentInfo;
import com.calrilor.videoclient.domain.payment.PaymentFeeMinMax;
import com.calrilor.videoclient.domain.payment.PaymentFeeMinMaxResponse;
import com.calrilor.videoclient.domain.payment.ServiceProduct;
import com.calrilor.videoclient.fragment.SupportFragment;
import com.calrilor.videoclient.fragment.callsubscription.CsCreditCardFragment;
import com.calrilor.videoclient.services.EndpointHandler;
import com.calrilor.videoclient.services.EndpointListener;
import com.calrilor.videoclient.utils.CalendarUtil;
import com.calrilor.videoclient.utils.DialogUtil;
import com.calrilor.videoclient.utils.GlobalDataUtil;
import com.calrilor.videoclient.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class CreditCardFragment extends SupportFragment implements View.OnClickListener {

	public static final String TAG = CreditCardFragment.class.getSimpleName();

	/**
	 * Number and CVV are copied from the inputs only when Next passes validation.
	 */
	private String ccNumber;
	private String ccCvv;
	/**
	 * Month and year are filled as a side effect of validate(), so they hold the values from the
	 * most recent successful expiry check.
	 */
	private String ccExpirationMonth;
	private String ccExpirationYear;

	private BillingDataHolder dataHolder;
	private ContactInfo contactInfo;
	private String siteId;

	/**
	 * Fee entry for the chosen card type. It stays null until the response has exactly one card
	 * type or the user picks one, and validate() reports "select card type" while it is null.
	 */
	private PaymentFeeMinMax paymentFeeMinMax;
	/**
	 * Holds only the Visa and Mastercard entries from the fee response, and is null until that
	 * response arrives.
	 */
	private List<PaymentFeeMinMax> paymentFeeMinMaxList;

	/**
	 * Assigned in onCreateView, so it is usable only from onViewCreated onward.
	 */
	public FragmentCreditcardBinding binding;

	private LegacyAccountType accountType;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = FragmentCreditcardBinding.inflate(inflater, container, false);
		View v = binding.getRoot();

		return v;
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		MenuItem menuItem = menu.findItem(R.id.menu_amelia);
		if (menuItem != null) {
			menuItem.setVisible(false);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		binding.tvNext.setBackgroundResource(R.color.calrilor_green);
		binding.tvNext.setOnClickListener(this);
		STouchListener.setBackground(binding.tvNext, getResources().getColor(R.color.calrilor_green_clicked),
				getResources().getColor(R.color.calrilor_green));

		binding.etExpirationDate.addTextChangedListener(new DateTextWatcher());
		binding.etCreditCardNumber.addTextChangedListener(new CCTextWatcher());
		binding.rbMastercard.setOnClickListener(this);
		binding.rbVisa.setOnClickListener(this);
		binding.llMastercard.setOnClickListener(this);
		binding.llVisa.setOnClickListener(this);
		STouchListener.setBackground(binding.llCvvHelp, Color.LTGRAY, Color.TRANSPARENT);
		binding.llCvvHelp.setOnClickListener(this);

		// Both radio buttons stay hidden until the fee response shows which card types exist.
		binding.rbVisa.setVisibility(View.GONE);
		binding.rbMastercard.setVisibility(View.GONE);

		getMinMaxFeeWithSalesTax();
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.tv_next) {
			// Next
			nextClicked();
		} else if (id == R.id.ll_mastercard) {
			// Mastercard
			binding.rbMastercard.setChecked(true);
			binding.rbVisa.setChecked(false);
			setPaymentType(PaymentType.MASTERCARD);
		} else if (id == R.id.rb_mastercard) {
			// Mastercard
			binding.rbVisa.setChecked(false);
			setPaymentType(PaymentType.MASTERCARD);
		} else if (id == R.id.ll_visa) {
			// Visa
			binding.rbVisa.setChecked(true);
			binding.rbMastercard.setChecked(false);
			setPaymentType(PaymentType.VISA);
		} else if (id == R.id.rb_visa) {
			// Visa
			binding.rbMastercard.setChecked(false);
			setPaymentType(PaymentType.VISA);
		} else if (id == R.id.ll_cvv_help) {
			// CVV Help
			String title = getResources().getString(R.string.card_info_cvv_help_title);
			String message = getResources().getString(R.string.card_info_cvv_help_message);
			DialogUtil.getCustomDialog(getActivity(), title, message).show();
		}
	}

	private void nextClicked() {
		// The progress bar is handed to each endpoint call, so a visible bar is treated as a
		// request still running.
		if(binding.progressBar.isShown()) {
			LogUtil.debug(TAG, "Not allowing any clicks while endpoints are running");
			return;
		}

		// validate() must run before the request is built, because it is what sets
		// ccExpirationMonth and ccExpirationYear.
		List<String> errors = validate();
		if (errors.size() == 0) {
			// Save credit card info
			this.ccNumber = binding.etCreditCardNumber.getText().toString();
			this.ccCvv = binding.etCvvCode.getText().toString();

			ProductPaymentRequest productPaymentRequest = new ProductPaymentRequest();

			ProductPaymentRequest.CcRequest ccRequest = productPaymentRequest.new CcRequest();
			ccRequest.setCreditCardNumber(ccNumber);
			ccRequest.setCardCVV(ccCvv);
			ccRequest.setCardExpiryMth(ccExpirationMonth);
			ccRequest.setCardExpiryYr(ccExpirationYear);
			ccRequest.setUpdateCreditCard(true);
			ccRequest.setSaveCreditCard(binding.cbSaveCc.isChecked());
			productPaymentRequest.setCcRequest(ccRequest);

			dataHolder.setProductPaymentRequest(productPaymentRequest);
			dataHolder.setPaymentFeeMinMax(paymentFeeMinMax);

			nextClicked(this.dataHolder);
		} else {
			// Each error is appended after the heading text and ends in a newline, for example
			// "…card number\n…CVV\n".
			String detail = getString(R.string.svc_credit_card_page_cvv_errors_text_android);
			for (String error : errors) {
				detail += error + "\n";
			}
			DialogUtil.getCustomDialog(getActivity(), getString(R.string.svc_credit_card_page_cvv_errors_title_android), detail).show();
		}
	}

	public abstract void nextClicked(BillingDataHolder dataHolder);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.debug(TAG, "Starting CreditCardFragment");

		// Arguments "dataHolder" and "accountType" are required. "siteId" is optional and is only
		// copied into the fee request when present.
		this.dataHolder = (BillingDataHolder) getArguments().getSerializable("dataHolder");
		this.accountType = (LegacyAccountType) getArguments().getSerializable("accountType");
		this.siteId = getArguments().getString("siteId");

		if (dataHolder == null || this.accountType == null) {
			LogUtil.error(TAG, "Error no data holder passed in");

			// Popping the back stack is skipped if the activity is already finishing.
			if (!this.getActivity().isFinishing()) {
				getParentFragmentManager().popBackStack();
			}
		}

		this.contactInfo = GlobalDataUtil.getInstance(getActivity()).getContactInfo();
		if (this.contactInfo == null) {
			Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin");

			((BaseActivity) getActivity()).logout(null);
			return;
		}

		setHasOptionsMenu(true);
	}

	/**
	 * Loads the payment fee min/max (with sales tax) and shows the available card types
	 */
	private void getMinMaxFeeWithSalesTax() {
		if(this.contactInfo == null) {
			Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin");

			((BaseActivity) getActivity()).logout(null);
			return;
		}

		ServiceProduct product = contactInfo.getServiceProduct(accountType);
		MinMaxFeeRequest minMaxFeeRequest = new MinMaxFeeRequest();
		// The numeric account id is sent as a string.
		minMaxFeeRequest.setAcctId(product.getAccountId() + "");
		minMaxFeeRequest.setAcctType(accountType);

		if(siteId != null) {
			minMaxFeeRequest.setSiteId(this.siteId);
		}

		if(this instanceof CsCreditCardFragment) {
			// Only the call-subscription subclass sets an app type id on the fee request.
			minMaxFeeRequest.setAppTypeId(12);
		}

		EndpointHandler endpointHandler = new EndpointHandler(getActivity());
		endpointHandler.setRequest(minMaxFeeRequest);

		endpointHandler.getEndpoint(EndpointHandler.Endpoint.PAYMENTMINMAXWITHSALESTAX, binding.progressBar,
				new EndpointListener<PaymentFeeMinMaxResponse>() {

					@Override
					public void pass(PaymentFeeMinMaxResponse response) {
						if(response.getErrorCode() == 0) {
							LogUtil.debug(TAG, "PaymentFeeMinMax Completed!");

							// The subclasses copy this sales tax rate into their product holders.
							dataHolder.setSalesTax(response.getSalesTax());
							paymentFeeMinMaxList = getPaymentFeeMinMaxList(response);
							// Cases by size: with none, both card rows are hidden and an error is
							// shown. With one, that type is preselected and the other row hidden.
							// With two, both radio buttons show and nothing is selected. Any other
							// size leaves the radio buttons hidden.
							switch(paymentFeeMinMaxList.size()) {
								case 0: {
									binding.llMastercard.setVisibility(View.GONE);
									binding.llVisa.setVisibility(View.GONE);
									showEndpointError(getActivity(), null);
									break;
								}
								case 1: {
									paymentFeeMinMax = paymentFeeMinMaxList.get(0);
									// If the single entry is not Visa, it must be Mastercard,
									// because the list is filtered to those two types.
									if(paymentFeeMinMax.getPaymentTypeId() == PaymentType.VISA.getPaymentType()) {
										binding.llMastercard.setVisibility(View.GONE);
										binding.rbVisa.setVisibility(View.VISIBLE);
										binding.rbVisa.setChecked(true);
									} else {
										binding.llVisa.setVisibility(View.GONE);
										binding.rbMastercard.setVisibility(View.VISIBLE);
										binding.rbMastercard.setChecked(true);
									}
									break;
								}
								case 2: {
									binding.rbVisa.setVisibility(View.VISIBLE);
									binding.rbMastercard.setVisibility(View.VISIBLE);
									break;
								}
							}
						} else {
							fail(response);
						}
					}

					@Override
					public void fail(PaymentFeeMinMaxResponse response) {
						LogUtil.debug(TAG, "PaymentFeeMinMax Fail!");
						showEndpointError(getActivity(), response);
					}
				});
	}

	/**
	 * Gets the Visa and Mastercard entries of the payment fee min/max response.
	 *
	 * @param response the response
	 * @return the payment fee minimum maximum list
	 */
	private List<PaymentFeeMinMax> getPaymentFeeMinMaxList(PaymentFeeMinMaxResponse response) {
		List<PaymentFeeMinMax> result = new ArrayList<>();
		// A null response or result list yields an empty list, which the caller treats as "no card
		// types".
		if(response != null &&response.getResultList() != null) {
			for (PaymentFeeMinMax data : response.getResultList()) {
				long paymentTypeId = data.getPaymentTypeId();

				if(paymentTypeId == PaymentType.VISA.getPaymentType() || paymentTypeId == PaymentType.MASTERCARD.getPaymentType()) {
					result.add(data);
				}
			}
		}

		return result;
	}

	/**
	 * Does nothing before the fee response arrives. If several entries share a type id, the last
	 * one wins.
	 */
	private void setPaymentType(PaymentType paymentType) {
		if(this.paymentFeeMinMaxList == null) {
			return;
		}
		for (PaymentFeeMinMax data : this.paymentFeeMinMaxList) {
			if(data.getPaymentTypeId() == paymentType.getPaymentType()) {
				paymentFeeMinMax = data;
			}
		}
	}

	/**
	 * Enables/disables the Next button
	 * @param enable True if it should be enabled, false otherwise
	 */
	private void enableNext(boolean enable) {
		if(enable) {
			binding.tvNext.setBackgroundResource(R.color.calrilor_green);
			binding.tvNext.setOnClickListener(this);

			STouchListener.setBackground(binding.tvNext, getResources().getColor(R.color.calrilor_green_clicked),
					getResources().getColor(R.color.calrilor_green));
		} else {
			binding.tvNext.setBackgroundResource(R.color.calrilor_green_notclickable);
			binding.tvNext.setOnClickListener(null);
			binding.tvNext.setOnTouchListener(null);
		}
	}

	/**
	 * Validates card number, expiration date, CVV and the selected card type.
	 *
	 * @return the list of error messages, empty if valid
	 */
	public List<String> validate() {
		List<String> errors = new ArrayList<>();

		String cc = binding.etCreditCardNumber.getText().toString();
		boolean correctCreditCard = false;
		// find() succeeds when four groups of four digits joined by dashes appear anywhere in the
		// text. This is the shape the CCTextWatcher produces, such as "4111-1111-1111-1111".
		String regex = "\\d\\d\\d\\d-\\d\\d\\d\\d-\\d\\d\\d\\d-\\d\\d\\d\\d";
		Pattern c = Pattern.compile(regex);
		Matcher m = c.matcher(cc);
		if (m.find()) {
			correctCreditCard = true;
		} else {
			errors.add(getString(R.string.card_info_invalid_card_number_android));
		}

		String date = binding.etExpirationDate.getText().toString().trim();
		// A null result marks an invalid date. Otherwise index 0 is taken as the month and index 1
		// as the year.
		int[] dateValues = CalendarUtil.validateExpirationDate(date);

		if (dateValues == null) {
			errors.add(getString(R.string.card_info_invalid_card_expiration_android));
		}
		else{
			this.ccExpirationMonth = dateValues[0] + "";
			this.ccExpirationYear = dateValues[1] + "";
		}

		String cvv = binding.etCvvCode.getText().toString();
		// find() looks for three consecutive digits anywhere in the CVV field.
		regex = "\\d\\d\\d";
		c = Pattern.compile(regex);
		m = c.matcher(cvv);
		if (!m.find()) {
			errors.add(getString(R.string.card_info_invalid_card_cvv_android));
		}

		if (this.paymentFeeMinMax == null) {
			errors.add(getString(R.string.card_info_select_card_type));
		} else {
			// The prefix check runs only when the number format is correct, so a badly formatted
			// number gets a single invalid-number message. Visa must start with "4" and Mastercard
			// with "5".
			if (correctCreditCard) {
				if (paymentFeeMinMax.getPaymentTypeId() == PaymentType.VISA.getPaymentType() && !cc.startsWith("4")) {
					errors.add(getString(R.string.card_info_invalid_card_number_android));
				} else if (paymentFeeMinMax.getPaymentTypeId() == PaymentType.MASTERCARD.getPaymentType() && !cc.startsWith("5")) {
					errors.add(getString(R.string.card_info_invalid_card_number_android));
				}
			}
		}

		return errors;
	}

	/**
	 * Updates the account billing information with a new credit card number
	 */
	public void updateBilling(String verbiageReferenceCode) {
		enableNext(false);

		ServiceProduct holder = contactInfo.getServiceProduct(accountType);
		ProductPaymentRequest productPaymentRequest = this.dataHolder.getProductPaymentRequest();
		PaymentFeeMinMax paymentFeeMinMax = this.dataHolder.getPaymentFeeMinMax();
		BillingInfo billingInfo = this.dataHolder.getBillingInfo();
		CreditCardPaymentInfo paymentInfo = this.dataHolder.getStoredPaymentInfo();

		ACUpdatePaymentInfo data = new ACUpdatePaymentInfo();
		data.setFirstName(billingInfo.getFirstname());
		data.setLastName(billingInfo.getLastname());
		data.setAddress1(billingInfo.getAddress1());
		data.setAddress2(billingInfo.getAddress2());
		data.setCity(billingInfo.getCity());
		data.setState(billingInfo.getState());
		data.setPostalCode(billingInfo.getZip());
		data.setPhoneNumber(contactInfo.getPhoneNumber());
		data.setAccountId(holder.getAccountId());
		data.setContactId(contactInfo.getContactId());
		data.setCreditCardDs(paymentFeeMinMax.getCardProviderName());
		data.setCreditCardTypeId(paymentFeeMinMax.getPaymentTypeId());
		data.setCreditCardNumber(productPaymentRequest.getCcRequest().getCreditCardNumber());
		data.setCreditCardExpireMonth(productPaymentRequest.getCcRequest().getCardExpiryMth());
		data.setCreditCardExpireYear(productPaymentRequest.getCcRequest().getCardExpiryYr());
		data.setCardCvv(productPaymentRequest.getCcRequest().getCardCVV());
		data.setVerbiageReferenceCode(verbiageReferenceCode);
		data.setUpdateCreditCardInfo(true);
		data.setDialCode(contactInfo.getDialCode());
		data.setIsoCountryCode(billingInfo.getIsoCountryCode());

		// With no stored payment info, the account type falls back to the ADVANCE_CONNECT code,
		// and account status and card-on-file provider are left unset.
		if(paymentInfo != null) {
			data.setAccountStatus(paymentInfo.getAccountStatus());
			data.setAccountType(paymentInfo.getAccountType());
			data.setCardOnFileProviderId(paymentInfo.getCardOnFileProviderId());
		} else {
			data.setAccountType(LegacyAccountType.ADVANCE_CONNECT.getCode());
		}

		if(this.dataHolder instanceof CsDataHolder) {
			// For call-subscription holders, the payment source defaults to the automatic value
			// and switches to the manual one when the renewal type is MANUAL.
			data.setPaymentSource(PaymentSource.ACCALLSUBAUT.name());
			if(((CsDataHolder) this.dataHolder).getRenewalType() == CsRenewalType.MANUAL) {
				data.setPaymentSource(PaymentSource.ACCALLSUBMAN.name());
			}
		}

		EndpointHandler endpointHandler = new EndpointHandler(getActivity());
		LogUtil.debug("Request:----->", productPaymentRequest.toString());
		endpointHandler.setRequest(data);
		endpointHandler.getEndpoint(EndpointHandler.Endpoint.UPDATE_PAYMENTINFO, binding.progressBar,
				new EndpointListener<BaseResponse>() {

					@Override
					public void pass(BaseResponse apiResponse) {
						// Both a null response and a nonzero error code go through fail(), which
						// shows the error and re-enables Next.
						if(apiResponse != null) {
							if(apiResponse.getErrorCode() == 0) {
								// Call-subscription flows close at once with RESULT_OK. Other
								// flows first show a confirmation dialog.
								if(CreditCardFragment.this.dataHolder instanceof CsDataHolder) {
									getActivity().setResult(Activity.RESULT_OK);
									getActivity().finish();
								} else {
									billingUpdated();
								}
							} else {
								fail(apiResponse);
							}
						} else {
							fail(null);
						}
					}

					@Override
					public void fail(BaseResponse apiResponse) {
						showEndpointError(getActivity(), apiResponse);
						enableNext(true);
					}
				});
	}

	private void billingUpdated() {
		String title = getString(R.string.card_info_billing_updated_popup_title);
		String message = getString(R.string.card_info_billing_updated_popup_text);
		// The first callback finishes the activity. The second does nothing.
		DialogUtil.getThumbsUpDialog(getActivity(), title, message,
				new SimpleCallback() {
			@Override
			public void callback1() {
				getActivity().finish();
			}

			@Override
			public void callback2() {

			}
		}).show();
	}

	/**
	 * Formats the credit card number adding -'s to the text as it is typed
	 */
	private class CCTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
			// When a deletion leaves a trailing dash, as in "1234-5" becoming "1234-", the dash is
			// removed too, leaving "1234".
			if (s.length() > 0 && (s.length() % 5) == 0) {
				final char c = s.charAt(s.length() - 1);
				if ('-' == c) {
					s.delete(s.length() - 1, s.length());
				}
			}
			if (s.length() > 0 && (s.length() % 5) == 0) {
				char c = s.charAt(s.length() - 1);
				if (Character.isDigit(c)
						&& TextUtils.split(s.toString(), String.valueOf('-')).length <= 3) {
					// Changing the Editable runs this watcher again. At the new length (6, 11 or
					// 16) the length is not a multiple of 5, so the second pass leaves the text as
					// it is.
					s.insert(s.length() - 1, String.valueOf('-'));
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
	}

	/**
	 * Formats the expiration date adding /'s to the text as it is typed
	 */
	private class DateTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
			if (s.length() > 0 && (s.length() == 3)) {
				final char c = s.charAt(s.length() - 1);
				if ('/' == c) {
					s.delete(s.length() - 1, s.length());
				}
			}
			if (s.length() > 0 && (s.length() == 3)) {
				char c = s.charAt(s.length() - 1);
				if (Character.isDigit(c)
						&& TextUtils.split(s.toString(), String.valueOf('/')).length <= 3) {
					s.insert(s.length() - 1, String.valueOf('/'));
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
	}
}
