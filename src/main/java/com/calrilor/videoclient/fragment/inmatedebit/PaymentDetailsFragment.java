/*
 * Collects card details and a deposit amount for an inmate debit payment, shows the allowed limits
 * with the resulting fees and total, and passes everything on to the transaction summary screen.
 * The InmateDebitHolder arrives through the fragment arguments. Once the view exists, a request
 * built from its contact, state and inmate data fetches the per-card limits and fee tiers. The
 * response decides which card types are offered, and choosing one stores its entry in
 * paymentMinMax, which each later calculation and validation reads. Text watchers format the card
 * number and expiry date and recompute charges on every deposit edit, and pressing next validates
 * all fields, copies the values into the holder and replaces this screen with the summary on the
 * back stack.
 */
package com.calrilor.videoclient.fragment.inmatedebit;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.InmateDebitActivity;
import com.calrilor.videoclient.controls.callback.SimpleCallback;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.domain.ErrorMessage;
import com.calrilor.videoclient.domain.enums.LegacyAccountType;
import com.calrilor.videoclient.domain.enums.PaymentType;
import com.calrilor.videoclient.domain.facility.State;
import com.calrilor.videoclient.domain.findinmate.FindInmateInmate;
import com.calrilor.videoclient.domain.inmatedebit.InmateDebitHolder;
import com.calrilor.videoclient.domain.inmatedebit.InmateDebitPaymentMinMaxRequest;
import com.calrilor.videoclient.domain.payment.ContactInfo;
import com.calrilor.videoclient.domain.payment.PaymentFeeMinMax;
import com.calrilor.videoclient.domain.payment.PaymentFeeResponse;
import com.calrilor.videoclient.domain.payment.TieredFee;
import com.calrilor.videoclient.fragment.SupportFragment;
import com.calrilor.videoclient.services.EndpointHandler;
import com.calrilor.videoclient.services.EndpointListener;
import com.calrilor.videoclient.utils.CalendarUtil;
import com.calrilor.videoclient.utils.DialogUtil;
import com.calrilor.videoclient.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Screen for step 4 of the inmate debit flow; it listens for clicks on the next button, both radio
 * buttons and both card rows, and dispatches them by view id in onClick.
 */
public class PaymentDetailsFragment extends SupportFragment implements View.OnClickListener {
    public static final String TAG = "PaymentDetailsFragment";

    /**
     * Shared with the previous and next screens; this fragment reads contact, state and inmate
     * from it and writes the payment fields into it before moving on.
     */
    private com.calrilor.videoclient.domain.inmatedebit.InmateDebitHolder inmateDebitHolder;

    private RadioButton rbMastercard, rbVisa;
    private LinearLayout llMastercard, llVisa, llMinmaxAmnt;
    private EditText etCreditCard, etExpirationDate, etCvvCode, etDepositAmount;
    private TextView tvMin, tvMax, tvSalesTax, tvTransactionFees, tvTotalCharges, btnNext;
    private LinearLayout llSalesTax;
    private LinearLayout thirdPartyFeesHolder;
    private TextView thirdPartyFees;
    private LinearLayout transactionFeeHolder;
    private LinearLayout totalChargesHolder;

    private ProgressBar progressBar;

    /**
     * The limits and fee tiers for the chosen card type; null until the user picks a type or the
     * response offers only one, and every total and validation step returns early or reports an
     * error while it is null.
     */
    private PaymentFeeMinMax paymentMinMax;
    /**
     * Only Visa and Mastercard entries from the last successful response, in server order; null
     * before that response arrives.
     */
    private List<PaymentFeeMinMax> paymentMinMaxList;

    /**
     * salesTax is used as a rate multiplied by the deposit, not as an amount; depositAmount is
     * re-parsed from the text on each recalculation and in validate.
     */
    private double salesTax = 0d, depositAmount = 0d, totalCharges = 0d;
    /**
     * Filled only by validate from a successfully parsed expiry date, so they are stale or null
     * unless validation has just passed.
     */
    private String ccExpirationMonth, ccExpirationYear;
    /**
     * Copied from the selected entry in setPaymentType and shown verbatim by validate when the
     * deposit falls outside the limits.
     */
    private String minPaymentErrorMsg, maxPaymentErrorMsg;

