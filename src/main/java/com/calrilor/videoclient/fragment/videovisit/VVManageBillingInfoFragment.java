/*
 * Runs the billing-info step of the vv manage-account flow on top of BillingInfoFragment, placing
 * the parent's view inside its own layout. Next starts disabled and follows the update-card
 * checkbox. Next with that box checked saves the billing info into the VVDataHolder and pushes
 * VVManageCreditCardFragment; Next without it shows a toast. Card deletion asks for confirmation
 * first and is refused when more than one card on file is listed. Otherwise the parent deletes the
 * card, and its storedCardDeleted callback shows a popup that closes the activity. The holder
 * comes from the arguments in onCreate, and a missing holder pops the back stack.
 */
package com.calrilor.videoclient.fragment.videovisit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.controls.EmDialog;
import com.calrilor.videoclient.controls.callback.SimpleCallback;
import com.calrilor.videoclient.databinding.FragmentVvmanageBillinginfoBinding;
import com.calrilor.videoclient.domain.appointment.BillingInfo;
import com.calrilor.videoclient.domain.enums.LegacyAccountType;
import com.calrilor.videoclient.domain.svv.VVDataHolder;
import com.calrilor.videoclient.fragment.billing.BillingInfoFragment;
import com.calrilor.videoclient.utils.LogUtil;

/**
 * Manage Billing Info Fragment
 */
public class VVManageBillingInfoFragment extends BillingInfoFragment {
	// the data holder to pass between screens
	private VVDataHolder dataHolder;
	/**
	 * Binding for this fragment's outer layout; the parent's own binding is reached through
	 * getBinding().
	 */
	private FragmentVvmanageBillinginfoBinding binding;

	/**
	 * The "dataHolder" argument is read in onCreate. The accountType argument is always
	 * VIDEO_VISIT here.
	 */
	public static BillingInfoFragment newInstance(VVDataHolder dataHolder) {
		VVManageBillingInfoFragment fragment = new VVManageBillingInfoFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("dataHolder", dataHolder);
		bundle.putSerializable("accountType", LegacyAccountType.VIDEO_VISIT);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The super call runs before getBinding() is read. Its returned view is discarded, and the
		// parent's root is nested into billingHolder instead.
		super.onCreateView(inflater, container, savedInstanceState);
		binding = FragmentVvmanageBillinginfoBinding.inflate(inflater, container, false);
		binding.billingHolder.addView(getBinding().getRoot());
		return binding.getRoot();
	}

	@Override
	public void setupReturnUser() {
		super.setupReturnUser();
		// A returning user starts with Next disabled; updateCardChecked enables it once the update
		// box is ticked.
		enableNext(false);
	}

	@Override
	public void nextClickedUpdatingCard(BillingInfo billingInfo) {

		// update the billing info in the data holder
		dataHolder.setBillingInfo(billingInfo);

		// Go on to the next step to update the credit card.
		FragmentTransaction transaction = getParentFragmentManager().beginTransaction();

		// Replaces the contents of fl_fragment. The back-stack entry lets Back return to this
		// billing step.
		transaction.replace(R.id.fl_fragment, VVManageCreditCardFragment.newInstance(dataHolder));
		transaction.addToBackStack(VVManageBillingInfoFragment.class.getName());
		// The commit is skipped while the activity is finishing. commitAllowingStateLoss still
		// commits after the state has been saved.
		if (getActivity().isFinishing() == false) {
			transaction.commitAllowingStateLoss();
		}
	}

	@Override
	public boolean nextClickedNotUpdatingCard(BillingInfo billingInfo) {

		// Without the update box checked, the user is only shown a toast and does not move on.
		Toast.makeText(getActivity(), R.string.billing_info_check_update_to_continue, Toast.LENGTH_LONG).show();
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.debug(TAG, "Starting SvvBillingInfoFragment");

		// grab any passed in fields
		dataHolder = (VVDataHolder) getArguments().getSerializable("dataHolder");

		// if there isn't a data holder, then send back an error
		if (dataHolder == null) {
			// The back stack is popped, but onCreate carries on with dataHolder still null.
			LogUtil.error(TAG, "Error no data holder passed in");

			if (getActivity().isFinishing() == false) {
				getParentFragmentManager().popBackStack();
			}
		}
	}

	@Override
	public void storedCardDeleted() {
		String title = getString(R.string.billing_info_delete_card_success_popup_title);
		String message = getString(R.string.billing_info_delete_card_success_popup_text);

		// callback1 finishes the host activity unless it is already finishing; callback2 is empty.
		// The dialog cannot be cancelled, so it only closes through its button.
		EmDialog dialog = new EmDialog(getActivity(), new SimpleCallback() {

			@Override
			public void callback1() {
				if (getActivity().isFinishing() == false) {
					getActivity().finish();
				}
			}

			@Override
			public void callback2() {
			}
		});

		dialog.setTitle(title, EmDialog.TitleStyle.BLUE);
		dialog.setMessage(message);
		dialog.setButton(getString(R.string.popup_close_button), EmDialog.ButtonConfig.BUTTON_BLUE);
		dialog.setCancelable(false);
		dialog.show();

	}

	@Override
	public boolean allowDeleteCard() {
		// Deletion is always offered on this screen; deleteCardClicked adds its own checks.
		return true;
	}

	@Override
	public void updateCardChecked(boolean checked) {
		// Keeps Next enabled exactly while the update box is checked.
		enableNext(checked);
	}

	@Override
	public void deleteCardClicked() {
		String title = getString(R.string.billing_info_delete_card_popup_title);
		String message = getString(R.string.billing_info_delete_card_popup_text);

		// callback1 (Go back) does nothing, and callback2 (Delete) runs the deletion checks.
		EmDialog dialog = new EmDialog(getActivity(), new SimpleCallback() {

			@Override
			public void callback1() {
			}

			@Override
			public void callback2() {

				// with more than one card on file entry the delete is refused
				if (dataHolder.getCardOnFileDetailList() != null && dataHolder.getCardOnFileDetailList().size() > 1) {
					cantDeleteCardHasSubscription();
				} else {
					// The qualified super call is needed inside the anonymous class. It reaches
					// the parent's delete logic rather than this override, which would only reopen
					// the confirmation dialog.
					VVManageBillingInfoFragment.super.deleteCardClicked();
				}
			}
		});

		dialog.setTitle(title, EmDialog.TitleStyle.RED);
		dialog.setMessage(message);
		dialog.setButtons(getString(R.string.popup_go_back_button), EmDialog.ButtonConfig.PLAIN_TEXT_BLUE, getString(R.string.billing_info_delete_card_popup_delete_button), EmDialog.ButtonConfig.BUTTON_LIGHT_RED);
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * An information-only popup shown when deletion is refused; both callbacks are empty, so
	 * closing it changes nothing.
	 */
	private void cantDeleteCardHasSubscription() {
		String title = getString(R.string.billing_info_delete_card_error_popup_title);
		String message = getString(R.string.billing_info_delete_svc_card_error_popup_text);

		EmDialog dialog = new EmDialog(getActivity(), new SimpleCallback() {

			@Override
			public void callback1() {
			}

			@Override
			public void callback2() {
			}
		});

		dialog.setTitle(title, EmDialog.TitleStyle.BLUE);
		dialog.setMessage(message);
		dialog.setButton(getString(R.string.popup_ok_button), EmDialog.ButtonConfig.BUTTON_BLUE);
		dialog.setCancelable(false);
		dialog.show();
	}

}
