/*
 * Shows a confirmation screen for a deposit and submits the payment when the confirm view is
 * tapped. The deposit amount comes from the payment request inside the ACDataHolder passed as an
 * argument. If that request asks to save the credit card, the tap first opens AgreementActivity,
 * and onActivityResult sends the payment only when the agreement was accepted with a non-empty
 * verbiageReferenceCode; otherwise the payment is sent straight away with a null code. The confirm
 * view is disabled while a request is pending and re-enabled on failure, and success shows a
 * dialog whose callback finishes the hosting activity. onCreate must run before onActivityCreated,
 * because the message text uses the amount read there.
 */
package com.calrilor.videoclient.fragment.advanceconnect;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.AgreementActivity;
import com.calrilor.videoclient.activity.advanceconnect.ACDataHolder;
import com.calrilor.videoclient.controls.EmDialog;
import com.calrilor.videoclient.controls.callback.SimpleCallback;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.domain.agreements.AgreementDataHolder;
import com.calrilor.videoclient.domain.inmatedebit.ProductPaymentRequest;
import com.calrilor.videoclient.domain.inmatedebit.ProductPaymentResponse;
import com.calrilor.videoclient.fragment.SupportFragment;
import com.calrilor.videoclient.services.endpoint.ProductProcessPaymentService;
import com.calrilor.videoclient.utils.COFUtil;
import com.calrilor.videoclient.utils.DialogUtil;
import com.calrilor.videoclient.utils.LogUtil;
import com.calrilor.videoclient.utils.ThreatMetrix;

import java.util.Locale;

public class ConfirmFundingFragment extends SupportFragment implements View.OnClickListener {

    public static final String TAG = "ConfirmFundingFragment";

    private ProgressBar progressBar;
    private TextView tvDepositMsg;
    private TextView tvConfirm;
    private ACDataHolder dataHolder;
    /**
     * Taken from dataHolder in onCreate; processPayment sets the verbiage code and the transaction
     * request ID on it before sending it.
     */
    private ProductPaymentRequest paymentRequest;
    /**
     * Read once in onCreate and used for both the on-screen message and the success dialog, each
     * time formatted to two decimals, e.g. 25.0 shows as 25.00.
     */
    private double depositAmount;

    /**
     * The holder is stored as a Serializable argument under the key dataHolder, which onCreate
     * reads back, so ACDataHolder must stay Serializable.
     */
    public static ConfirmFundingFragment newInstance(ACDataHolder dataHolder) {
        ConfirmFundingFragment fragment = new ConfirmFundingFragment();
        Bundle args = new Bundle();
        args.putSerializable("dataHolder", dataHolder);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug(TAG, "Starting ConfirmFundingFragment");
        this.dataHolder = (ACDataHolder) this.getArguments().getSerializable("dataHolder");
        if (this.dataHolder == null) {
            LogUtil.error(TAG, "Error no data holder passed in");
            // Leaves this screen when no holder was supplied, unless the activity is already
            // finishing.
            if (!getActivity().isFinishing())
                getParentFragmentManager().popBackStack();
        }

        this.paymentRequest = this.dataHolder.getProductPaymentRequest();
        this.depositAmount = this.paymentRequest.getPaymentInRequest().getPaymentAmount();
        // Required so that onPrepareOptionsMenu is called, which hides the menu_amelia item on
        // this screen.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_ac_confirmfunding, container, false);

        // Grab all controls here
        this.progressBar = v.findViewById(R.id.progressBar);
        this.tvDepositMsg = v.findViewById(R.id.tv_deposit_msg);
        this.tvConfirm = v.findViewById(R.id.tv_confirm);
        return v;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The confirm view starts enabled; processPayment disables it, and the failure path turns
        // it back on.
        enableNext(true);
        // Replaces the {dollarAmount} placeholder using Locale.ENGLISH, so the decimal separator
        // is a dot whatever the device locale; the text is then rendered with Html.fromHtml, so
        // the string resource may contain markup.
        String deposit_confirm_text = getString(R.string.adco_add_funds_confirmation_page_text_label).replace("{dollarAmount}",
                String.format(Locale.ENGLISH, "%.2f", depositAmount));
        tvDepositMsg.setText(Html.fromHtml(deposit_confirm_text));
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hide the amelia icon
        MenuItem amela = menu.findItem(R.id.menu_amelia);
        if (amela != null) {
            amela.setVisible(false);
        }
    }

    /**
     * Toggles whether the confirm view accepts taps. Enabled gives it the green background, this
     * fragment as click listener and a touch listener that swaps in the pressed color; disabled
     * greys it and removes both listeners, so taps are ignored while a payment is pending.
     */
    private void enableNext(boolean chkEnable) {
        if (chkEnable) {
            tvConfirm.setBackgroundResource(R.color.calrilor_green);
            tvConfirm.setOnClickListener(this);
            STouchListener.setBackground(tvConfirm, getResources().getColor(R.color.calrilor_green_clicked), getResources().getColor(R.color.calrilor_green));
        } else {
            tvConfirm.setBackgroundResource(R.color.calrilor_green_notclickable);
            tvConfirm.setOnClickListener(null);
            tvConfirm.setOnTouchListener(null);
        }
    }

