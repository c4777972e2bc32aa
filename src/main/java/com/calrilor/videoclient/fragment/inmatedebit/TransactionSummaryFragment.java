/*
 * Shows the inmate debit summary (deposit, transaction fees, optional sales tax and third-party
 * card fees, total) and submits the card payment. onCreate reads the InmateDebitHolder from the
 * arguments, onCreateView binds the views, and onActivityCreated fills them. The tiered fee for
 * the deposit amount is shown either split into card processing and transaction fees or combined,
 * depending on a flag. Submit disables the button, builds a ProductPaymentRequest from the
 * holder's billing, contact, card and inmate data, and sends it through EndpointHandler. On
 * success the transaction id is stored in the holder, the back stack is cleared and
 * ThankYouFragment replaces this page. On failure the error is shown and the button is re-enabled.
 */
package com.calrilor.videoclient.fragment.inmatedebit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.InmateDebitActivity;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.domain.appointment.BillingInfo;
import com.calrilor.videoclient.domain.enums.LegacyAccountType;
import com.calrilor.videoclient.domain.findinmate.FindInmateInmate;
import com.calrilor.videoclient.domain.inmatedebit.InmateDebitHolder;
import com.calrilor.videoclient.domain.inmatedebit.ProductPaymentRequest;
import com.calrilor.videoclient.domain.inmatedebit.ProductPaymentRequest.CcRequest;
import com.calrilor.videoclient.domain.inmatedebit.ProductPaymentRequest.Inmate;
import com.calrilor.videoclient.domain.inmatedebit.ProductPaymentRequest.PaymentInRequest;
import com.calrilor.videoclient.domain.inmatedebit.ProductPaymentResponse;
import com.calrilor.videoclient.domain.inmatedebit.ProductPaymentResponse.Transaction;
import com.calrilor.videoclient.domain.payment.ContactInfo;
import com.calrilor.videoclient.domain.payment.PaymentFeeMinMax;
import com.calrilor.videoclient.domain.payment.TieredFee;
import com.calrilor.videoclient.fragment.SupportFragment;
import com.calrilor.videoclient.services.EndpointHandler;
import com.calrilor.videoclient.services.EndpointHandler.Endpoint;
import com.calrilor.videoclient.services.EndpointListener;
import com.calrilor.videoclient.utils.LogUtil;
import com.calrilor.videoclient.utils.ThreatMetrix;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class TransactionSummaryFragment extends SupportFragment implements View.OnClickListener {


    public static final String TAG = TransactionSummaryFragment.class.getSimpleName();
    /**
     * Shared with ThankYouFragment: processPayment writes the returned transaction id into it
     * before passing it on.
     */
    private InmateDebitHolder inmateDebitHolder;
    private TextView tvInmateName;
    private TextView tvInmateId;
    private TextView tvFacility;
    private TextView tvDepositAmount;
    private TextView tvTotalCharges;
    private TextView btnSubmit;
    private TextView tvTransactionFees;
    private TextView tvSalesTax;
    /**
     * Row hidden in onActivityCreated when the holder's sales tax factor is zero.
     */
    private LinearLayout llSalesTax;
    /**
     * Made visible only when the fee settings quote the card fee separately.
     */
    private LinearLayout thirdPartyFeesHolder;
    private TextView thirdPartyFees;
    /**
     * Borrowed from the host activity in onAttach and handed to the endpoint call; while it is
     * shown, submitClicked ignores clicks.
     */
    private ProgressBar progressBar;

    /**
     * This method will instantiate this class and set the arguments to what was
     * passed in
     *
     * @return This will return the newly created instance of this class.
     */
    public static TransactionSummaryFragment newInstance(InmateDebitHolder inmateDebitHolder) {
        final TransactionSummaryFragment newFragment = new TransactionSummaryFragment();
        final Bundle args = new Bundle();
        args.putSerializable("inmateDebitHolder", inmateDebitHolder);
        newFragment.setArguments(args);
        return newFragment;
    }

    /**
     * This method will override the onCreateView in the base class and perform
     * any view linking or creation
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInState) {
        final View rootView = inflater.inflate(R.layout.fragment_inmatedebit_transactionsummary,
                container, false);
        tvInmateName = rootView.findViewById(R.id.tv_inmate_name);
        tvInmateId = rootView.findViewById(R.id.tv_inmate_id);
        tvFacility = rootView.findViewById(R.id.tv_facility);
        tvDepositAmount = rootView.findViewById(R.id.tv_deposit_amount);
        llSalesTax = rootView.findViewById(R.id.ll_sales_tax);
        tvSalesTax = rootView.findViewById(R.id.tv_sales_tax);
        tvTransactionFees = rootView.findViewById(R.id.tv_transaction_fees);
        tvTotalCharges = rootView.findViewById(R.id.tv_total_charges);
        btnSubmit = rootView.findViewById(R.id.btn_submit);
        thirdPartyFeesHolder = rootView.findViewById(R.id.thirdPartyFeesHolder);
        thirdPartyFees = rootView.findViewById(R.id.thirdPartyFees);

        return rootView;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        btnSubmit.setOnClickListener(this);
        STouchListener.setColorFilter(btnSubmit, -13331423,
                PorterDuff.Mode.SRC_ATOP);


        // From here on the holder must be non-null.
        tvInmateName.setText(inmateDebitHolder.getInmate().getFirstName() + " " + inmateDebitHolder.getInmate().getLastName());
        tvInmateId.setText(inmateDebitHolder.getInmate().getJid());
        tvFacility.setText(inmateDebitHolder.getInmate().getSiteName());

        double depositAmt = inmateDebitHolder.getDepositAmount();

        tvDepositAmount.setText(getDecimalFormat().format(depositAmt));
        tvTotalCharges.setText(getDecimalFormat().format(inmateDebitHolder.getTotalCharges()));
        // The sales tax value is a factor applied to the deposit, for example 0.07 × 20.00 shows
        // 1.40. A zero factor hides the whole row instead.
        if (inmateDebitHolder.getSalesTax() != 0)
            tvSalesTax.setText(getDecimalFormat().format(inmateDebitHolder.getDepositAmount() * inmateDebitHolder.getSalesTax()));
        else llSalesTax.setVisibility(View.GONE);

        PaymentFeeMinMax feeMinMax = inmateDebitHolder.getPaymentMinMax();
        // The fee tier is chosen by deposit amount; processPayment asks for the same tier, so the
        // fees sent match the fees shown.
        TieredFee tieredFee = feeMinMax.getTieredFee(depositAmt);


        if (feeMinMax.isQuoteCardFeeSeparatelyFl()) {
            thirdPartyFeesHolder.setVisibility(View.VISIBLE);
            thirdPartyFees.setText(getDecimalFormat().format(tieredFee.getCardProcessingFeeAmt()));
            tvTransactionFees.setText(getDecimalFormat().format(tieredFee.getFeeAmt()));
        } else {
            // Combined case: a fee of 2.00 plus a card fee of 1.50 shows as 3.50, and the
            // third-party row keeps its layout visibility.
            double totalFees = tieredFee.getFeeAmt() + tieredFee.getCardProcessingFeeAmt();
            tvTransactionFees.setText(getDecimalFormat().format(totalFees));
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug(TAG, "Starting TransactionSummaryFragment");

        try {
            // The back stack is popped only when an exception reaches the catch, for example when
            // the arguments are null; a missing key just leaves the holder null.
            inmateDebitHolder = (InmateDebitHolder) getArguments().getSerializable("inmateDebitHolder");
        } catch (Exception e) {
            LogUtil.error(TAG, "Error no inmatedebitholder passed in");
            if (getActivity() != null && !getActivity().isFinishing())
                getParentFragmentManager().popBackStack();

        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() != null) {
            progressBar = ((InmateDebitActivity) requireActivity()).getProgressBar();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The title and step 5 are set on every resume, so they are restored when the user returns
        // to this page.
        if (getActivity() != null && getActivity() instanceof InmateDebitActivity) {
            ((InmateDebitActivity) getActivity()).setFragmentTitle(R.string.inmate_debit_transaction_summary_page_top_label);
            ((InmateDebitActivity) getActivity()).setOnStep(5);
        }
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();

        if (viewId == R.id.btn_submit) {
            submitClicked();

        }
    }


    /**
     * This method is called when the user clicks the SUBMIT buttion, we will process the payment
     */
    private synchronized void submitClicked() {

        // The progress bar may still be null here, because onAttach sets it only when an activity
        // is present.
        if (progressBar != null && progressBar.isShown()) {
            LogUtil.debug(TAG, "Not allowing any clicks while endpoints are running");
            return;
        }

        btnSubmit.setOnClickListener(null); // remove listeners, this should stop double click
        btnSubmit.setOnTouchListener(null);
        // The grey tint marks the button as disabled; resetButton clears it if the payment fails.
        btnSubmit.getBackground().setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);

        processPayment();

    }

    private void processPayment() {
        final ContactInfo contactInfo = inmateDebitHolder.getContactInfo();
        final BillingInfo billingInfo = inmateDebitHolder.getBillingInfo();
        final FindInmateInmate findInmateInmate = inmateDebitHolder.getInmate();
        final PaymentFeeMinMax feeMinmax = inmateDebitHolder.getPaymentMinMax();
        final String creditCardCvv = inmateDebitHolder.getCreditCardCvv();
        final String creditCardNum = inmateDebitHolder.getCreditCardNumber();
        final String creditCardMonth = inmateDebitHolder.getCreditCardExpirationMonth();
        final String creditCardYear = inmateDebitHolder.getCreditCardExpirationYear();

        final double totalCharges = inmateDebitHolder.getTotalCharges();
        final double depositAmount = inmateDebitHolder.getDepositAmount();
        // The tax amount is the factor times the deposit, computed in double and rounded below.
        final double salesTax = inmateDebitHolder.getSalesTax() * depositAmount;


        // The result is rounded to cents with banker's rounding, so 0.125 becomes 0.12 and 0.135
        // becomes 0.14.
        final BigDecimal bdSalesTax = new BigDecimal(salesTax).setScale(2, RoundingMode.HALF_EVEN);

        final EndpointHandler endpointHandler = new EndpointHandler(getActivity());
        final ProductPaymentRequest request = new ProductPaymentRequest();

        TieredFee tieredFee = feeMinmax.getTieredFee(depositAmount);

        final PaymentInRequest productPaymentRequest = request.new PaymentInRequest();
        // The total comes from the holder as computed on earlier pages and is not recomputed from
        // the parts here.
        productPaymentRequest.setTotalAmount(totalCharges);
        productPaymentRequest.setPaymentAmount(depositAmount);
        productPaymentRequest.setPaymentTypeId(feeMinmax.getPaymentTypeId());
        productPaymentRequest.setFeeAmount(tieredFee.getFeeAmt());
        productPaymentRequest.setCardProcessingFeeAmount(tieredFee.getCardProcessingFeeAmt());
        productPaymentRequest.setSalesTax(bdSalesTax.doubleValue());


        productPaymentRequest.setfName(billingInfo.getFirstname());
        productPaymentRequest.setlName(billingInfo.getLastname());
        productPaymentRequest.setAddress1(billingInfo.getAddress1());
        productPaymentRequest.setAddress2(billingInfo.getAddress2());
        productPaymentRequest.setCity(billingInfo.getCity());
        productPaymentRequest.setState(billingInfo.getState());
        productPaymentRequest.setPostal(billingInfo.getZip());
        productPaymentRequest.setPhNumber(contactInfo.getPhoneNumber());
        productPaymentRequest.setDialCode(contactInfo.getDialCode());
        productPaymentRequest.setIsoCountryCode(billingInfo.getIsoCountryCode());
        productPaymentRequest.setTransactionRequestID(ThreatMetrix.SESSION_ID);

        // CcRequest, PaymentInRequest and Inmate are inner classes, so they are created through
        // the enclosing request instance.
        final CcRequest ccRequest = request.new CcRequest();
        ccRequest.setCreditCardNumber(creditCardNum);
        ccRequest.setCardCVV(creditCardCvv);
        ccRequest.setCardExpiryMth(creditCardMonth);
        ccRequest.setCardExpiryYr(creditCardYear);

        final Inmate inmate = request.new Inmate();
        inmate.setFirstName(findInmateInmate.getFirstName());
        inmate.setLastName(findInmateInmate.getLastName());
        inmate.setJid(findInmateInmate.getJid());
        inmate.setSiteId(findInmateInmate.getSiteId());
        inmate.setSiteName(findInmateInmate.getSiteName());

        // Appending "" turns the ids into strings; a null value would become the text "null".
        request.setContactId(contactInfo.getContactId() + "");
        request.setAccountId(findInmateInmate.getAccountId() + "");
        request.setAcctType(LegacyAccountType.INMATE_DEBIT.getCode());
        request.setEmailAddress(contactInfo.getEmailAddress());
        request.setAccountPrefix(findInmateInmate.getAccountPrefix());
        request.setPaymentInRequest(productPaymentRequest);
        request.setCcRequest(ccRequest);
        request.setInmate(inmate);

        // the request carries card data, so its content is not logged
        LogUtil.debug(TAG, "Sending product payment request");
        endpointHandler.setRequest(request);
        // The progress bar passed here is the same one submitClicked checks to block repeated
        // submits.
        endpointHandler.getEndpoint(Endpoint.PRODUCT_PROCESSPAYMENT, progressBar, new EndpointListener<ProductPaymentResponse>() {

            @Override
            public void fail(final ProductPaymentResponse theResponse) {
                // This can also be called from pass with a null or error response; resetButton
                // then lets the user submit again.
                final Activity activity = getActivity();
                showEndpointError(activity, theResponse);
                resetButton();
            }

            @Override
            public void pass(ProductPaymentResponse pResponse) {
                // The payment counts as successful only when the response is non-null and the
                // error code is 0; anything else goes to fail.
                if (pResponse != null && pResponse.getErrorCode() == 0) {
                    final Transaction result = pResponse.getResult();
                    inmateDebitHolder.setTransactionId(result.getTransactionField());
                    try {
                        // The back stack is cleared first, so the earlier steps of the paid flow
                        // cannot be reached from the thank-you page.
                        clearBackStack();
                        final FragmentTransaction fragTrans = getParentFragmentManager().beginTransaction();
                        fragTrans.replace(R.id.fl_fragment, ThankYouFragment.newInstance(inmateDebitHolder));
                        // State loss is allowed because this callback may arrive after the
                        // activity saved its state. Any exception, such as a missing activity, is
                        // caught and printed.
                        if (!getActivity().isFinishing())
                            fragTrans.commitAllowingStateLoss();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                } else {
                    fail(pResponse);
                }

            }

        });


    }

    /**
     * Undoes the disabling in submitClicked by restoring the click listener and the normal tint.
     */
    private void resetButton() {
        btnSubmit.setOnClickListener(this);
        btnSubmit.getBackground().clearColorFilter();
        STouchListener.setColorFilter(btnSubmit, -13331423,
                PorterDuff.Mode.SRC_ATOP);
    }
}
