/*
 * Runs the card-entry step of the vv card update on top of CreditCardFragment and adds an
 * agreement step. On Next, the parent's payment request, fee bounds and sales tax are copied into
 * the VVDataHolder, and AgreementActivity is started for a result. On acceptance, updateBilling
 * runs only when a non-empty "verbiageReferenceCode" comes back; a missing or empty code shows an
 * error dialog, and any other result shows a popup saying agreement is required. validate adds a
 * rule that the save/update checkbox must be checked.
 */
package com.calrilor.videoclient.fragment.videovisit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.AgreementActivity;
import com.calrilor.videoclient.controls.EmDialog;
import com.calrilor.videoclient.domain.agreements.AgreementDataHolder;
import com.calrilor.videoclient.domain.billing.BillingDataHolder;
import com.calrilor.videoclient.domain.enums.LegacyAccountType;
import com.calrilor.videoclient.domain.svv.VVDataHolder;
import com.calrilor.videoclient.fragment.billing.CreditCardFragment;
import com.calrilor.videoclient.utils.COFUtil;
import com.calrilor.videoclient.utils.DialogUtil;
import com.calrilor.videoclient.utils.LogUtil;

import java.util.List;

/**
 * Update Credit Card Fragment with an additional agreement step
 */
public class VVManageCreditCardFragment extends CreditCardFragment {
	// the data holder to pass between screens
	private VVDataHolder vvDataHolder;

	/**
	 * Same argument layout as VVManageBillingInfoFragment.newInstance; onCreate reads back the
	 * "dataHolder" argument.
	 */
	public static CreditCardFragment newInstance(VVDataHolder dataHolder) {
		VVManageCreditCardFragment fragment = new VVManageCreditCardFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("dataHolder", dataHolder);
		bundle.putSerializable("accountType", LegacyAccountType.VIDEO_VISIT);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs after super.onViewCreated so the inherited binding is in place, and swaps the Next
		// label for the update-card text.
		binding.tvNext.setText(R.string.card_info_next_button_update_card_mode);
	}

	@Override
	public void nextClicked(BillingDataHolder billingDataHolder) {
		// These values are copied before showAgreement because the agreement holder is built from
		// vvDataHolder.
		vvDataHolder.setProductPaymentRequest(billingDataHolder.getProductPaymentRequest());
		vvDataHolder.setPaymentFeeMinMax(billingDataHolder.getPaymentFeeMinMax());
		vvDataHolder.setSalesTax(billingDataHolder.getSalesTax());

		// bring up the agreement
		showAgreement();
	}

	private void showAgreement() {
		// show the update card agreement activity
		AgreementDataHolder agreementDataHolder = COFUtil.Companion.getVVUpdateCardAgreementDataHolder(getActivity(), vvDataHolder);
		Intent intent = new Intent(getActivity(), AgreementActivity.class);
		intent.putExtra(AgreementDataHolder.Companion.getAGREEMENT_DATA_HOLDER(), agreementDataHolder);
		// The result comes back through onActivityResult under this same request code.
		startActivityForResult(intent, AgreementActivity.Companion.getRequestCodeAgreement());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// if the agreement has been accepted move onto perform the action as
		// required.
		if (requestCode == AgreementActivity.Companion.getRequestCodeAgreement()) {
			// process the agreement info
			if (resultCode == AgreementActivity.Companion.getResultCodeAccepted()) {
				// The code must be present and non-empty: an accepted result carrying "" gives the
				// error dialog, not an update.
				if (data.hasExtra("verbiageReferenceCode") && !"".equals(data.getStringExtra("verbiageReferenceCode"))) {
					updateBilling(data.getStringExtra("verbiageReferenceCode"));
				} else {
					DialogUtil.getCustomDialog(getActivity(), getResources().getString(R.string.cof_agreement_error_title), getResources().getString(R.string.cof_agreement_error_message)).show();
				}
			} else {
				// Any result code other than accepted, including cancelling out of the agreement,
				// ends up here.
				agreementNotAccepted();
			}
		}
	}

	private void agreementNotAccepted() {
		String title = getActivity().getResources().getString(R.string.cof_cancel_popup_title);
		String button = getActivity().getResources().getString(R.string.popup_ok_button);
		String message = getActivity().getResources().getString(R.string.cof_save_needs_agreement_submit);

		// No callback is passed and the dialog can be cancelled, so dismissing it just leaves the
		// user on the card form.
		EmDialog dialog = new EmDialog(getActivity(), null);

		dialog.setCancelable(true);
		dialog.setTitle(title, EmDialog.TitleStyle.RED);
		dialog.setMessage(message);
		dialog.setButton(button, EmDialog.ButtonConfig.PLAIN_TEXT_BLUE);
		dialog.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.debug(TAG, "Starting VVManageCreditCardFragment");

		// grab any passed in fields
		vvDataHolder = (VVDataHolder) getArguments().getSerializable("dataHolder");
		// if there isn't a data holder, then send back an error
		if (vvDataHolder == null) {
			// The back stack is popped, but onCreate carries on with vvDataHolder still null.
			LogUtil.error(TAG, "Error no data holder passed in");

			if (getActivity().isFinishing() == false) {
				getParentFragmentManager().popBackStack();
			}
		}
	}

	/**
	 * collect any errors with the card fields, the update box must be checked
	 */
	@Override
	public List<String> validate() {
		// Errors are added to the list returned by super, so the parent's field errors come first.
		List<String> errors = super.validate();

		// make sure the update box is checked
		if (!binding.cbSaveCc.isChecked()) {
			errors.add(getString(R.string.card_info_update_requires_checked));
		}

		return errors;
	}
}