    /**
     * Shown when AgreementActivity returns any result other than accepted; no payment is sent, and
     * the confirm view stays enabled because it was never disabled on this path.
     */
    private void agreementNotAccepted() {
        String header = getActivity().getResources().getString(R.string.cof_cancel_popup_title);
        String buttonLabel = getActivity().getResources().getString(R.string.popup_ok_button);
        String contentTxt = getActivity().getResources().getString(R.string.cof_save_needs_agreement_submit);

        EmDialog emDialog = new EmDialog(getActivity(), null);
        emDialog.setCancelable(true);
        emDialog.setTitle(header, EmDialog.TitleStyle.RED);
        emDialog.setMessage(contentTxt);
        emDialog.setButton(buttonLabel, EmDialog.ButtonConfig.PLAIN_TEXT_BLUE);

        emDialog.show();
    }

    private void showAgreement() {
        // Builds the agreement content from the AC data holder; the outcome comes back to
        // onActivityResult under the agreement request code.
        AgreementDataHolder adh = COFUtil.Companion.getACAgreementDataHolder(getActivity(), this.dataHolder);
        Intent intent = new Intent(getActivity(), AgreementActivity.class);
        intent.putExtra(AgreementDataHolder.Companion.getAGREEMENT_DATA_HOLDER(), adh);
        startActivityForResult(intent, AgreementActivity.Companion.getRequestCodeAgreement());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other request code are only passed to the superclass.
        if (requestCode == (AgreementActivity.Companion.getRequestCodeAgreement())) {
            if (resultCode == (AgreementActivity.Companion.getResultCodeAccepted())) {
                // A missing or empty verbiageReferenceCode extra counts as an agreement error, so
                // the error dialog is shown instead of paying.
                if (data.hasExtra("verbiageReferenceCode") && !"".equals(data.getStringExtra("verbiageReferenceCode"))) {
                    String verbiageReferenceCode = data.getStringExtra("verbiageReferenceCode");
                    processPayment(verbiageReferenceCode);
                } else {
                    DialogUtil.getCustomDialog(getActivity(),
                            getResources().getString(R.string.cof_agreement_error_title),
                            getResources().getString(R.string.cof_agreement_error_message)).show();
                }
            } else {
                agreementNotAccepted();
            }
        }
    }

    /**
     * Process the add funds payment to complete adding of the funds.
     */
    private void processPayment(String verbiageReferenceCode) {
        // Disabled before sending so that a second tap can't start another payment while this one
        // is pending.
        enableNext(false);
        this.paymentRequest.setVerbiageReferenceCode(verbiageReferenceCode);
        // Stamps the payment-in request with the static SESSION_ID as its transaction request ID.
        this.paymentRequest.getPaymentInRequest().setTransactionRequestID(ThreatMetrix.SESSION_ID);
        ProductProcessPaymentService service = new ProductProcessPaymentService() {
            @Override
            public void fail(ProductPaymentResponse response) {
                showEndpointError(getActivity(), response);
                // Enable the next button.
                enableNext(true);
            }

            @Override
            public void pass(ProductPaymentResponse response) {
                // Success needs a non-null response with error code 0; anything else goes through
                // fail, which shows the endpoint error and re-enables the confirm view for a
                // retry.
                if (response != null && response.getErrorCode() == 0) {
                    ConfirmFundingFragment.this.paymentProcessed();
                } else {
                    fail(response);
                }
            }
        };

        service.execute(getActivity(), this.paymentRequest, this.progressBar);
    }

    /**
     * Show the finished dialog!
     */
    private void paymentProcessed() {
        String adco_add_funds_confirmation_popup_title = getResources().getString(R.string.adco_add_funds_confirmation_popup_title);
        String adco_add_funds_confirmation_popup_text = getString(R.string.adco_add_funds_confirmation_popup_text).replace("{dollarAmount}",
                String.format(Locale.ENGLISH, "%.2f", depositAmount));
        // callback1 finishes the hosting activity when it is still attached and not already
        // finishing, which ends the add-funds flow; callback2 does nothing.
        SimpleCallback callback = new SimpleCallback() {
            @Override
            public void callback1() {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().finish();
                }
            }

            @Override
            public void callback2() {

            }
        };

        DialogUtil.getThumbsUpDialog(getActivity(), adco_add_funds_confirmation_popup_title, adco_add_funds_confirmation_popup_text, callback).show();
    }

    @Override
    public void onClick(View v) {
        // Only tv_confirm is handled, and enableNext attaches this listener to that view alone.
        switch (v.getId()) {
            case R.id.tv_confirm:
                // Re-reads the request from the holder: the agreement step is required only when a
                // credit-card request exists and asks to save the card; a null request or null
                // card request pays directly with a null verbiage code.
                ProductPaymentRequest request = this.dataHolder.getProductPaymentRequest();
                if (request != null && request.getCcRequest() != null && request.getCcRequest().isSaveCreditCard()) {
                    showAgreement();
                } else {
                    processPayment(null);
                }
                break;
        }
    }
}
