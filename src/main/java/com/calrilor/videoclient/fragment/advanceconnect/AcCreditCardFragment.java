/*
 * Handles card entry in Advance Connect flows and decides where the user goes after tapping Next.
 * onCreate reads the shared ACDataHolder from the arguments, onActivityCreated adapts the message,
 * button text and save-card controls to the flow type, and validate adds save-card rules on top of
 * the parent's checks. nextClicked copies the payment request, fee limits and sales tax onto the
 * holder. It then either replaces this fragment with a confirmation screen or launches the
 * agreement activity, whose result onActivityResult turns into a billing update or an error
 * dialog.
 */
package com.calrilor.videoclient.fragment.advanceconnect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.AgreementActivity;
import com.calrilor.videoclient.activity.advanceconnect.ACDataHolder;
import com.calrilor.videoclient.controls.EmDialog;
import com.calrilor.videoclient.domain.advanceconnect.AccountDetail;
import com.calrilor.videoclient.domain.agreements.AgreementDataHolder;
import com.calrilor.videoclient.domain.billing.BillingDataHolder;
import com.calrilor.videoclient.domain.enums.ACBillingFlowType;
import com.calrilor.videoclient.domain.enums.APTPNotificationType;
import com.calrilor.videoclient.domain.enums.LegacyAccountType;
import com.calrilor.videoclient.fragment.SupportFragment;
import com.calrilor.videoclient.fragment.billing.CreditCardFragment;
import com.calrilor.videoclient.fragment.callsubscription.CsConfirmSubscriptionFragment;
import com.calrilor.videoclient.utils.COFUtil;
import com.calrilor.videoclient.utils.DialogUtil;
import com.calrilor.videoclient.utils.LogUtil;

import java.util.List;

public class AcCreditCardFragment extends CreditCardFragment {

    /**
     * Read from the "dataHolder" argument in onCreate; the lifecycle hooks, validation and
     * next-click routing all use it.
     */
    private ACDataHolder acDataHolder;

    /**
     * Shown when the agreement activity returns any result other than accepted, telling the user
     * the card cannot be saved without agreeing.
     */
    private void agreementNotAccepted() {
        String title = getActivity().getResources().getString(R.string.cof_cancel_popup_title);
        String button = getActivity().getResources().getString(R.string.popup_ok_button);
        String message = getActivity().getResources().getString(R.string.cof_save_needs_agreement_submit);

        // Custom Dialog Error
        EmDialog dialog = new EmDialog(getActivity(), null);
        dialog.setCancelable(true);
        dialog.setTitle(title, EmDialog.TitleStyle.RED);
        dialog.setMessage(message);
        dialog.setButton(button, EmDialog.ButtonConfig.PLAIN_TEXT_BLUE);
        dialog.show();
    }

