/*
 * Collects payment card details and an optional coupon code for a scheduled visit, then moves on
 * to the payment amount screen. When the view is created, the fragment fetches the fee table,
 * keeps only Visa and Mastercard entries, and builds the card type spinner from them. If the visit
 * holder already has a stored card, the fields are filled in and locked. Ticking the update box
 * clears them for new input. On submit, the fragment either takes the coupon's summary when it
 * covers the whole amount, or validates the form. It then writes the values into the shared
 * ScheduleVisitHolder and replaces itself with PaymentAmountFragment.
 */
package com.calrilor.videoclient.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.databinding.FragmentCreditcarddetailsBinding;
import com.calrilor.videoclient.domain.ApplyCouponRequest;
import com.calrilor.videoclient.domain.MinMaxFeeRequest;
import com.calrilor.videoclient.domain.PaymentSummaryResponse;
import com.calrilor.videoclient.domain.appointment.BillingInfo;
import com.calrilor.videoclient.domain.appointment.RateInfo;
import com.calrilor.videoclient.domain.enums.PaymentType;
import com.calrilor.videoclient.domain.facility.Inmate;
import com.calrilor.videoclient.domain.facility.ScheduleVisitHolder;
import com.calrilor.videoclient.domain.payment.ContactInfo;
import com.calrilor.videoclient.domain.payment.CreditCardPaymentInfo;
import com.calrilor.videoclient.domain.payment.PaymentFeeMinMax;
import com.calrilor.videoclient.domain.payment.PaymentFeeMinMaxResponse;
import com.calrilor.videoclient.domain.payment.PaymentSummary;
import com.calrilor.videoclient.services.EndpointHandler;
import com.calrilor.videoclient.services.EndpointListener;
import com.calrilor.videoclient.utils.CalendarUtil;
import com.calrilor.videoclient.utils.DialogUtil;
import com.calrilor.videoclient.utils.LogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CreditCardDetailsFragment extends PaymentTimerFragment implements View.OnClickListener {

    public static final String TAG = CreditCardDetailsFragment.class.getSimpleName();
    /**
     * Index 0 is a placeholder prompt, so spinner position i maps to entry i-1 of the holder's fee
     * list; empty until the fee call succeeds.
     */
    private List<String> ccTypeList = new ArrayList<>();
    /**
     * Index 0 is a placeholder, so a spinner position equals the calendar month number (1 for
     * January through 12 for December).
     */
    private List<String> monthsList = new ArrayList<>();
    /**
     * Index 0 is a placeholder; the remaining entries are four-digit year strings, so spinner
     * positions can be used as indexes into this list directly.
     */
    private List<String> yearsList = new ArrayList<>();
    /**
     * Shared visit state, read from the arguments in onCreate and mutated before it is handed to
     * the next fragment.
     */
    private ScheduleVisitHolder scheduleVisitHolder;
    private FragmentCreditcarddetailsBinding binding;
    /**
     * When true, the month and year spinner listeners skip their auto-advance, so selections set
     * in code do not pop open the next dropdown; only the Next action on the number field sets it
     * false.
     */
    private boolean isSpinnerInitial = true;
    /**
     * Summary returned by a successful coupon call, or null when no coupon is applied; it decides
     * both the coupon UI state and the submit path.
     */
    private PaymentSummary paymentSummaryCouponCode;

    /**
     * Puts the holder into the arguments bundle as a Serializable under the shared key; onCreate
     * reads it back from there, so the fragment must be created through this method.
     */
    public static CreditCardDetailsFragment newInstance(ScheduleVisitHolder scheduleVisitHolder) {
        CreditCardDetailsFragment creditCardInfoFragment = new CreditCardDetailsFragment();

        Bundle args = new Bundle();
        args.putSerializable(SupportFragment.Companion.getEXTRA_SCHEDULE_VISIT(), scheduleVisitHolder);
        creditCardInfoFragment.setArguments(args);

        return creditCardInfoFragment;
    }

    /**
     * Hide the soft keyboard
     */
    private void hideKeyboard() {
        // Needs an attached activity and an existing view, because the window token comes from
        // getView().
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    /**
     * Validate the entered card details.
     *
     * @return list of error messages, empty if everything is valid
     */
    private List<String> validate() {
        List<String> errors = new ArrayList<>();

        // If card type is empty
        if (binding.spinnerType.getSelectedItemPosition() == 0) {
            errors.add(getResources().getString(R.string.svc_credit_card_page_error_card_type_android));
        }

        String ccNumber = binding.etNumber.getText().toString();
        // Nineteen characters is sixteen digits plus the three dashes CCTextWatcher inserts, for
        // example 1234-5678-9012-3456; the masked stored-card text also has this length when the
        // last-four value has four characters.
        if (ccNumber.length() != 19) {
            errors.add(getResources().getString(R.string.svc_credit_card_page_error_card_number_android));
        }

        if (binding.spinnerMonth.getSelectedItemPosition() == 0) {
            errors.add(getString(R.string.svc_credit_card_page_error_month_android));
        }
        if (binding.spinnerYear.getSelectedItemPosition() == 0) {
            errors.add(getResources().getString(R.string.svc_credit_card_page_error_year_android));
        }
        //valid expiration date
        if (!(binding.spinnerMonth.getSelectedItemPosition() == 0
                || binding.spinnerYear.getSelectedItemPosition() == 0)) {
            // Pads the month to two digits, e.g. position 3 becomes "03", giving text such as
            // "03/" plus the selected year; a null result from CalendarUtil marks the date as
            // invalid.
            String month = "" + binding.spinnerMonth.getSelectedItemPosition();
            if (month.length() == 1) {
                month = "0" + month;
            }
            String textMonthYr = month + "/" + yearsList.get(binding.spinnerYear.getSelectedItemPosition());
            int[] validatedExpiraionDate = CalendarUtil.validateExpirationDate(textMonthYr);
            if (validatedExpiraionDate == null) {
                errors.add(getResources().getString(R.string.card_info_invalid_card_expiration_android));
            }
        }

        //validate cvv
        String cvv = binding.etCvv.getText().toString();
        // The stored-card path fills the field with "***", which passes this length check even
        // though the field is hidden.
        if (cvv.length() != 3) {
            errors.add(getString(R.string.svc_credit_card_page_error_cvv_android));
        }

        // The update box only matters when a stored card exists; otherwise its state is ignored
        // here.
        boolean isSubscriptionInstance = false;
        CreditCardPaymentInfo creditCardPaymentInfo = scheduleVisitHolder.getCreditCardPaymentInfo();
        if (creditCardPaymentInfo != null) {
            isSubscriptionInstance = binding.cbUpdateCc.isChecked();
        }

        // Validate Save CC checkbox
        if (scheduleVisitHolder.isWantsToSubscribe()
                && isSubscriptionInstance && !binding.cbSaveCc.isChecked()) {
            errors.add(getString(R.string.svc_credit_card_page_subscription_requires_android));
        } else if (scheduleVisitHolder.isWantsToSubscribe()
                && (creditCardPaymentInfo == null) && !binding.cbSaveCc.isChecked()) {
            errors.add(getString(R.string.svc_credit_card_page_subscription_requires_android));
        }

        return errors;
    }

    /**
     * Make the call to actually apply the coupon.
     */
    private void applyCoupon(String couponName) {
        RateInfo rateInfo = scheduleVisitHolder.getAppointmentDuration();
        Inmate inmate = scheduleVisitHolder.getInmate();
        BillingInfo billingInfo = scheduleVisitHolder.getBillingInfo();
        ContactInfo contactInfo = scheduleVisitHolder.getContactInfo();

        ApplyCouponRequest applyCouponRequest = new ApplyCouponRequest();
        applyCouponRequest.setSiteId(inmate.getSiteId());
        applyCouponRequest.setAcctId(contactInfo.getVideoAccountId());
        applyCouponRequest.setAcctType(scheduleVisitHolder.getAccountType().getCode());
        // The adjusted rate, not the base rate, is the amount the coupon is checked against.
        applyCouponRequest.setAmount(rateInfo.getAdjustedRate());
        applyCouponRequest.setCouponCode(couponName);
        applyCouponRequest.setUseCredit(true);
        applyCouponRequest.setZipCode(billingInfo.getZip());
        // add country code
        applyCouponRequest.setIsoCountryCode(contactInfo.getIsoCountryCode());

        EndpointHandler handler = new EndpointHandler(getActivity());
        handler.setRequest(applyCouponRequest);
        handler.getEndpoint(EndpointHandler.Endpoint.APPLY_COUPON, binding.progressBar, new EndpointListener<PaymentSummaryResponse>() {
            @Override
            public void fail(PaymentSummaryResponse paymentSummaryResponse) {
                LogUtil.debug(TAG, "ApplyCoupon Fail! ");
                showEndpointError(
                        CreditCardDetailsFragment.this.getActivity(), paymentSummaryResponse, R.string.error_popup_title, R.string.svc_payment_amount_page_invalid_coupon_popup_text);
            }

            @Override
            public void pass(PaymentSummaryResponse paymentSummaryResponse) {
                // The endpoint can report pass with an error code, so that case is sent through
                // fail to show the invalid coupon popup.
                if (paymentSummaryResponse.getErrorCode() != 0) {
                    fail(paymentSummaryResponse);
                } else {
                    LogUtil.debug(TAG, "ApplyCoupon Completed!");
                    paymentSummaryCouponCode = paymentSummaryResponse.getResult();
                    displayCouponCode();
                }
            }
        });
    }

    /**
     * Sets coupon-related visibility from the current state. Coupons are hidden for subscriptions
     * and for free visits (rate 0.0). Without a coupon, the card fields and apply row show. With
     * one, the applied label shows, and the card fields are hidden when the coupon brings the
     * taxed amount to zero.
     */
    private void displayCouponCode() {
        RateInfo rateInfo = scheduleVisitHolder.getAppointmentDuration();
        if ((scheduleVisitHolder.isWantsToSubscribe()) || rateInfo.getRate() == 0.0) {
            binding.llCouponCode.setVisibility(View.GONE);
            binding.llCouponApply.setVisibility(View.GONE);
        } else {
            if (paymentSummaryCouponCode == null) {
                binding.llCreditCardHolder.setVisibility(View.VISIBLE);
                binding.llCouponApply.setVisibility(View.VISIBLE);
                binding.rlCouponApplied.setVisibility(View.GONE);
            } else {
                // Falls back to the generic applied label when the coupon has no description,
                // including an empty one.
                if (paymentSummaryCouponCode.getDescription() == null ||
                        paymentSummaryCouponCode.getDescription().equals("")) {
                    binding.tvCouponApplied.setText(R.string.svc_payment_amount_page_coupon_applied_label);
                } else {
                    binding.tvCouponApplied.setText(paymentSummaryCouponCode.getDescription());
                }
                if (paymentSummaryCouponCode.getAmountWithTax() == 0.0) {
                    binding.llCreditCardHolder.setVisibility(View.GONE);
                } else {
                    binding.llCreditCardHolder.setVisibility(View.VISIBLE);
                }
                binding.llCouponApply.setVisibility(View.GONE);
                binding.rlCouponApplied.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only changes how the apply button looks: true hands the tint to STouchListener, and false
     * leaves a fixed grey tint. The click handler itself still runs either way and checks for an
     * empty code.
     */
    private void enableCouponApplyButton(boolean isEnableApplyButton) {
        if (isEnableApplyButton) {
            binding.btnApply.getBackground().clearColorFilter();
            STouchListener.setColorFilter(binding.btnApply, Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);
        } else {
            binding.btnApply.getBackground().clearColorFilter();
            binding.btnApply.getBackground().setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Get related info
     */
    private void getMinMaxFee() {
        Inmate inmate = scheduleVisitHolder.getInmate();

        MinMaxFeeRequest request = new MinMaxFeeRequest();
        request.setSiteId(inmate.getSiteId());
        request.setSiteType(scheduleVisitHolder.getVisitType());
        request.setAcctId(scheduleVisitHolder.getContactInfo().getVideoAccountId());
        request.setAcctType(scheduleVisitHolder.getAccountType());

        EndpointHandler handler = new EndpointHandler(getActivity());
        handler.setRequest(request);
        handler.getEndpoint(EndpointHandler.Endpoint.PAYMENTMINMAXWITHSALESTAX, binding.progressBar, new EndpointListener<PaymentFeeMinMaxResponse>() {

            @Override
            public void fail(PaymentFeeMinMaxResponse response) {
                LogUtil.debug(TAG, "PaymentFeeMinMax Fail!");
                showEndpointError(CreditCardDetailsFragment.this.getActivity(), response);
            }

            @Override
            public void pass(PaymentFeeMinMaxResponse response) {
                if (response.getErrorCode() != 0) {
                    fail(response);
                } else {
                    LogUtil.debug(TAG, "PaymentFeeMinMax Completed!");
                    scheduleVisitHolder.setPaymentFeeMinMaxList(getPaymentFeeMinMaxList(response));
                    // When no Visa or Mastercard entry is returned, the error popup is shown, but
                    // the spinner is still built with only its placeholder. btnNextClicked then
                    // reports no card type instead of failing.
                    if (scheduleVisitHolder.getPaymentFeeMinMaxList().size() == 0) {
                        showEndpointError(CreditCardDetailsFragment.this.getActivity(), null);
                    }
                    // setupTypes reads the list just stored on the holder, so this must follow the
                    // setPaymentFeeMinMaxList call above.
                    setupTypes();

                    ArrayAdapter<String> ccTypeAdapter =
                            new ArrayAdapter<>(getActivity(), R.layout.spinner, ccTypeList);
                    ccTypeAdapter.setDropDownViewResource(R.layout.spinner);
                    binding.spinnerType.setAdapter(ccTypeAdapter);
                    binding.spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });

                    CreditCardPaymentInfo creditCardPaymentInfo = scheduleVisitHolder.getCreditCardPaymentInfo();
                    // The spinner adapter must already be set here, because
                    // prepopulateFromPaymentInfo selects card type positions in it.
                    if (creditCardPaymentInfo != null) {
                        binding.llUpdateCc.setVisibility(View.VISIBLE);
                        prepopulateFromPaymentInfo();
                    }
                }
            }
        });
    }

    /**
     * Keeps only Visa and Mastercard entries, in response order; a null response or result list
     * gives an empty list. That order defines both the spinner order and the index mapping used by
     * getPaymentFeeMinMax.
     */
    private List<PaymentFeeMinMax> getPaymentFeeMinMaxList(PaymentFeeMinMaxResponse response) {
        List<PaymentFeeMinMax> paymentFeeMinMaxList = new ArrayList<>();
        if  (response != null && response.getResultList() != null) {
            for (PaymentFeeMinMax paymentFeeMinMax : response.getResultList()) {
                long paymentTypeId = paymentFeeMinMax.getPaymentTypeId();
                if (paymentTypeId == PaymentType.VISA.getPaymentType()
                        || paymentTypeId == PaymentType.MASTERCARD.getPaymentType()) {
                    paymentFeeMinMaxList.add(paymentFeeMinMax);
                }
            }
        }
        return paymentFeeMinMaxList;
    }

    /**
     * Unlocks and blanks every card field after the user chooses to update the stored card.
     * isSpinnerInitial is set before the selections are reset, so the spinner listeners do not
     * chain-open dropdowns. The type dropdown is then opened, and the save option is shown again
     * unticked.
     */
    private void clearPrepopulatedPaymentInfo() {
        binding.spinnerType.setEnabled(true);
        binding.spinnerMonth.setEnabled(true);
        binding.spinnerYear.setEnabled(true);
        binding.etNumber.setEnabled(true);
        binding.etCvv.setEnabled(true);

        isSpinnerInitial = true;
        binding.spinnerType.setSelection(0);
        binding.spinnerMonth.setSelection(0);
        binding.spinnerYear.setSelection(0);
        binding.etNumber.setText("");
        binding.etCvv.setText("");

        binding.etCvv.setVisibility(View.VISIBLE);
        binding.llCvvHelp.setVisibility(View.VISIBLE);
        binding.etCvv.clearFocus();
        binding.spinnerType.requestFocus();
        binding.spinnerType.performClick();
        binding.tvSaveCc.setVisibility(View.VISIBLE);
        binding.cbSaveCc.setVisibility(View.VISIBLE);
        binding.cbSaveCc.setChecked(false);
    }

    /**
     * Fills and locks the form from the stored card, hiding CVV and the save option. The masked
     * number and "***" satisfy the length checks in validate, so a stored card passes without new
     * input.
     */
    private void prepopulateFromPaymentInfo() {
        CreditCardPaymentInfo ccPaymentinfo = scheduleVisitHolder.getCreditCardPaymentInfo();
        if (ccPaymentinfo == null) return;

        int position = 0;
        // The fee list has no placeholder, so the pre-increment turns the list index into the
        // spinner position; for example, a match at list index 1 selects position 2. Without a
        // match, the selection is left unchanged.
        for (PaymentFeeMinMax paymentFeeMinMax : scheduleVisitHolder.getPaymentFeeMinMaxList()) {
            if (paymentFeeMinMax.getPaymentTypeId() == ccPaymentinfo.getCreditCardTypeId()) {
                binding.spinnerType.setSelection(++position);
                break;
            }
            ++position;
        }
        binding.spinnerType.setEnabled(false);
        // Relies on the stored month being numeric, for example "07" parses to 7, which is July in
        // monthsList; a non-numeric value throws NumberFormatException.
        binding.spinnerMonth.setSelection(Integer.parseInt(ccPaymentinfo.getCreditCardExpireMonth()));
        binding.spinnerMonth.setEnabled(false);
        position = 0;
        // Unlike the type loop there is no offset here, because yearsList already contains the
        // placeholder at index 0; the year string must match exactly, e.g. four digits.
        for (String yearStr : yearsList) {
            if (yearStr.equals(ccPaymentinfo.getCreditCardExpireYear())) {
                binding.spinnerYear.setSelection(position);
                break;
            }
            ++position;
        }
        binding.spinnerYear.setEnabled(false);
        String hashedCcNumber = "####-####-####-" + ccPaymentinfo.getCreditCardLast4Nr();
        binding.etNumber.setText(hashedCcNumber);
        binding.etNumber.setEnabled(false);
        binding.etCvv.setText("***");
        binding.etCvv.setVisibility(View.GONE);
        binding.etCvv.setEnabled(false);
        binding.llCvvHelp.setVisibility(View.GONE);
        binding.tvSaveCc.setVisibility(View.GONE);
        binding.cbSaveCc.setVisibility(View.GONE);
        binding.cbSaveCc.setChecked(false);
    }

    /**
     * Re-enable the submit button.
     */
    private void resetButton() {
        binding.btnSubmit.setOnClickListener(this);
        binding.btnSubmit.getBackground().clearColorFilter();
        STouchListener.setColorFilter(binding.btnSubmit, Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_submit) {
            btnNextClicked();
        }
    }

    /**
     * Handles submit. Clicks are refused while a request is running, or when no card types are
     * loaded. The button is locked before navigation and unlocked only on validation errors. A
     * coupon whose taxed amount is zero skips card validation entirely.
     */
    private synchronized void btnNextClicked() {
        if (binding.progressBar.isShown()) {
            LogUtil.debug(TAG, "Not allowing any clicks while endpoints are running");
            return;
        }

        // An empty ccTypeList means the fee call has not finished or failed, so submit is refused
        // with a toast.
        if (binding.spinnerType.getSelectedItemPosition() == -1 || ccTypeList.size() == 0) {
            LogUtil.error(TAG, "User tried to submit but no credit card was selected");
            Toast.makeText(getActivity(), R.string.svc_credit_card_page_error_card_type_android, Toast.LENGTH_SHORT).show();
            return;
        }
        // Disable submit button
        binding.btnSubmit.setOnClickListener(null);
        binding.btnSubmit.setOnTouchListener(null);
        binding.btnSubmit.getBackground().setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);

        if (paymentSummaryCouponCode != null && paymentSummaryCouponCode.getAmountWithTax() == 0) {
            // Coupon covers the full amount, no card details needed
            scheduleVisitHolder.setPaymentSummary(paymentSummaryCouponCode);
            FragmentTransaction ft = getParentFragmentManager().beginTransaction();
            ft.replace(R.id.fl_fragment, PaymentAmountFragment.newInstance(scheduleVisitHolder));
            ft.addToBackStack(CreditCardDetailsFragment.class.getName());

            // The transaction is skipped if the activity is finishing; commitAllowingStateLoss
            // lets it run even after state has been saved.
            if (!getActivity().isFinishing()) {
                ft.commitAllowingStateLoss();
            }
        } else {
            List<String> errors = validate();

            if (errors.size() == 0) {
                // The card type stored is the provider name shown in the spinner, not the payment
                // type id.
                final String ccType = ccTypeList.get(binding.spinnerType.getSelectedItemPosition());
                final String ccNumber = binding.etNumber.getText().toString();
                // Unlike validate, the month is not zero-padded here, so March is stored as "3".
                final String ccMonth = "" + binding.spinnerMonth.getSelectedItemPosition();
                final String ccYear = yearsList.get(binding.spinnerYear.getSelectedItemPosition());
                final String ccCvv = binding.etCvv.getText().toString();

                // Update billing info
                BillingInfo billingInfo = scheduleVisitHolder.getBillingInfo();
                billingInfo.setCcType(ccType);
                billingInfo.setCcNumber(ccNumber);
                billingInfo.setCcMonth(ccMonth);
                billingInfo.setCcYear(ccYear);
                billingInfo.setCcCvv(ccCvv);

                boolean saveCC = binding.cbSaveCc.isChecked();
                billingInfo.setSaveCC(saveCC);

                boolean isUpdateCC = binding.cbUpdateCc.isChecked();
                billingInfo.setUpdateCC(isUpdateCC);

                scheduleVisitHolder.setBillingInfo(billingInfo);
                // Stores the fee entry matching the selected card type, using the placeholder
                // offset described in getPaymentFeeMinMax.
                scheduleVisitHolder.setPaymentFeeMinMax(getPaymentFeeMinMax());
                // add coupon
                if (paymentSummaryCouponCode != null) {
                    scheduleVisitHolder.setPaymentSummary(paymentSummaryCouponCode);
                }
                // If all is good
                FragmentTransaction ft = getParentFragmentManager().beginTransaction();
                ft.replace(R.id.fl_fragment, PaymentAmountFragment.newInstance(scheduleVisitHolder));
                ft.addToBackStack(CreditCardDetailsFragment.class.getName());

                if (!getActivity().isFinishing()) {
                    ft.commitAllowingStateLoss();
                }
            } else {
                // The header text is followed by each error on its own line, and the button is
                // re-enabled so the user can correct and resubmit.
                String errorMsg = getString(R.string.svc_credit_card_page_cvv_errors_text_android);
                for (String error : errors) {
                    errorMsg += error + "\n";
                }
                DialogUtil.getCustomDialog(getActivity(),
                        getString(R.string.svc_credit_card_page_cvv_errors_title_android), errorMsg).show();
                resetButton();
            }
        }
    }

    /**
     * Maps the card type spinner position to the fee list by subtracting one for the placeholder;
     * for example, position 2 returns list entry 1. It returns null when there is no list or the
     * position is out of range.
     */
    private PaymentFeeMinMax getPaymentFeeMinMax() {
        PaymentFeeMinMax paymentFeeMinMax = null;
        int position = binding.spinnerType.getSelectedItemPosition();
        if (position >= 0
                && scheduleVisitHolder.getPaymentFeeMinMaxList() != null
                && position <= scheduleVisitHolder.getPaymentFeeMinMaxList().size()) {
            paymentFeeMinMax = scheduleVisitHolder.getPaymentFeeMinMaxList().get(--position);
        }
        return paymentFeeMinMax;
    }

    /**
     * Fills the years spinner source with the placeholder followed by 18 consecutive years
     * starting at the current year: Y, Y+1 … Y+17.
     */
    private void setupYears() {
        // Populate years
        yearsList.clear();
        yearsList.add(getString(R.string.svc_credit_card_page_year_android));
        Calendar cal = Calendar.getInstance();
        int curYear = cal.get(Calendar.YEAR);
        int numYears = 18;
        for (int i = curYear; i < curYear + numYears; i++) {
            yearsList.add("" + i);
        }
    }

    private void setupMonths() {
        monthsList.clear();
        monthsList.add(getString(R.string.svc_credit_card_page_month_android));
        monthsList.add(getString(R.string.month_long_jan));
        monthsList.add(getString(R.string.month_long_feb));
        monthsList.add(getString(R.string.month_long_mar));
        monthsList.add(getString(R.string.month_long_apr));
        monthsList.add(getString(R.string.month_long_may));
        monthsList.add(getString(R.string.month_long_jun));
        monthsList.add(getString(R.string.month_long_jul));
        monthsList.add(getString(R.string.month_long_aug));
        monthsList.add(getString(R.string.month_long_sep));
        monthsList.add(getString(R.string.month_long_oct));
        monthsList.add(getString(R.string.month_long_nov));
        monthsList.add(getString(R.string.month_long_dec));
    }

    /**
     * Builds spinner labels from the holder's fee list, in the same order, after the placeholder;
     * it must run after the list is set, and it clears earlier entries so repeat calls do not
     * duplicate them.
     */
    private void setupTypes() {
        // Populate card types list
        ccTypeList.clear();
        ccTypeList.add(getString(R.string.svc_credit_card_page_card_type_android));
        for (PaymentFeeMinMax paymentFeeMinMax : scheduleVisitHolder.getPaymentFeeMinMaxList()) {
            String cardProviderName = paymentFeeMinMax.getCardProviderName();
            ccTypeList.add(cardProviderName);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug(TAG, "Starting CreditCardDetailsFragment");
        Bundle b = getArguments();
        // If the holder or its facility is missing, the fragment pops itself off the back stack,
        // but it keeps running; onViewCreated uses the holder without a null check.
        scheduleVisitHolder = (ScheduleVisitHolder) b.getSerializable(SupportFragment.Companion.getEXTRA_SCHEDULE_VISIT());
        if (scheduleVisitHolder == null || scheduleVisitHolder.getFacility() == null) {
            LogUtil.error(TAG, "Error no scheduled visit was passed in");
            if (!getActivity().isFinishing()) {
                getParentFragmentManager().popBackStack();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is created here and used by all later methods, so none of them may run
        // before onCreateView.
        binding = FragmentCreditcarddetailsBinding.inflate(LayoutInflater.from(requireContext()), container, false);
        STouchListener.setColorFilter(binding.btnSubmit, Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);
        STouchListener.setBackground(binding.llCvvHelp, Color.LTGRAY, Color.WHITE);
        STouchListener.setBackground(binding.ivHelp, Color.LTGRAY, Color.WHITE);

        // The payment timer is given the text view from the included timer layout.
        setTimerTextView(binding.tvPaymentTimer.tvPaymentTimer);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Adds dash formatting to the number field as the user types.
        binding.etNumber.addTextChangedListener(new CCTextWatcher());
        // The month and year lists must be filled before their adapters are created below.
        setupMonths();
        setupYears();
        binding.spinnerType.setPrompt(getString(R.string.svc_credit_card_page_select_card_type_placeholder));
        binding.spinnerMonth.setPrompt(getString(R.string.svc_credit_card_page_month_android));
        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(getActivity(), R.layout.spinner, monthsList);
        adapter.setDropDownViewResource(R.layout.spinner);
        binding.spinnerMonth.setAdapter(adapter);

        binding.spinnerYear.setPrompt(getString(R.string.svc_credit_card_page_year_android));
        ArrayAdapter<String> adapterYear =
                new ArrayAdapter<>(getActivity(), R.layout.spinner, yearsList);
        adapterYear.setDropDownViewResource(R.layout.spinner);
        binding.spinnerYear.setAdapter(adapterYear);

        binding.btnSubmit.setOnClickListener(this);

        // Ticking the box clears the fields for a new card; unticking restores the locked stored
        // card, with isSpinnerInitial set first so the restored selections do not open the next
        // dropdown.
        binding.cbUpdateCc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    clearPrepopulatedPaymentInfo();
                } else {
                    isSpinnerInitial = true;
                    prepopulateFromPaymentInfo();
                }
            }
        });
        binding.llCvvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String popupTitle = getString(R.string.svc_credit_card_page_cvv_help_title_android);
                String popupMessage = getString(R.string.svc_credit_card_page_cvv_help_text_android);
                DialogUtil.getCustomDialog(getActivity(), popupTitle, popupMessage).show();
            }
        });
        // The update-subscription help icon is only shown for subscriptions.
        if (!scheduleVisitHolder.isWantsToSubscribe()) {
            binding.ivHelp.setVisibility(View.GONE);
        }
        binding.ivHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String popupTitle = getString(R.string.svc_credit_card_page_update_subscription_popup_title);
                String popupMessage = getString(R.string.svc_credit_card_page_update_subscription_popup_text);
                DialogUtil.getCustomDialog(getActivity(), popupTitle, popupMessage).show();
            }
        });

        // Pressing Next on the number field is the only place that turns on the guided flow: month
        // dropdown, then year, then CVV. The true return consumes every editor action, not just
        // Next.
        binding.etNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    hideKeyboard();
                    v.clearFocus();
                    isSpinnerInitial = false;
                    binding.spinnerMonth.requestFocus();
                    binding.spinnerMonth.performClick();
                }
                return true;
            }
        });

        // Fires for selections made in code too; the isSpinnerInitial check keeps those from
        // opening the year dropdown.
        binding.spinnerMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                LogUtil.debug(TAG, "something is selected2");
                if (isSpinnerInitial)
                    return;
                binding.spinnerYear.requestFocus();
                binding.spinnerYear.performClick();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        binding.spinnerYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                LogUtil.debug(TAG, "something is selected1");
                if (isSpinnerInitial)
                    return;

                // Last step of the guided flow: once a year is picked, focus moves to the CVV
                // field.
                binding.etCvv.requestFocusFromTouch();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        if (scheduleVisitHolder.isWantsToSubscribe()) {
            binding.saveCardMessage.setVisibility(View.VISIBLE);
        }

        //add coupon
        enableCouponApplyButton(false);
        binding.btnApply.setOnClickListener(view1 -> {
            // Taps during a running request are ignored so duplicate coupon calls are not sent; an
            // empty code is also ignored.
            if (binding.progressBar.isShown()) {
                LogUtil.debug(TAG, "Not allowing any clicks while endpoints are running");
                return;
            }

            String coupon = binding.etCouponCode.getText().toString();
            if (coupon.length() > 0) {
                applyCoupon(coupon);
            }
        });

        // Removing the coupon clears the stored summary and the input, then redraws so the card
        // fields and apply row return.
        binding.ivDeleteCoupon.setOnClickListener(v -> {
            paymentSummaryCouponCode = null;
            binding.etCouponCode.setText("");
            displayCouponCode();
        });
        STouchListener.setBackground(binding.ivDeleteCoupon, getResources().getColor(R.color.calrilor_light_grey), Color.WHITE);
        binding.etCouponCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            //Apply is enabled unless the edit text is empty.
            @Override
            public void afterTextChanged(Editable editable) {
                enableCouponApplyButton(editable.toString().trim().length() > 0);
            }
        });

        // The coupon UI is drawn before the fee call returns. The payment start time is reset on
        // every view creation. getMinMaxFee must run last, since its callback uses the spinners
        // set up above.
        displayCouponCode();
        PaymentTimerFragment.resetPaymentStartTime();
        getMinMaxFee();
    }

    /**
     * Sets the text view field inherited from PaymentTimerFragment; it is called from
     * onCreateView.
     */
    public void setTimerTextView(TextView timerTextView) {
        this.paymentTimerTextView = timerTextView;
    }

    /**
     * Formats the card number as groups of four digits joined by dashes, reacting whenever the
     * length reaches a multiple of five.
     */
    private class CCTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Deleting back over a group removes the dash as well; for example, "1234-5" minus "5"
            // leaves "1234-", and the trailing dash is dropped to give "1234".
            if (editable.length() > 0 && (editable.length() % 5) == 0) {
                final char c = editable.charAt(editable.length() - 1);
                if ('-' == c) {
                    editable.delete(editable.length() - 1, editable.length());
                }
            }
            // When the fifth character of a group is a digit, a dash is put before it. For
            // example, "12345" becomes "1234-5". The edit retriggers this watcher, but the new
            // length 6 is not a multiple of five.
            if (editable.length() > 0 && (editable.length() % 5) == 0) {
                final char c = editable.charAt(editable.length() - 1);

                String ss = editable.toString();
                String[] parts = TextUtils.split(ss, String.valueOf('-'));
                // Once three dashes exist, the text splits into four parts and no more dashes are
                // added, so a 20th digit gives "1234-5678-9012-34567".
                if (Character.isDigit(c) && parts.length <= 3) {
                    editable.insert(editable.length() - 1, String.valueOf('-'));
                }
            }
        }
    }
}
