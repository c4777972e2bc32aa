/*
 * Shows the confirmation screen for buying an e-message stamp package and then runs the purchase.
 * The EmDataHolder passed in the arguments holds the purchase state. This screen adds the payment
 * fee and the calculated payment summary to it, and processPayment later reads both back. On start
 * it fetches the fee only when none is cached, then calls the calculate endpoint and shows the
 * amounts, and only then enables the confirm button. When the user confirms a new card marked to
 * be saved, AgreementActivity runs first and its reference code goes into the purchase request. A
 * successful purchase clears the back stack and shows EmCompleteStampsFragment.
 */
package com.calrilor.videoclient.fragment.emessage;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.AgreementActivity;
import com.calrilor.videoclient.activity.BaseActivity;
import com.calrilor.videoclient.adapters.TaxBreakdownAdapter;
import com.calrilor.videoclient.controls.EmDialog;
import com.calrilor.videoclient.controls.callback.SimpleCallback;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.domain.BaseResponse;
import com.calrilor.videoclient.domain.CalculateRequest;
import com.calrilor.videoclient.domain.MinMaxFeeRequest;
import com.calrilor.videoclient.domain.PaymentSummaryResponse;
import com.calrilor.videoclient.domain.TaxDetail;
import com.calrilor.videoclient.domain.agreements.AgreementDataHolder;
import com.calrilor.videoclient.domain.appointment.BillingInfo;
import com.calrilor.videoclient.domain.emessage.EmDataHolder;
import com.calrilor.videoclient.domain.emessage.EmInmate;
import com.calrilor.videoclient.domain.emessage.EmPaymentRequest;
import com.calrilor.videoclient.domain.emessage.EmStampPackage;
import com.calrilor.videoclient.domain.enums.LegacyAccountType;
import com.calrilor.videoclient.domain.inmatedebit.ProductPaymentRequest;
import com.calrilor.videoclient.domain.payment.ContactInfo;
import com.calrilor.videoclient.domain.payment.CreditCardPaymentInfo;
import com.calrilor.videoclient.domain.payment.PaymentFeeMinMax;
import com.calrilor.videoclient.domain.payment.PaymentFeeMinMaxResponse;
import com.calrilor.videoclient.domain.payment.PaymentSummary;
import com.calrilor.videoclient.domain.payment.ServiceProduct;
import com.calrilor.videoclient.fragment.SupportFragment;
import com.calrilor.videoclient.services.EndpointHandler;
import com.calrilor.videoclient.services.EndpointListener;
import com.calrilor.videoclient.utils.COFUtil;
import com.calrilor.videoclient.utils.DialogUtil;
import com.calrilor.videoclient.utils.GlobalDataUtil;
import com.calrilor.videoclient.utils.LogUtil;
import com.calrilor.videoclient.utils.ThreatMetrix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The confirm button is its own click target, so enableNext only has to attach or detach this
 * fragment as the listener.
 */
public class EmConfirmStampsFragment extends SupportFragment implements View.OnClickListener {
    public static final String TAG = "EmConfirmStampsFragment";

    /**
     * Read in onCreate and shared by every step; the endpoint callbacks write the fee and the
     * summary into it, and processPayment builds its request from those stored values.
     */
    private EmDataHolder dataHolder;
    private TextView tvStamps, tvStampsAmt, tvNotSavingCard;
    private TextView tvTransactionFeeAmt, tvTax, tvTaxAmt;
    private TextView tvCredit, tvCreditAmt, tvTotalAmt, tvConfirm;
    /**
     * Markers substituted for the {expand} token of the tax label by setExpandCollapseText,
     * showing whether tapping the label opens or closes the tax breakdown.
     */
    private String expand = "(+)";
    private String collapse = "(-)";
    /**
     * Flipped on each tap of the tax label; displayPayment reads it when it re-renders, so the
     * chosen state holds until the fragment is recreated.
     */
    private boolean taxDetailsExpanded = false;
    /**
     * One list instance that the adapter is given, refilled in place on each successful calculate
     * call.
     */
    private List<TaxDetail> taxDetailList = new ArrayList<>();
    private TaxBreakdownAdapter taxBreakdownAdapter;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;