    /**
     * The holder is stored as a Serializable under the key "inmateDebitHolder", which onCreate
     * must read back with the same key.
     */
    public static PaymentDetailsFragment newInstance(InmateDebitHolder inmateDebitHolder) {
        PaymentDetailsFragment myFragment = new PaymentDetailsFragment();

        Bundle args = new Bundle();
        args.putSerializable("inmateDebitHolder", inmateDebitHolder);
        myFragment.setArguments(args);

        return myFragment;
    }

    /**
     * Takes the shared progress bar from the host, so the host must be an InmateDebitActivity or
     * the cast throws ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() != null) {
            progressBar = ((InmateDebitActivity) requireActivity()).getProgressBar();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug(TAG, "Starting PaymentDetailsFragment");

        //make sure this was passed in
        try {
            // If the arguments are missing, getArguments() returns null and the call throws, which
            // the catch below turns into a back-stack pop.
            inmateDebitHolder = (InmateDebitHolder) getArguments().getSerializable("inmateDebitHolder");
        } catch (Exception e) {
            LogUtil.error(TAG, "Error no inmatedebitholder passed in");

            // The pop is skipped while the activity is finishing, since the fragment manager is
            // being torn down then.
            if (getActivity() != null && !getActivity().isFinishing()) {
                getParentFragmentManager().popBackStack();
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inmatedebit_paymentdetails, container, false);

        // Master views
        rbMastercard = view.findViewById(R.id.rb_mastercard);
        rbVisa = view.findViewById(R.id.rb_visa);

        llMastercard = view.findViewById(R.id.ll_mastercard);
        llVisa = view.findViewById(R.id.ll_visa);

        etCreditCard = view.findViewById(R.id.et_credit_card_number);
        etExpirationDate = view.findViewById(R.id.et_expiration_date);
        etCvvCode = view.findViewById(R.id.et_cvv_code);
        etDepositAmount = view.findViewById(R.id.et_deposit_amount);

        tvMin = view.findViewById(R.id.tv_min);
        tvMax = view.findViewById(R.id.tv_max);
        llSalesTax = view.findViewById(R.id.ll_sales_tax);
        tvSalesTax = view.findViewById(R.id.tv_sales_tax);
        tvTransactionFees = view.findViewById(R.id.tv_transaction_fees);
        tvTotalCharges = view.findViewById(R.id.tv_total_charges);
        btnNext = view.findViewById(R.id.btn_next);

        llMinmaxAmnt = view.findViewById(R.id.ll_minmaxAmt);
        thirdPartyFeesHolder = view.findViewById(R.id.thirdPartyFeesHolder);
        thirdPartyFees = view.findViewById(R.id.thirdPartyFees);
        transactionFeeHolder = view.findViewById(R.id.transactionFeeHolder);
        totalChargesHolder = view.findViewById(R.id.totalChargesHolder);

        return view;
    }

    /**
     * paymentMinMax lives on the fragment instance, so when a type was already chosen the limits
     * and totals are redrawn from it on resume instead of waiting for a new response.
     */
    @Override
    public void onResume() {
        super.onResume();

        //set the top screen title
        if (getActivity() != null && getActivity() instanceof InmateDebitActivity) {
            ((InmateDebitActivity) getActivity()).setFragmentTitle(R.string.inmate_debit_payment_details_page_top_label);
            ((InmateDebitActivity) getActivity()).setOnStep(4);
        }

        if  (paymentMinMax != null) {
            paymentTypeSelected();
        }
    }