    /**
     * Standard Factory Method
     *
     * @param acDataHolder ACDataHolder Object
     * @return New Instance of fragment.
     */
    public static CreditCardFragment newInstance(ACDataHolder acDataHolder) {
        CreditCardFragment fragment = new AcCreditCardFragment();
        Bundle args = new Bundle();
        args.putSerializable("dataHolder", acDataHolder);
        args.putSerializable("accountType", LegacyAccountType.ADVANCE_CONNECT);
        // The site id is taken from the account details here, so calling this with a holder that
        // has no details fails at once.
        args.putSerializable("siteId", acDataHolder.getAcDetails().getSiteId());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Show terms and conditions agreement activity
     */
    private void showAgreement() {

        // The agreement content is built from the holder; the request code used here is the one
        // onActivityResult checks to catch the reply.
        AgreementDataHolder dataHolder = COFUtil.Companion.getACAgreementDataHolder(getActivity(), acDataHolder);

        final Intent intent = new Intent(getActivity(), AgreementActivity.class);
        intent.putExtra(AgreementDataHolder.Companion.getAGREEMENT_DATA_HOLDER(), dataHolder);
        startActivityForResult(intent, AgreementActivity.Companion.getRequestCodeAgreement());
    }

    @Override
    public void nextClicked(BillingDataHolder billingDataHolder) {
        final SupportFragment nextFragment;
        final FragmentTransaction fragmentTransaction;

        ACBillingFlowType billingFlowType = this.acDataHolder.getBillingFlowType();
        // These values are copied before routing, so the confirmation screens and the agreement
        // path both see the same payment, fee and tax data.
        acDataHolder.setProductPaymentRequest(billingDataHolder.getProductPaymentRequest());
        acDataHolder.setPaymentFeeMinMax(billingDataHolder.getPaymentFeeMinMax());
        acDataHolder.setSalesTax(billingDataHolder.getSalesTax());

        switch (billingFlowType) {
            case ADD_FUNDS:
                nextFragment = AddFundsDetailsFragment.newInstance(acDataHolder);
                break;
            case APTP:
                nextFragment = ConfirmAPTPFragment.newInstance(acDataHolder);
                break;
            case CS_ADD_NEW:
            case CS_AUTO_RESUBSCRIBE:
            case CS_AUTO_TO_MANUAL:
            case CS_MANUAL_MAKE_PAYMENT:
            case CS_MANUAL_RESUBSCRIBE:
            case CS_MANUAL_TO_AUTO:
                nextFragment = CsConfirmSubscriptionFragment.Companion.newInstance(acDataHolder);
                break;
            default:
                nextFragment = null;
        }


        // UPDATE_BILLING, CS_MANUAL_TO_AUTO and any flow the switch leaves unmatched go to the
        // agreement screen. For example, CS_MANUAL_TO_AUTO gets a confirmation fragment from the
        // switch, but this check sends it to the agreement instead, so that fragment is not used.
        if (billingFlowType == ACBillingFlowType.UPDATE_BILLING || billingFlowType == ACBillingFlowType.CS_MANUAL_TO_AUTO || nextFragment == null) {
            showAgreement();
        } else {
            fragmentTransaction = getParentFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fl_fragment, nextFragment);
            fragmentTransaction.addToBackStack(AcCreditCardFragment.class.getName());
            // The commit is skipped while the activity is finishing, and allowing state loss
            // avoids an exception if state was already saved.
            if (!getActivity().isFinishing())
                fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Depends on onCreate having set the holder; a null holder would fail here.
        ACBillingFlowType billingFlowType = this.acDataHolder.getBillingFlowType();


        if (billingFlowType == ACBillingFlowType.APTP) {
            binding.tvAptpMessage.setVisibility(View.VISIBLE);
            // Only AUTOPAY gets the autopay wording; every other notification type, including
            // null, gets the text-pay wording.
            if (acDataHolder.getAptpNotificationType() == APTPNotificationType.AUTOPAY) {
                binding.tvAptpMessage.setText(getString(R.string.adco_card_info_autopay_message_label));
            } else {
                binding.tvAptpMessage.setText(getString(R.string.adco_card_info_textpay_message_label));
            }
        } else if (billingFlowType == ACBillingFlowType.UPDATE_BILLING) {
            binding.tvNext.setText(getString(R.string.card_info_next_button_update_card_mode));
        } else {
            // For the payor relationship, outside APTP and UPDATE_BILLING, the save-card row is
            // hidden completely.
            if (acDataHolder.getRelationshipId() == AccountDetail.ADVANCE_CONNECT_PAYOR_ACCOUNT) {
                binding.llSaveCc.setVisibility(View.GONE);
            }
        }

        // In CS_MANUAL_TO_AUTO the card is always saved: the box is ticked and locked, which keeps
        // it consistent with the agreement path that flow takes in nextClicked.
        if (billingFlowType == ACBillingFlowType.CS_MANUAL_TO_AUTO) {
            binding.cbSaveCc.setChecked(true);
            binding.cbSaveCc.setEnabled(false);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the agreement request is handled here; any other request code gets only the
        // parent's handling.
        if (requestCode == AgreementActivity.Companion.getRequestCodeAgreement()) {
            if (resultCode == AgreementActivity.Companion.getResultCodeAccepted()) {
                // An accepted result must carry a non-empty verbiageReferenceCode to start the
                // billing update; an accepted result without it shows the error dialog.
                if (data.hasExtra("verbiageReferenceCode") && !"".equals(data.getStringExtra("verbiageReferenceCode"))) {
                    // Updating Billing information
                    updateBilling(data.getStringExtra("verbiageReferenceCode"));
                } else {
                    // Show error message
                    DialogUtil.getCustomDialog(getActivity(), getResources().getString(R.string.cof_agreement_error_title), getResources().getString(R.string.cof_agreement_error_message)).show();
                }
            } else {
                // Any result code other than accepted, such as the user backing out, shows the
                // not-accepted dialog.
                agreementNotAccepted();
            }
        }
    }

    /**
     * @param savedInstanceState Bundle
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.debug(TAG, "Starting AcCreditCardFragment");

        this.acDataHolder = (ACDataHolder) getArguments().getSerializable("dataHolder");

        // A missing holder is logged and the fragment is popped unless the activity is finishing.
        if (this.acDataHolder == null) {
            LogUtil.error(TAG, "Error no data holder passed in");
            if (!getActivity().isFinishing()) {
                getParentFragmentManager().popBackStack();
            }
        }
    }

    /**
     * This is a hook so that each different edit card fragment can make their validations.
     *
     * @return this function should return a List of Strings that indicate the errors than has the make payments flow
     */
    @Override
    public List<String> validate() {

        // The parent's errors come first. APTP and UPDATE_BILLING each add one message when
        // save-card is unticked, so at most one extra entry is ever added.
        List<String> errors = super.validate();

        ACBillingFlowType billingFlowType = this.acDataHolder.getBillingFlowType();

        // In the case of APTP saving the card is MANDATORY
        if (billingFlowType == ACBillingFlowType.APTP && !binding.cbSaveCc.isChecked()) {
            errors.add(getString(R.string.card_info_enrollment_needs_saving));
        } else if (billingFlowType == ACBillingFlowType.UPDATE_BILLING && !binding.cbSaveCc.isChecked()) {
            errors.add(getString(R.string.card_info_updating_need_saving));
        }

        return errors;

    }


}