    /**
     * Stores the holder under the key "dataHolder", the same key onCreate reads back, so
     * EmDataHolder must stay Serializable.
     */
    public static EmConfirmStampsFragment newInstance(EmDataHolder dataHolder) {
        EmConfirmStampsFragment fragment = new EmConfirmStampsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("dataHolder", dataHolder);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so tvConfirm exists; the button stays disabled until the
        // calculate call succeeds.
        enableNext(false);
        // A holder that already carries a fee skips the fee request and goes straight to
        // calculation; otherwise the fee request chains into calculatePayment itself.
        if (dataHolder.getPaymentFeeMinMax() == null) {
            getMinMaxFeeWithSalesTax();
        } else {
            calculatePayment();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug(TAG, "Starting EmConfirmStampsFragment");
        // When nothing was passed, this screen is popped off the back stack unless the activity is
        // already finishing.
        dataHolder = (EmDataHolder) getArguments().getSerializable("dataHolder");
        if (dataHolder == null) {
            LogUtil.error(TAG, "Error no data holder passed in");
            if (!(getActivity().isFinishing())) {
                getParentFragmentManager().popBackStack();
            }
        }
    }

    /**
     * Get the payment fee min/max with sales tax, then calculate the payment
     */
    private void getMinMaxFeeWithSalesTax() {
        // Fetches the fee for the stored card's payment type at the inmate's site; without contact
        // info the user is logged out and no request is sent.
        GlobalDataUtil globalDataUtil = GlobalDataUtil.getInstance(getActivity());
        ContactInfo contactInfo = globalDataUtil.getContactInfo();
        if (contactInfo == null) {
            Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin");
            ((BaseActivity) getActivity()).logout(null);
            return;
        }
        ServiceProduct serviceProduct = contactInfo.getServiceProduct(LegacyAccountType.EMESSAGE);
        CreditCardPaymentInfo creditCardPaymentInfo = dataHolder.getStoredPaymentInfo();

        MinMaxFeeRequest request = new MinMaxFeeRequest();
        request.setAcctId("" + serviceProduct.getAccountId());
        request.setAcctType(LegacyAccountType.EMESSAGE);
        request.setSiteId(dataHolder.getInmate().getSiteId());
        // The payment type is read from the stored card info, so this path expects
        // getStoredPaymentInfo to be set.
        request.setPaymentTypeId(creditCardPaymentInfo.getCreditCardTypeId());

        EndpointHandler handler = new EndpointHandler(getActivity());
        handler.setRequest(request);
        // The progress bar is handed to the handler, which shows it while the request runs.
        handler.getEndpoint(EndpointHandler.Endpoint.PAYMENTMINMAXWITHSALESTAX, progressBar, new EndpointListener<PaymentFeeMinMaxResponse>() {
            @Override
            public void fail(PaymentFeeMinMaxResponse baseResponse) {
                LogUtil.debug(TAG, "PaymentFeeMinMax Fail!");
                showEndpointError(getActivity(), baseResponse);
            }

            @Override
            public void pass(PaymentFeeMinMaxResponse paymentFeeMinMaxResponse) {
                // A response that arrives in pass but carries a nonzero error code goes through
                // fail, so the user sees the same error display either way.
                if (paymentFeeMinMaxResponse.getErrorCode() != 0) {
                    fail(paymentFeeMinMaxResponse);
                    return;
                }
                LogUtil.debug(TAG, "PaymentFeeMinMax Completed!");
                // Only the first entry of the result list is kept. calculatePayment runs only
                // after it is stored, because the calculate request reads its fee amount.
                dataHolder.setPaymentFeeMinMax(paymentFeeMinMaxResponse.getResultList().get(0));
                calculatePayment();
            }
        });
    }

    /**
     * Get the PaymentSummary with tax breakdown etc.
     */
    private void calculatePayment() {
        // Asks the server for the payment summary: package price plus fee, with sales tax from the
        // contact's postal and country codes, less any account credit.
        GlobalDataUtil globalDataUtil = GlobalDataUtil.getInstance(getActivity());
        ContactInfo contactInfo = globalDataUtil.getContactInfo();

        if (contactInfo == null) {
            LogUtil.error(TAG, "ERROR: Contact info is now null, user needs to relogin");
            ((BaseActivity) getActivity()).logout(null);
            return;
        }

        ServiceProduct serviceProduct = contactInfo.getServiceProduct(LegacyAccountType.EMESSAGE);
        BillingInfo billingInfo = dataHolder.getBillingInfo();
        EmStampPackage emStampPackage = dataHolder.getStampPackage();

        CalculateRequest request = new CalculateRequest();
        // The numeric account id is turned into a string by concatenating it with an empty string.
        request.setAcctId("" + serviceProduct.getAccountId());
        request.setAcctType(LegacyAccountType.EMESSAGE);
        request.setZipCode(contactInfo.getPostalCode());
        // With no package selected the amount is left at whatever the request object holds by
        // default.
        if (emStampPackage != null) {
            request.setAmount(emStampPackage.getPrice());
        }
        // Credit is always requested, so the summary can come back with a positive
        // creditAmountApplied that displayPayment then shows.
        request.setUseCredit(true);
        request.setIsoCountryCode(contactInfo.getIsoCountryCode());
        request.setFeeAmount(dataHolder.getPaymentFeeMinMax().getFeeAmt());

        EndpointHandler handler = new EndpointHandler(getActivity());
        handler.setRequest(request);
        handler.getEndpoint(EndpointHandler.Endpoint.CALCULATE, progressBar, new EndpointListener<PaymentSummaryResponse>() {
            @Override
            public void pass(PaymentSummaryResponse paymentSummaryResponse) {
                if (paymentSummaryResponse.getErrorCode() != 0) {
                    fail(paymentSummaryResponse);
                    return;
                }
                LogUtil.debug(TAG, "PaymentSummary Completed!");
                PaymentSummary paymentSummary = paymentSummaryResponse.getResult();
                dataHolder.setPaymentSummary(paymentSummary);
                taxDetailList.clear();
                // The list is cleared before the summary's tax array is added, so repeated calls
                // never stack up duplicate rows.
                taxDetailList.addAll(Arrays.asList(paymentSummary.getTaxDetails()));
                // The adapter is only created when there are tax rows; with none, the recycler has
                // no adapter and displayPayment attaches no toggle to the tax label.
                if (taxDetailList.size()>0){
                    taxBreakdownAdapter = new TaxBreakdownAdapter(taxDetailList,true);
                    recyclerView.setAdapter(taxBreakdownAdapter);
                }
                displayPayment(paymentSummary);
                // Enabling confirm only after a summary is stored ensures onClick and
                // processPayment always find getPaymentSummary filled.
                enableNext(true);
            }

            @Override
            public void fail(PaymentSummaryResponse baseResponse) {
                LogUtil.debug(TAG, "PaymentSummary Fail!");
                showEndpointError(getActivity(), baseResponse);
            }
        });

    }

    /**
     * Fills every amount label from the package, the cached fee and the summary. Each amount uses
     * "$%.2f" in the default locale, so 12.5 shows as "$12.50", or "$12,50" where a comma is the
     * decimal mark.
     */
    private void displayPayment(PaymentSummary paymentSummary) {
        EmStampPackage emStampPackage = dataHolder.getStampPackage();
        PaymentFeeMinMax paymentFeeMinMax = dataHolder.getPaymentFeeMinMax();
        String str = getString(R.string.emessaging_purchase_stamps_payment_summary_page_stamps_label);
        // The {amount} token in the label resource is replaced with the stamp count, e.g. 20
        // stamps gives the label with "20" in place of the token.
        tvStamps.setText(str.replace("{amount}", String.valueOf(emStampPackage.getStamps())));
        tvStampsAmt.setText(String.format(Locale.getDefault(), "$%.2f", emStampPackage.getPrice()));
        tvTransactionFeeAmt.setText(String.format(Locale.getDefault(), "$%.2f", paymentFeeMinMax.getFeeAmt()));
        tvTaxAmt.setText(String.format(Locale.getDefault(), "$%.2f", paymentSummary.getSalesTaxAmount()));

        // The credit row is revealed only for a positive credit, shown in parentheses as a
        // deduction, e.g. 3.0 becomes "($3.00)". Nothing here hides it again.
        if (paymentSummary.getCreditAmountApplied() > 0.00) {
            tvCreditAmt.setText(String.format(Locale.getDefault(), "($%.2f)", paymentSummary.getCreditAmountApplied()));
            tvCredit.setVisibility(View.VISIBLE);
            tvCreditAmt.setVisibility(View.VISIBLE);
        }
        tvTotalAmt.setText(String.format(Locale.getDefault(), "$%.2f", paymentSummary.getAmountWithTax()));
        // An exact total of zero reveals the note about the card not being saved.
        if (paymentSummary.getAmountWithTax() == 0) {
            tvNotSavingCard.setVisibility(View.VISIBLE);
        }
        // Each tap flips the flag and calls this method again with the same summary. That rewrites
        // all labels, sets the marker and recycler visibility, and re-attaches this listener.
        if (taxDetailList.size() > 0) {
            if (taxDetailsExpanded) {
                setExpandCollapseText(collapse);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                setExpandCollapseText(expand);
                recyclerView.setVisibility(View.GONE);
            }
            tvTax.setOnClickListener(view -> {
                taxDetailsExpanded = !taxDetailsExpanded;
                displayPayment(paymentSummary);
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the views that the endpoint callbacks and displayPayment write to; the tax
        // breakdown starts hidden until the user expands it.
        View v = inflater.inflate(R.layout.fragment_emconfirmstamps, container, false);
        progressBar = v.findViewById(R.id.progressBar);
        tvConfirm = v.findViewById(R.id.tv_confirm);
        tvStamps = v.findViewById(R.id.tv_stamps);
        tvStampsAmt = v.findViewById(R.id.tv_stamps_amt);
        tvTransactionFeeAmt = v.findViewById(R.id.tv_transactin_fee_amt);
        tvTax = v.findViewById(R.id.tv_tax);
        tvTaxAmt = v.findViewById(R.id.tv_tax_amt);
        tvCredit = v.findViewById(R.id.tv_credit);
        tvCreditAmt = v.findViewById(R.id.tv_credit_amt);
        tvTotalAmt = v.findViewById(R.id.tv_total_amt);
        tvNotSavingCard = v.findViewById(R.id.not_saving_card);
        recyclerView = v.findViewById(R.id.tax_details);
        // Hidden until a summary with tax rows arrives and the user expands it.
        recyclerView.setVisibility(View.GONE);
        return v;
    }

    /**
     * Swaps the marker into the {expand} token of the label resource and parses the result as HTML
     * in legacy mode, so markup in the resource is rendered on the label.
     */
    private void setExpandCollapseText(String toggleText) {
        String str = getString(R.string.emessaging_purchase_stamps_payment_summary_page_taxes_label_expand);
        str = str.replace("{expand}", toggleText);
        tvTax.setText(HtmlCompat.fromHtml(str, HtmlCompat.FROM_HTML_MODE_LEGACY));
    }

    /**
     * true gives a green background, this fragment as click listener and pressed-state colours
     * through STouchListener. false greys the button and removes both listeners, so taps do
     * nothing while a request is pending.
     */
    private void enableNext(boolean val) {
        if (val) {
            tvConfirm.setBackgroundResource(R.color.calrilor_green);
            tvConfirm.setOnClickListener(this);
            STouchListener.setBackground(tvConfirm, getResources().getColor(R.color.calrilor_green_clicked), getResources().getColor(R.color.calrilor_green));
        } else {
            tvConfirm.setBackgroundResource(R.color.calrilor_green_notclickable);
            tvConfirm.setOnClickListener(null);
            tvConfirm.setOnTouchListener(null);
        }
    }

    @Override
    public void onClick(View view) {
        // A zero total is purchased at once, with no agreement. A nonzero total paid with a new
        // card marked to be saved opens the agreement first. Every other case is purchased at once
        // with a null reference code.
        if (view.getId() == R.id.tv_confirm) {

            PaymentSummary paymentSummary = dataHolder.getPaymentSummary();
            ProductPaymentRequest emProductPaymentRequest = dataHolder.getProductPaymentRequest();
            if (paymentSummary.getAmountWithTax() == 0) {
                processPayment(null);
            } else {
                if (emProductPaymentRequest != null && emProductPaymentRequest.getCcRequest() != null && emProductPaymentRequest.getCcRequest().isSaveCreditCard()) {
                    showAgreement();
                } else {
                    processPayment(null);
                }
            }
        }
    }

    //emProductPaymentRequest is null when using stored credit card info
    private void processPayment(String verbiageReferenceCode) {
        // Disabled at once so a second tap cannot send a duplicate purchase; only the failure path
        // turns it back on.
        enableNext(false);

        GlobalDataUtil globalDataUtil = GlobalDataUtil.getInstance(getActivity());
        ContactInfo contactInfo = globalDataUtil.getContactInfo();

        if (contactInfo == null) {
            Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin");
            ((BaseActivity) getActivity()).logout(null);
            return;
        }

        ServiceProduct serviceProduct = contactInfo.getServiceProduct(LegacyAccountType.EMESSAGE);
        EmStampPackage emStampPackage = dataHolder.getStampPackage();
        BillingInfo billingInfo = dataHolder.getBillingInfo();
        PaymentFeeMinMax paymentFeeMinMax = dataHolder.getPaymentFeeMinMax();
        EmInmate emInmate = dataHolder.getInmate();
        ProductPaymentRequest emProductPaymentRequest = dataHolder.getProductPaymentRequest();
        CreditCardPaymentInfo creditCardPaymentInfo = dataHolder.getStoredPaymentInfo();
        PaymentSummary paymentSummary = dataHolder.getPaymentSummary();

        // The outer request carries the agreement reference code, facility and package; the nested
        // EmPayment carries the contact, billing address, amounts and card.
        EmPaymentRequest emRequest = new EmPaymentRequest();
        emRequest.setVerbiageReferenceCode(verbiageReferenceCode);
        emRequest.setFacilityId(emInmate.getFacilityId());
        emRequest.setPackageId(emStampPackage.getPackageId());

        EmPaymentRequest.EmPayment request = new EmPaymentRequest.EmPayment();
        request.setContactId(contactInfo.getContactId());
        request.setAccountId(serviceProduct.getAccountId());

        request.setEmailAddress(contactInfo.getEmailAddress());
        request.setAccountStr("" + serviceProduct.getAccountId());
        request.setAcctType("EMESSAGE");

        request.setFirstName(billingInfo.getFirstname());
        request.setLastName(billingInfo.getLastname());
        request.setAddress1(billingInfo.getAddress1());
        request.setAddress2(billingInfo.getAddress2());
        request.setCity(billingInfo.getCity());
        request.setState(billingInfo.getState());
        request.setZipCode(billingInfo.getZip());
        request.setIsoCountryCode(billingInfo.getIsoCountryCode());
        request.setPhone(contactInfo.getPhoneNumber());
        request.setDialCode(contactInfo.getDialCode());
        // The amounts are copied from the stored summary, so the charge matches the figures shown
        // on screen.
        request.setPaymentAmount(paymentSummary.getAmount());
        request.setFeeAmount(paymentSummary.getFeeAmount());
        request.setSalesTaxAmount(paymentSummary.getSalesTaxAmount());
        request.setTotalAmount(paymentSummary.getAmountWithTax());
        request.setCreditAmount(paymentSummary.getCreditAmountApplied());
        // A newly entered card takes its payment type from the fee result and its number, expiry,
        // CVV and save flag from the entered request. Otherwise the stored card's fields are sent
        // and useCardOnFile is set.
        if (emProductPaymentRequest != null && emProductPaymentRequest.getCcRequest() != null) {
            ProductPaymentRequest.CcRequest ccInfo = emProductPaymentRequest.getCcRequest();
            request.setPaymentTypeId(paymentFeeMinMax.getPaymentTypeId());
            request.setCreditCardType(paymentFeeMinMax.getPaymentTypeId() + "");
            request.setCreditCardNumber(ccInfo.getCreditCardNumber());
            request.setCardExpireMonth(ccInfo.getCardExpiryMth());
            request.setCardExpireYear(ccInfo.getCardExpiryYr());
            request.setCardCVV(ccInfo.getCardCVV());
            request.setCreateUpdatePaymentInfo(ccInfo.isSaveCreditCard());
        } else {
            request.setPaymentTypeId(creditCardPaymentInfo.getCreditCardTypeId());
            request.setCreditCardType(creditCardPaymentInfo.getCreditCardTypeId() + "");
            request.setCardCVV(creditCardPaymentInfo.getCreditCardDs());
            request.setCardExpireMonth(creditCardPaymentInfo.getCreditCardExpireMonth());
            request.setCardExpireYear(creditCardPaymentInfo.getCreditCardExpireYear());
            request.setCreditCardNumber(creditCardPaymentInfo.getCreditCardNumber());
            request.setUseCardOnFile(true);
        }

        request.setAdditionalFeeAmount(0);
        request.setCardOnFileProviderId(0);
        // The ThreatMetrix session id is sent as the transaction request id.
        request.setTransactionRequestId(ThreatMetrix.SESSION_ID);
        request.setPaymentSource("Mobile");
        emRequest.setPaymentRequest(request);

        EndpointHandler handler = new EndpointHandler(getActivity());
        handler.setRequest(emRequest);
        handler.getEndpoint(EndpointHandler.Endpoint.EMESSAGE_STAMP_PURCHASE, progressBar, new EndpointListener<BaseResponse>() {
            @Override
            public void pass(BaseResponse baseResponse) {
                // A null response or a nonzero error code is handled as a failure.
                if (baseResponse == null || baseResponse.getErrorCode() != 0) {
                    fail(baseResponse);
                    return;
                }
                paymentProcessed();
            }

            @Override
            public void fail(BaseResponse baseResponse) {
                // Both callbacks are empty, so the dialog only informs; closing it triggers
                // nothing.
                EmDialog dia = new EmDialog(getActivity(), new SimpleCallback() {
                    @Override
                    public void callback1() {
                    }

                    @Override
                    public void callback2() {
                    }
                });
                String err;
                // The server message is shown when it is present and non-empty; otherwise a
                // generic text is used.
                if (baseResponse != null && baseResponse.getErrorMsg() != null && !baseResponse.getErrorMsg().equals("")) {
                    err = baseResponse.getErrorMsg();
                } else {
                    err = "Payment Failed.";
                }
                dia.setTitle("Payment Error", EmDialog.TitleStyle.RED);
                dia.setMessage(err);
                dia.setButton("OK", EmDialog.ButtonConfig.BUTTON_DARK_RED);
                dia.show();
                // Re-enabled so the user can retry with the same summary.
                enableNext(true);
            }
        });
    }

    private void paymentProcessed() {
        // Pops the whole back stack inclusively, so Back cannot return into the purchase flow.
        // Then the container fl_fragment is replaced with the completion screen, which gets the
        // same holder.
        FragmentManager fm = getParentFragmentManager();
        //reset the stack before we start showing the next screen
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fl_fragment, EmCompleteStampsFragment.newInstance(dataHolder));
        //don't commit if activity is closing
        if (!(getActivity().isFinishing())) {
            // State loss is allowed because the purchase may finish after the activity has saved
            // its state; the transaction is skipped entirely when the activity is finishing.
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Reached only from onClick when the new card is marked to be saved, so getCcRequest is
     * non-null here. It fills the shared agreement holder with the provider name, part of the card
     * number and the expiry date, then starts AgreementActivity for a result.
     */
    private void showAgreement() {
        //make use of a common agreement screen.
        AgreementDataHolder agreementDataHolder = COFUtil.Companion.getEMAgreementDataHolder(getActivity());
        //show agreement.  set credit card details
        PaymentFeeMinMax paymentFeeMinMax = dataHolder.getPaymentFeeMinMax();
        ProductPaymentRequest emProductPaymentRequest = dataHolder.getProductPaymentRequest();
        ProductPaymentRequest.CcRequest ccRequest = emProductPaymentRequest.getCcRequest();
        agreementDataHolder.setCreditCardType(paymentFeeMinMax.getCardProviderName());
        // Passes the card number from index 15 to the end; a number shorter than 15 characters
        // makes substring throw StringIndexOutOfBoundsException.
        agreementDataHolder.setCreditCardNum(ccRequest.getCreditCardNumber().substring(15));
        // The day is set to the first of the month and month and year are set; the time of the
        // expiry date comes from the current moment.
        Calendar cal = Calendar.getInstance();
        // The day is set to 1 so the lenient Calendar does not roll over. Without it, a current
        // day of 31 combined with an expiry month of 30 days would move to the following month
        // when getTime resolves the fields.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // Calendar months are zero-based, so an expiry month string "07" becomes 6. A non-numeric
        // month or year makes parseInt throw NumberFormatException.
        cal.set(Calendar.MONTH, Integer.parseInt(ccRequest.getCardExpiryMth()) - 1);
        cal.set(Calendar.YEAR, Integer.parseInt(ccRequest.getCardExpiryYr()));
        agreementDataHolder.setCreditCardDate(cal.getTime());

        Intent intent = new Intent(getActivity(), AgreementActivity.class);
        intent.putExtra(AgreementDataHolder.Companion.getAGREEMENT_DATA_HOLDER(), agreementDataHolder);
        // The result comes back to onActivityResult, matched by this same request code.
        startActivityForResult(intent, AgreementActivity.Companion.getRequestCodeAgreement());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are left to the superclass call above.
        if (requestCode == AgreementActivity.Companion.getRequestCodeAgreement()) {
            if (resultCode == AgreementActivity.Companion.getResultCodeAccepted()) {
                // Acceptance is honoured only when the result carries a non-empty
                // verbiageReferenceCode, which becomes the purchase's reference code; otherwise an
                // error dialog is shown and nothing is charged.
                if (data.hasExtra("verbiageReferenceCode") && !"".equals(data.getStringExtra("verbiageReferenceCode"))) {
                    processPayment(data.getStringExtra("verbiageReferenceCode"));
                } else {
                    DialogUtil.getCustomDialog(getActivity(), getResources().getString(R.string.cof_agreement_error_title), getResources().getString(R.string.cof_agreement_error_message)).show();
                }
            } else {
                // Any result code other than accepted counts as declining, including the user
                // backing out of the agreement screen.
                agreementNotAccepted();
            }
        }
    }

    /**
     * Tells the user that saving the card needs the agreement. The dialog has no callback and can
     * be cancelled, and the confirm button stays enabled because no purchase was started.
     */
    private void agreementNotAccepted() {
        String title = getString(R.string.cof_cancel_popup_title);
        String message = getString(R.string.cof_save_needs_agreement_submit);
        String buttonText = getString(R.string.popup_cancel_button);
        EmDialog dialog = new EmDialog(getActivity(), null);
        dialog.setCancelable(true);
        dialog.setTitle(title, EmDialog.TitleStyle.RED);
        dialog.setMessage(message);
        dialog.setButton(buttonText, EmDialog.ButtonConfig.PLAIN_TEXT_BLUE);
        dialog.show();
    }
}