    /**
     * Order matters: the click listeners must be registered before getPaymentMinMax, because its
     * single-card branch calls callOnClick on a radio button and relies on onClick running.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //button listeners
        btnNext.setOnClickListener(this);
        STouchListener.setColorFilter(btnNext, -13331423, PorterDuff.Mode.SRC_ATOP);

        rbMastercard.setOnClickListener(this);
        rbVisa.setOnClickListener(this);
        llMastercard.setOnClickListener(this);
        llVisa.setOnClickListener(this);

        //hide until we get data
        rbVisa.setVisibility(View.GONE);
        // The radio buttons appear only once the response says which card types are offered; the
        // row containers stay visible until then.
        rbMastercard.setVisibility(View.GONE);

        // Placeholder values shown until paymentTypeSelected and updateTotalCharges overwrite them
        // with the selected entry's data.
        tvMin.setText(getString(R.string.inmate_debit_payment_details_page_min_label) + "$0.00");
        tvMax.setText(getString(R.string.inmate_debit_payment_details_page_max_label) + "$0.00");
        llSalesTax.setVisibility(View.GONE);
        tvSalesTax.setText("$0.00");
        tvTransactionFees.setText("$0.00");
        tvTotalCharges.setText("$0.00");

        //listen for the deposit amount
        etDepositAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Every edit recomputes the charges; updateTotalCharges does nothing until a payment
            // type is chosen.
            @Override
            public void afterTextChanged(Editable editable) {
                updateTotalCharges();
            }
        });


        //expiration date
        etExpirationDate.addTextChangedListener(new DateTextWatcher());
        //various credit cards
        etCreditCard.addTextChangedListener(new CCTextWatcher());

        //fetch the min max
        getPaymentMinMax();
    }

    /**
     * Formats the card number as groups of four digits separated by '-'
     */
    private class CCTextWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Works only at the end of the text. When the length reaches a multiple of five, a
         * trailing '-' is removed and a trailing digit gets a '-' inserted before it, giving
         * groups of four digits.
         */
        @Override
        public void afterTextChanged(Editable s) {
            // Backspace case: deleting the '5' from "1234-5" leaves "1234-" (length 5), so the
            // hyphen is removed too and the text becomes "1234".
            if (s.length() > 0 && (s.length() % 5) == 0) {
                final char c = s.charAt(s.length() - 1);
                if ('-' == c) {
                    s.delete(s.length() - 1, s.length());
                }
            }
            // Typing case: "1234" plus '5' is "12345" (length 5), so a '-' goes in before the last
            // digit to give "1234-5". The split limit stops inserting once three hyphens exist, so
            // "1234-5678-9012-3456" plus a digit (length 20, four parts) is left alone.
            if (s.length() > 0 && (s.length() % 5) == 0) {
                final char c = s.charAt(s.length() - 1);
                if (Character.isDigit(c) && TextUtils.split(s.toString(), String.valueOf('-')).length <= 3) {
                    s.insert(s.length() - 1, String.valueOf('-'));
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
    }

    /**
     * Formats the expiration date as month/year
     */
    private class DateTextWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Same pattern as the card watcher but fixed at length three: a trailing '/' is removed,
         * and a trailing digit gets '/' inserted before it.
         */
        @Override
        public void afterTextChanged(Editable s) {
            // Backspace case: deleting the '2' from "12/2" leaves "12/", so the slash is removed
            // as well, leaving "12".
            if (s.length() > 0 && (s.length() == 3)) {
                final char c = s.charAt(s.length() - 1);
                if ('/' == c) {
                    s.delete(s.length() - 1, s.length());
                }
            }
            // Typing case: "12" plus '2' is "122", which becomes "12/2".
            if (s.length() > 0 && (s.length() == 3)) {
                final char c = s.charAt(s.length() - 1);
                if (Character.isDigit(c) && TextUtils.split(s.toString(), String.valueOf('/')).length <= 3) {
                    s.insert(s.length() - 1, String.valueOf('/'));
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
    }

    /**
     * Fetch the min max limits
     */
    private void getPaymentMinMax() {
        //get the data from inmatedebitholder
        ContactInfo contactInfo = inmateDebitHolder.getContactInfo();
        State state = inmateDebitHolder.getState();
        FindInmateInmate inmate = inmateDebitHolder.getInmate();

        // Requires inmateDebitHolder to carry contact info, state and inmate, since each is
        // dereferenced while building the request.
        EndpointHandler eh = new EndpointHandler(getActivity());
        //build request
        InmateDebitPaymentMinMaxRequest inmateDebitPaymentMinMaxRequest = new InmateDebitPaymentMinMaxRequest();
        // The numeric contact id is turned into a string by concatenating it with "".
        inmateDebitPaymentMinMaxRequest.setContactId(contactInfo.getContactId() + "");
        inmateDebitPaymentMinMaxRequest.setSdAccountId(inmate.getAccountId());
        inmateDebitPaymentMinMaxRequest.setAcctType(LegacyAccountType.INMATE_DEBIT.getCode());
        inmateDebitPaymentMinMaxRequest.setSiteId(inmate.getSiteId());
        inmateDebitPaymentMinMaxRequest.setAppTypeId("3");
        inmateDebitPaymentMinMaxRequest.setState(state.getCode());
        inmateDebitPaymentMinMaxRequest.setAccountPrefix(inmate.getAccountPrefix());
        inmateDebitPaymentMinMaxRequest.setIsoCountryCode(contactInfo.getIsoCountryCode());
        LogUtil.debug("Request:----->", inmateDebitPaymentMinMaxRequest.toString());
        eh.setRequest(inmateDebitPaymentMinMaxRequest);

        //fetch the min max data from the server
        eh.getEndpoint(EndpointHandler.Endpoint.PAYMENTMINMAXWITHSTIERS, progressBar, new EndpointListener<PaymentFeeResponse>() {
            // Error code 0 means usable limits, 100 gets a not-permitted dialog that ends the
            // activity, and anything else, including a null response, is routed to fail.
            @Override
            public void pass(PaymentFeeResponse paymentFeeResponse) {
                int index = 0;

                //it is possible that you get an invalid response, check
                if (paymentFeeResponse != null && paymentFeeResponse.getErrorCode() == 0) {
                    // Card types other than Visa and Mastercard are dropped here, so the switch
                    // below sees at most the entries this screen can offer.
                    paymentMinMaxList = getPaymentFeeMinMaxList(paymentFeeResponse);

                    salesTax = paymentFeeResponse.getSalesTax();

                    // The list size picks the UI: two entries let the user choose, one is selected
                    // automatically, and none shows an error. A list of any other size matches no
                    // case and leaves the radio buttons hidden.
                    switch (paymentMinMaxList.size()) {
                        // No entry is selected here; paymentMinMax stays null until the user taps
                        // a type in onClick.
                        case 2:
                            rbVisa.setVisibility(View.VISIBLE);
                            rbMastercard.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            // Example: a response with only a Mastercard entry hides the Visa row,
                            // shows and checks the Mastercard radio button, and stores that entry.
                            paymentMinMax = paymentMinMaxList.get(index);
                            if (paymentMinMax.getPaymentTypeId() == PaymentType.VISA.getPaymentType()) {
                                llMastercard.setVisibility(View.GONE);
                                rbVisa.setVisibility(View.VISIBLE);
                                rbVisa.setChecked(true);
                                // callOnClick runs onClick for this button, which goes through
                                // setPaymentType, the only place that sets the min and max error
                                // messages validate will show.
                                rbVisa.callOnClick();
                            } else {
                                llVisa.setVisibility(View.GONE);
                                rbMastercard.setVisibility(View.VISIBLE);
                                rbMastercard.setChecked(true);
                                rbMastercard.callOnClick();
                            }
                            paymentTypeSelected();
                            break;
                        // Reached when the response held no Visa or Mastercard entries, so no card
                        // type can be chosen on this screen.
                        case 0:
                            llMastercard.setVisibility(View.GONE);
                            llVisa.setVisibility(View.GONE);
                            showEndpointError(getActivity(), null);
                            break;
                    }
                } else if (paymentFeeResponse != null && paymentFeeResponse.getErrorCode() == 100) {
                    // The dialog uses the not-permitted title with the server's own message as its
                    // text.
                    ErrorMessage errorMessage = new ErrorMessage(
                        getString(R.string.not_permitted_popup_title), paymentFeeResponse.getErrorMsg()
                    );
                    showEndpointError(getActivity(), paymentFeeResponse, errorMessage, new SimpleCallback() {
                        @Override
                        public void callback1() {
                            // callback1 closes the whole activity rather than just this screen;
                            // callback2 leaves the user where they are.
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }

                        @Override
                        public void callback2() {
                        }
                    });
                } else {
                    fail(paymentFeeResponse);
                }
            }

            @Override
            public void fail(PaymentFeeResponse paymentFeeResponse) {
                showEndpointError(getActivity(), paymentFeeResponse);
            }
        });
    }

    /**
     * A null response gives an empty list, which pass treats as no usable card types.
     */
    private List<PaymentFeeMinMax> getPaymentFeeMinMaxList(PaymentFeeResponse response) {
        List<PaymentFeeMinMax> result = new ArrayList<>();
        if (response != null) {
            for (PaymentFeeMinMax paymentMinMax : response.getResultList()) {
                if (paymentMinMax.getPaymentTypeId() == PaymentType.VISA.getPaymentType() ||
                    paymentMinMax.getPaymentTypeId() == PaymentType.MASTERCARD.getPaymentType()
                ) {
                    result.add(paymentMinMax);
                }
            }
        }
        return result;
    }

    /**
     * A row tap checks its own radio button and unchecks the other. A direct tap on a radio button
     * relies on the button checking itself and only unchecks the other. Every path then reveals
     * the limits row and selects the matching entry.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next) {
            nextClicked();
        } else if (v.getId() == R.id.ll_mastercard) {
            rbMastercard.setChecked(true);
            rbVisa.setChecked(false);
            llMinmaxAmnt.setVisibility(View.VISIBLE);
            setPaymentType(PaymentType.MASTERCARD);
        } else if (v.getId() == R.id.rb_mastercard) {
            rbVisa.setChecked(false);
            llMinmaxAmnt.setVisibility(View.VISIBLE);
            setPaymentType(PaymentType.MASTERCARD);
        } else if (v.getId() == R.id.ll_visa) {
            rbVisa.setChecked(true);
            rbMastercard.setChecked(false);
            llMinmaxAmnt.setVisibility(View.VISIBLE);
            setPaymentType(PaymentType.VISA);
        } else if (v.getId() == R.id.rb_visa) {
            rbMastercard.setChecked(false);
            llMinmaxAmnt.setVisibility(View.VISIBLE);
            setPaymentType(PaymentType.VISA);
        }
    }

    /**
     * Returns without doing anything before the response has arrived. If several entries share the
     * type, the last one wins; if none match, the previous selection and messages are kept.
     */
    private void setPaymentType(PaymentType type) {
        if (paymentMinMaxList == null) {
            return;
        }

        for (PaymentFeeMinMax paymentMinMax : paymentMinMaxList) {
            if (paymentMinMax.getPaymentTypeId() == type.getPaymentType()) {
                this.paymentMinMax = paymentMinMax;
                //set the appropriate error message
                minPaymentErrorMsg = paymentMinMax.getMinPaymentErrorMsg();
                maxPaymentErrorMsg = paymentMinMax.getMaxPaymentErrorMsg();
            }
        }

        // Runs even when no entry matched, so the labels and totals are redrawn from whatever
        // entry is currently selected.
        paymentTypeSelected();
    }

    /**
     * A minimum of zero hides the min label entirely; the max label is always shown, formatted
     * with getDecimalFormat.
     */
    private void paymentTypeSelected() {
        if (paymentMinMax == null) {
            LogUtil.info(TAG, "Warning, paymentMinMax is null");
            return;
        }

        if (paymentMinMax.getMinPaymentAmt() == 0) {
            tvMin.setVisibility(View.GONE);
        } else {
            tvMin.setVisibility(View.VISIBLE);
            tvMin.setText(getString(R.string.inmate_debit_payment_details_page_min_label)
                + " " + getDecimalFormat().format(paymentMinMax.getMinPaymentAmt()));
        }
        tvMax.setText(getString(R.string.inmate_debit_payment_details_page_max_label)
            + " " + getDecimalFormat().format(paymentMinMax.getMaxPaymentAmt()));

        //update these
        updateTotalCharges();
    }



    /**
     * Recomputes fees and the total from the deposit text and the selected entry's tiers, and
     * shows or hides the fee, tax and total rows to match.
     */
    private void updateTotalCharges() {
        if (paymentMinMax == null) {
            return;
        }

        //try the decimal from the text
        String tempStr = etDepositAmount.getText().toString();
        try {
            // Empty or non-numeric input throws and is treated as a deposit of zero, so the
            // display falls back rather than failing.
            depositAmount = Double.parseDouble(tempStr);
        } catch (Exception e) {
            depositAmount = 0d;
        }

        // The fee tier is chosen by the deposit amount, so changing the deposit can change both
        // the fee and the card processing fee.
        TieredFee fee = paymentMinMax.getTieredFee(depositAmount);

        tvTransactionFees.setText(getDecimalFormat().format(fee.getFeeAmt()));

        // Example: a deposit of 50, a rate of 0.05, a fee of 3 and a card fee of 1.5 give 50 + 2.5
        // + 3 + 1.5 = 57. The field is set even when the deposit is out of range.
        totalCharges = depositAmount + salesTax * depositAmount + fee.getFeeAmt() + fee.getCardProcessingFeeAmt();

        tvTotalCharges.setText(getDecimalFormat().format(totalCharges));

        //show or hide sales tax
        if (depositAmount > 0d && salesTax != 0d) {
            // Shown only for a positive deposit with a non-zero rate, displaying the tax amount
            // (deposit times rate), not the rate.
            llSalesTax.setVisibility(View.VISIBLE);
            tvSalesTax.setText(getDecimalFormat().format(depositAmount * salesTax));
        } else {
            llSalesTax.setVisibility(View.GONE);
        }


        //validate deposit amount boundaries, this is really just to hide the values
        if (depositAmount < paymentMinMax.getMinPaymentAmt() || depositAmount > paymentMinMax.getMaxPaymentAmt()) {
            // Both bounds are inclusive: a deposit equal to the minimum or the maximum still shows
            // the fee and total rows.
            transactionFeeHolder.setVisibility(View.GONE);
            thirdPartyFeesHolder.setVisibility(View.GONE);
            totalChargesHolder.setVisibility(View.GONE);
        } else {
            transactionFeeHolder.setVisibility(View.VISIBLE);
            totalChargesHolder.setVisibility(View.VISIBLE);

            //separate the card fees
            if (paymentMinMax.isQuoteCardFeeSeparatelyFl()) {
                // When the card fee is quoted separately, it gets its own row and the transaction
                // fee row shows only the base fee.
                thirdPartyFeesHolder.setVisibility(View.VISIBLE);
                thirdPartyFees.setText(getDecimalFormat().format(fee.getCardProcessingFeeAmt()));
                tvTransactionFees.setText(getDecimalFormat().format(fee.getFeeAmt()));
            } else {
                thirdPartyFeesHolder.setVisibility(View.GONE);
                // Otherwise both fees are shown as one figure; for example, 3 and 1.5 display as a
                // single 4.5.
                double combinedFee = fee.getFeeAmt() + fee.getCardProcessingFeeAmt();
                tvTransactionFees.setText(getDecimalFormat().format(combinedFee));
            }
        }
    }

    /**
     * Ignores clicks while a request is in flight, validates, then stores the payment values in
     * the holder and moves to the summary screen.
     */
    private void nextClicked() {
        //make sure the progress bar isn't running
        if (progressBar != null && progressBar.isShown()) {
            // The shared progress bar being visible is treated as a request still running.
            LogUtil.debug(TAG, "Not allowing any clicks while endpoints are running");
            return;
        }
        //make sure that all fields are filled out, validate
        List<String> errors = validate();

        // All validation errors are shown together in one dialog, one per line, and nothing is
        // saved to the holder.
        if (errors.size() != 0) {
            StringBuilder sb = new StringBuilder();

            for (String strError : errors) {
                sb.append(strError).append('\n');
            }

            DialogUtil.getCustomDialog(getActivity(), getString(R.string.inmate_debit_payment_details_page_payment_issues_title),
                    sb.toString()).show();

            return;
        }

        //all is good, move on
        String cc = etCreditCard.getText().toString();
        String cvv = etCvvCode.getText().toString();

        //set the holder
        inmateDebitHolder.setPaymentMinMax(paymentMinMax);
        inmateDebitHolder.setDepositAmount(depositAmount);
        inmateDebitHolder.setSalesTax(salesTax);
        inmateDebitHolder.setTotalCharges(totalCharges);
        inmateDebitHolder.setCreditCardNumber(cc);
        inmateDebitHolder.setCreditCardExpirationMonth(ccExpirationMonth);
        inmateDebitHolder.setCreditCardExpirationYear(ccExpirationYear);
        inmateDebitHolder.setCreditCardCvv(cvv);

        //switch to the transaction summary screen
        FragmentManager fm = getParentFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        // The summary replaces this fragment in the same container and is added to the back stack,
        // so going back returns here with this instance's fields intact.
        transaction.replace(R.id.fl_fragment, TransactionSummaryFragment.newInstance(inmateDebitHolder), TransactionSummaryFragment.class.getName());
        transaction.addToBackStack(TransactionSummaryFragment.class.getName());

        // The commit is skipped while the activity is finishing; commitAllowingStateLoss lets it
        // proceed even after the state has been saved.
        if (!getActivity().isFinishing()) {
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Validate payment fields
     */
    private List<String> validate() {
        // Collects every problem instead of stopping at the first one, except when no payment type
        // is chosen.
        List<String> result = new ArrayList<>();

        // Must have payment options
        if (paymentMinMax == null) {
            // Returns early because the min and max checks at the end dereference paymentMinMax.
            result.add(getString(R.string.inmate_debit_payment_details_page_type_required));
            //can't continue
            return result;
        }

        // Credit card number
        String tempStr = etCreditCard.getText().toString();
        // find accepts the pattern anywhere in the text; the card watcher's output, such as
        // "1234-5678-9012-3456", satisfies it.
        String accountNumPattern = "\\d\\d\\d\\d-\\d\\d\\d\\d-\\d\\d\\d\\d-\\d\\d\\d\\d";
        Pattern p = Pattern.compile(accountNumPattern);
        Matcher m = p.matcher(tempStr);
        if (!m.find()) {
            result.add(getString(R.string.inmate_debit_payment_details_page_number_required));
        }

        // Make sure the correct card was selected
        if (rbMastercard.isChecked() && !tempStr.startsWith("5")) {
            // Only one card-type error is reported: a checked Mastercard needs a leading 5, a
            // checked Visa a leading 4, and with neither checked the number must start with 4 or
            // 5.
            result.add(getString(R.string.inmate_debit_payment_details_page_card_not_mastercard));
        } else if (rbVisa.isChecked() && !tempStr.startsWith("4")) {
            result.add(getString(R.string.inmate_debit_payment_details_page_card_not_visa));
        } else if (!tempStr.startsWith("4") && !tempStr.startsWith("5")) {
            result.add(getString(R.string.inmate_debit_payment_details_page_card_not_m_or_v));
        }

        // Validate expiration date
        tempStr = etExpirationDate.getText().toString().trim();
        // A null result marks the date as invalid; otherwise element 0 is the month and element 1
        // is the year, kept as strings for the holder.
        int[] date = CalendarUtil.validateExpirationDate(tempStr);
        if (date == null) {
            result.add(getString(R.string.inmate_debit_payment_details_page_expiration_request));
        } else {
            ccExpirationMonth = date[0] + "";
            ccExpirationYear = date[1] + "";
        }

        // 3 digits CVV, which is the card verification digit
        tempStr = etCvvCode.getText().toString();
        // find accepts any run of three digits in the field.
        accountNumPattern = "\\d\\d\\d";
        p = Pattern.compile(accountNumPattern);
        m = p.matcher(tempStr);
        if (!m.find()) {
            result.add(getString(R.string.inmate_debit_payment_details_page_cvv_required));
        }

        // Deposit amount
        tempStr = etDepositAmount.getText().toString();
        try {
            // The deposit is parsed again rather than trusting the field, so the check matches the
            // text at the moment next is pressed; bad input counts as zero.
            depositAmount = Double.parseDouble(tempStr);
        } catch (Exception e) {
            depositAmount = 0d;
        }

        //check min and max
        if (depositAmount < paymentMinMax.getMinPaymentAmt()) {
            // Example: an empty deposit with a minimum of 10 parses to 0 and adds the minimum
            // message; the maximum is checked only when the minimum passes.
            result.add(minPaymentErrorMsg);
        } else if (depositAmount > paymentMinMax.getMaxPaymentAmt()) {
            result.add(maxPaymentErrorMsg);
        }


        return result;
    }

}
