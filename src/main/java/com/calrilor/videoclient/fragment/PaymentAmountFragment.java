/*
 * Shows the price breakdown of a scheduled visit and submits the charge, going through an
 * agreement screen first when a subscription or a saved card is involved. The ScheduleVisitHolder
 * read from the arguments in onCreate is the shared state that every step reads and updates.
 * onViewCreated fills the screen, either with free text or through displayPayment. A submit click
 * in onClick either launches AgreementActivity, whose result comes back through launchAgreement to
 * showAgreementResult, or calls processPayment directly. processPayment may first save a
 * subscription agreement, then calls makePayment, whose callback leads on to afterPayment or back
 * to resetButton.
 */
package com.calrilor.videoclient.fragment;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.AgreementActivity;
import com.calrilor.videoclient.adapters.TaxBreakdownAdapter;
import com.calrilor.videoclient.controls.EmDialog;
import com.calrilor.videoclient.controls.callback.SimpleCallback;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.databinding.FragmentPaymentamountBinding;
import com.calrilor.videoclient.domain.BaseResponse;
import com.calrilor.videoclient.domain.TaxDetail;
import com.calrilor.videoclient.domain.agreements.AgreementDataHolder;
import com.calrilor.videoclient.domain.agreements.PaymentSource;
import com.calrilor.videoclient.domain.agreements.SaveAgreementRequest;
import com.calrilor.videoclient.domain.appointment.BillingInfo;
import com.calrilor.videoclient.domain.appointment.RateInfo;
import com.calrilor.videoclient.domain.facility.ScheduleVisitHolder;
import com.calrilor.videoclient.domain.payment.ContactInfo;
import com.calrilor.videoclient.domain.payment.PaymentFeeMinMax;
import com.calrilor.videoclient.domain.payment.PaymentSummary;
import com.calrilor.videoclient.services.EndpointHandler;
import com.calrilor.videoclient.services.EndpointListener;
import com.calrilor.videoclient.utils.COFUtil;
import com.calrilor.videoclient.utils.DialogUtil;
import com.calrilor.videoclient.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Fragment showing the payment summary and then send the charge off to the server
 *
 */
public class PaymentAmountFragment extends PaymentTimerFragment implements View.OnClickListener {
    public static final String TAG = "PaymentAmountFragment";

    private ScheduleVisitHolder scheduleVisitHolder;
    private FragmentPaymentamountBinding binding;

    /**
     * Backing list handed to TaxBreakdownAdapter; displayPayment clears and refills it in place on
     * every call, so repeated expand/collapse taps do not pile up entries.
     */
    private List<TaxDetail> taxDetailList = new ArrayList<>();
    private TaxBreakdownAdapter taxBreakdownAdapter;
    /**
     * Markers substituted for the {expand} placeholder in the sales-tax label: expand while the
     * breakdown is hidden, collapse while it is shown.
     */
    private String expand = "(+)";
    private String collapse = "(-)";
    /**
     * Survives across displayPayment calls so a redraw keeps the breakdown in the state the user
     * last chose; it starts false, matching the GONE set in onCreateView.
     */
    private boolean taxDetailsExpanded = false;

    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the fragment is created; registering later, for example inside onClick,
     * throws IllegalStateException.
     */
    ActivityResultLauncher<Intent> launchAgreement = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        showAgreementResult(result);
    });

    /**
     *  Result of the Agreement screen
     */
    private void showAgreementResult(ActivityResult result) {
        // Three outcomes: accepted with a non-empty verbiageReferenceCode extra goes on to
        // processPayment with that code; accepted without the extra, or with an empty one, shows
        // the agreement error dialog and submits nothing; any other result code shows the
        // not-accepted popup.
        int resultCode = result.getResultCode();
        Intent data = result.getData();

        if ( resultCode == AgreementActivity.Companion.getResultCodeAccepted() ) {
            if (data.hasExtra("verbiageReferenceCode") && !"".equals(data.getStringExtra("verbiageReferenceCode")) ) {
                processPayment(data.getStringExtra("verbiageReferenceCode"));

            } else {
                // Show Agreement Error Popup
                DialogUtil.getCustomDialog(getActivity(),
                        getResources().getString(R.string.cof_agreement_error_title),
                        getResources().getString(R.string.cof_agreement_error_message)).show();
            }
        }  else {
            agreementNotAccepted();
        }
    }

    private void agreementNotAccepted() {
        // The message switches to the subscription wording under the same three conditions
        // processPayment uses to decide whether to save a subscription agreement, so the popup
        // matches the path that would have run.
        String title = getString(R.string.cof_cancel_popup_title);
        String message = getString(R.string.cof_save_needs_agreement_submit);
        String button1Text = getString(R.string.popup_ok_button);

        // Subscription agreement, need different message
        if ( scheduleVisitHolder.isWantsToSubscribe() && !scheduleVisitHolder.getBillingInfo().isUpdateCC() && scheduleVisitHolder.getCreditCardPaymentInfo() != null ) {
            message = getString(R.string.cof_svv_subscription_needs_agreement_submit);
        }
        // Nothing is submitted here, and the submit button keeps its click listener, so the user
        // can tap submit again.
        EmDialog emDialog = new EmDialog(getActivity(), null);
        emDialog.setCancelable(true);
        emDialog.setTitle(title, EmDialog.TitleStyle.RED);
        emDialog.setMessage(message);
        emDialog.setButton(button1Text, EmDialog.ButtonConfig.PLAIN_TEXT_BLUE);
        emDialog.show();
    }

    /**
     * Process the payment
     */
    private void processPayment(final String verbiageRef) {
        // A visible progress bar means an endpoint call started earlier is still running, so a
        // second submit returns here instead of starting another call.
        if ( binding.progressBar.isShown() ) {
            LogUtil.debug(TAG, "Not allowing any clicks while endpoints are running");
            return;
        }

        // turn off button so one can not click it
        binding.btnSubmit.setOnClickListener(null);
        // Both listeners are cleared and the background is greyed so taps do nothing while the
        // request runs; resetButton is what makes the button clickable again.
        binding.btnSubmit.setOnTouchListener(null);
        binding.btnSubmit.getBackground().setColorFilter(0xFFCCCCCC, PorterDuff.Mode.SRC_ATOP);

        final PaymentFeeMinMax feeMinMax = scheduleVisitHolder.getPaymentFeeMinMax();
        // callback1 moves on through afterPayment and callback2 re-enables the button through
        // resetButton; makePayment decides which one runs.
        SimpleCallback callback = new SimpleCallback() {
            @Override
            public void callback1() {
                afterPayment();

            }

            @Override
            public void callback2() {
                resetButton();
            }

        };

        // Stored on the holder before either branch, so the holder handed to makePayment carries
        // the agreement code; it is null when onClick skipped the agreement screen.
        this.scheduleVisitHolder.setVerbiageReferenceCode(verbiageRef);

        /**
         * Check and see if we are saving a Subscription agreement or doing a regular one time payment
         */

        if ( scheduleVisitHolder.isWantsToSubscribe() && !scheduleVisitHolder.getBillingInfo().isUpdateCC() && scheduleVisitHolder.getCreditCardPaymentInfo() != null ) {
            // Subscription path: the user subscribes, card info is held and the card is not being
            // updated. The agreement is saved against the account first, and the payment follows
            // only once that call succeeds. Long.parseLong throws NumberFormatException if the
            // video account id is not a decimal number.
            ContactInfo contactInfo = scheduleVisitHolder.getContactInfo();
            SaveAgreementRequest request = new SaveAgreementRequest();
            request.setAccountId(Long.parseLong(contactInfo.getVideoAccountId()));
            request.setVerbiageReferenceCode(verbiageRef);
            request.setPaymentSource(PaymentSource.VIDEOVISITSUB.name());
            EndpointHandler endpointHandler = new EndpointHandler(getActivity());
            endpointHandler.setRequest(request);
            endpointHandler.getEndpoint(EndpointHandler.Endpoint.SAVE_AGREEMENT, this.binding.progressBar, new EndpointListener<BaseResponse>() {
                @Override
                public void pass(BaseResponse response) {
                    // A response can arrive through pass yet carry a non-zero error code; such a
                    // response is routed to fail, so it is reported and makePayment is not
                    // reached.
                    if (response.getErrorCode() != 0) {
                        fail(response);
                        return;
                    }
                    LogUtil.debug(TAG, "Save Agreement Completed!");

                    makePayment(scheduleVisitHolder, feeMinMax, binding.progressBar, callback);
                }

                @Override
                public void fail(BaseResponse response) {
                    LogUtil.debug(TAG, "Save Agreement Fail!");
                    showEndpointError(PaymentAmountFragment.this.getActivity(), response);
                }

            });

        } else {
            // One-time payment path, also taken when subscribing while updating the card or when
            // no card info is held; no agreement is saved first.
            makePayment(scheduleVisitHolder, feeMinMax, binding.progressBar, callback);
        }
    }

    /**
     * Creates an instance of this fragment
     */
    public static PaymentAmountFragment newInstance(ScheduleVisitHolder scheduleVisitHolder) {
        // The holder travels as a Serializable argument, so onCreate rebuilds it from the Bundle,
        // including after the fragment is recreated.
        PaymentAmountFragment fragment = new PaymentAmountFragment();

        Bundle args = new Bundle();
        args.putSerializable(SupportFragment.Companion.getEXTRA_SCHEDULE_VISIT(), scheduleVisitHolder);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Reset the button to the current state so it is clickable
     */
    private void resetButton() {
        // turn on button so clickable again
        binding.btnSubmit.setOnClickListener(this);
        // Clears the grey filter applied by processPayment, then passes the same filter colour to
        // STouchListener, as onViewCreated does.
        binding.btnSubmit.getBackground().clearColorFilter();
        STouchListener.setColorFilter(binding.btnSubmit, 0xFFCCCCCC, PorterDuff.Mode.SRC_ATOP);
    }


    /**
     * Continue to the next fragment after payment
     */
    private void afterPayment() {
        // Timer state is cleared before leaving. popBackStack with a null name and
        // POP_BACK_STACK_INCLUSIVE pops every entry on the parent manager's back stack, so going
        // back cannot return to the payment flow. The visit details screen then becomes the only
        // entry, recorded under the CreditCardDetailsFragment name.
        stopPaymentTimer();
        resetPaymentStartTime();
        FragmentManager fm = getParentFragmentManager();
        fm.popBackStack(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);


        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.fl_fragment, VisitationDetailsFragment.newInstance(scheduleVisitHolder));

        transaction.addToBackStack(CreditCardDetailsFragment.class.getName());

        // Skipped while the activity is finishing; commitAllowingStateLoss lets the transaction go
        // through even if the activity's state has already been saved.
        if ( !getActivity().isFinishing() ) transaction.commitAllowingStateLoss();
    }

    /**
     * does not get created until after onCreateView
     */
    public void setTimerTextView(TextView paymentTimerTextView) {
        // Assigns a field inherited from PaymentTimerFragment; the view exists only once the
        // binding is inflated, which is why onCreateView calls this right after inflating.
        this.paymentTimerTextView = paymentTimerTextView;
    }

    /**
     * Used to show a list of the tax related fees on the screen
     */
    private void displayPayment() {
        // With no summary the method returns at once, leaving the layout's default texts in place.
        PaymentSummary ps = scheduleVisitHolder.getPaymentSummary();
        if ( ps == null ) return;

        taxDetailList.clear();
        // Arrays.asList throws NullPointerException if getTaxDetails returns null, so the summary
        // must carry an array, possibly empty.
        taxDetailList.addAll(Arrays.asList(ps.getTaxDetails()));

        // The adapter is attached only when there is at least one detail; with none, the recycler
        // stays hidden and the sales-tax label gets no click handler below.
        if (taxDetailList.size() > 0) {
            taxBreakdownAdapter = new TaxBreakdownAdapter(taxDetailList, false);
            binding.taxDetailsRecyclerView.setAdapter(taxBreakdownAdapter);
        }

        // Formatted with the device locale, so the decimal separator follows it; in an English
        // locale 12.5 becomes $12.50. The credit and discount lines below use Locale.ENGLISH and
        // so always use a dot.
        String priceString = String.format(Locale.getDefault(), "$%.2f", ps.getAmount());
        binding.tvPrice.setText(priceString);

        if (ps.getSalesTaxAmount() == 0.0) {
            binding.llSalesTax.setVisibility(View.GONE);
        } else {
            binding.llSalesTax.setVisibility(View.VISIBLE);
            String taxString = String.format(Locale.getDefault(), "$%.2f", ps.getSalesTaxAmount());
            binding.tvTax.setText(taxString);
        }

        // The subtotal is summed here rather than read from the summary: amount 10.00 plus sales
        // tax 0.80 shows $10.80, while the total is read separately from getAmountWithTax.
        String subTotalString = String.format(Locale.getDefault(), "$%.2f", (ps.getAmount() + ps.getSalesTaxAmount()));
        binding.tvSubTotal.setText(subTotalString);
        String totalString = String.format(Locale.getDefault(), "$%.2f", ps.getAmountWithTax());
        binding.tvTotal.setText(totalString);

        // Credit and discount rows appear only for a non-zero amount and carry a leading minus, so
        // a credit of 5.0 shows as -$5.00.
        if ( ps.getCreditAmountApplied() != 0.0 ) {
            binding.llLessCredit.setVisibility(View.VISIBLE);
            binding.tvLessCredit.setText(String.format(Locale.ENGLISH, "-$%.2f", ps.getCreditAmountApplied()));
        } else {
            binding.llLessCredit.setVisibility(View.GONE);
        }

        if ( ps.getDiscountAmount() != 0.0 ) {
            binding.llLessDiscount.setVisibility(View.VISIBLE);
            binding.tvLessDiscount.setText(String.format(Locale.ENGLISH, "-$%.2f", ps.getDiscountAmount()));
        } else {
            binding.llLessDiscount.setVisibility(View.GONE);
        }

        // The not-saving-card note shows only when nothing is owed after tax.
        binding.notSavingCard.setVisibility(ps.getAmountWithTax() == 0.0 ?  View.VISIBLE: View.GONE);

        if (taxDetailList.size() > 0) {
            if (taxDetailsExpanded) {
                setExpandCollapseText(collapse);
                binding.taxDetailsRecyclerView.setVisibility(View.VISIBLE);
            } else {
                setExpandCollapseText(expand);
                binding.taxDetailsRecyclerView.setVisibility(View.GONE);
            }

            // Each tap flips the flag and reruns the whole method, which rebuilds the list and
            // adapter and then applies the new visibility and (+)/(-) marker.
            binding.tvSalesTax.setOnClickListener(v -> {
                taxDetailsExpanded = !taxDetailsExpanded;
                displayPayment();
            });
        }
    }

    /**
     * Changes the text on the Payment Screen from expand to collapse
     */
    private void setExpandCollapseText(String update) {
        // The label string holds an {expand} placeholder and HTML markup; the marker is
        // substituted as plain text before the HTML is parsed.
        String taxLabel = getString(R.string.svc_payment_amount_page_sales_tax_label_expand);
        taxLabel = taxLabel.replace("{expand}", update);
        binding.tvSalesTax.setText(HtmlCompat.fromHtml(taxLabel, HtmlCompat.FROM_HTML_MODE_LEGACY));
    }

    /**
     * Shows the Visitation agreement screen
     */
    private void showAgreement() {
        // COFUtil builds the agreement data from the holder; the activity's outcome comes back
        // through launchAgreement to showAgreementResult.
        AgreementDataHolder agreementDataHolder = COFUtil.Companion.getVVAgreementDataHolder(getActivity(), scheduleVisitHolder);
        Intent intent = new Intent(getActivity(), AgreementActivity.class);
        intent.putExtra( AgreementDataHolder.Companion.getAGREEMENT_DATA_HOLDER(), agreementDataHolder);

        launchAgreement.launch(intent);
    }

    @Override
    public void onClick(View v) {
        switch ( v.getId() ) {
            case R.id.btn_submit:
                // Order matters: a subscription always shows the agreement; otherwise a zero total
                // skips it even if the user chose to save the card, and only a non-zero total with
                // saveCC set shows it. For example, a total of 0.00 with saveCC true calls
                // processPayment(null) directly.
                PaymentSummary ps = scheduleVisitHolder.getPaymentSummary();
                BillingInfo billingInfo = scheduleVisitHolder.getBillingInfo();

                if ( scheduleVisitHolder.isWantsToSubscribe() ) {
                    showAgreement();
                }
                // Credit card not needed no need to show an agreement
                else if (ps.getAmountWithTax() == 0.0 ){
                    processPayment(null);
                } else if ( billingInfo != null && billingInfo.isSaveCC() ) {
                    showAgreement();
                } else {
                    processPayment(null);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.debug(TAG,"Starting " + TAG);
        // Every later step needs the holder; when it is missing, the fragment pops itself off the
        // back stack unless the activity is finishing.
        scheduleVisitHolder =  (ScheduleVisitHolder)getArguments().getSerializable(SupportFragment.Companion.getEXTRA_SCHEDULE_VISIT());

        if ( scheduleVisitHolder == null ) {
            LogUtil.error(TAG, "Error no schedule visit was passed in");

            if (!getActivity().isFinishing()) getParentFragmentManager().popBackStack();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPaymentamountBinding.inflate(LayoutInflater.from(requireContext()), container, false);
        setTimerTextView(binding.tvPaymentTimer.tvPaymentTimer);
        View view = binding.getRoot();
        // The tax breakdown starts hidden; displayPayment shows it only after the user expands it.
        binding.taxDetailsRecyclerView.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A subscription gets a fixed description, while a single visit gets one with {minutes}
        // replaced by the appointment's duration text.
        RateInfo ri = scheduleVisitHolder.getAppointmentDuration();

        if (scheduleVisitHolder.isWantsToSubscribe()) {
            // Need to make this different if subscribing
            binding.tvPriceForVisit.setText(getString(R.string.svc_payment_amount_page_subscription_description_label));

        } else {
            String descText = getString(R.string.svc_payment_amount_page_transaction_description_label);
            descText = descText.replace("{minutes}", ri.getDurationText());
            binding.tvPriceForVisit.setText(descText);
        }

        // #cccccc color filter on the submit button
        STouchListener.setColorFilter(binding.btnSubmit, 0xFFCCCCCC, PorterDuff.Mode.SRC_ATOP);
        binding.btnSubmit.setOnClickListener(this);
        resetPaymentStartTime();

        // A zero adjusted rate for a non-subscription visit shows the free text in all three price
        // fields without calling displayPayment; every other case, including a zero rate while
        // subscribing, gets the full summary and a visible submit button.
        if (ri.getAdjustedRate() == 0 && !scheduleVisitHolder.isWantsToSubscribe()) {
            binding.tvPrice.setText(R.string.svc_create_appointment_page_free_text);
            binding.tvSubTotal.setText(R.string.svc_create_appointment_page_free_text);
            binding.tvTotal.setText(R.string.svc_create_appointment_page_free_text);

            // show the remark that the card is not being saved
            binding.notSavingCard.setVisibility(View.VISIBLE);

        } else {
            displayPayment();
            binding.btnSubmit.setVisibility(View.VISIBLE);
        }

    }
}
