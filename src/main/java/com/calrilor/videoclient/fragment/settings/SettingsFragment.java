/*
 * Builds the settings hub, which has four product rows (vv, ac, em and id), and opens the matching
 * management screen when a row is tapped. The host must be a SettingsActivity: onCreate takes its
 * progress bar and sets the title, onCreateView binds the four rows, and onActivityCreated then
 * styles them using the contact info held in GlobalDataUtil. The vv, ac and em rows become
 * clickable only when that contact info holds a service product of the matching LegacyAccountType;
 * the id row is always clickable. Whenever the contact info is found to be null, the user is
 * logged out and the step stops.
 */
package com.calrilor.videoclient.fragment.settings;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.BaseActivity;
import com.calrilor.videoclient.activity.InmateDebitActivity;
import com.calrilor.videoclient.activity.SettingsActivity;
import com.calrilor.videoclient.activity.advanceconnect.ManageSettingsActivity;
import com.calrilor.videoclient.activity.emessage.EmManageAccountActivity;
import com.calrilor.videoclient.activity.videovisit.VVManageAccountActivity;
import com.calrilor.videoclient.activity.videovisit.VVManageOtherActivity;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.domain.BaseHolder;
import com.calrilor.videoclient.domain.ServerConstants;
import com.calrilor.videoclient.domain.advanceconnect.AccountDetailsResponse;
import com.calrilor.videoclient.domain.enums.LegacyAccountType;
import com.calrilor.videoclient.domain.inmatedebit.InmateDebitHolder;
import com.calrilor.videoclient.domain.payment.ContactInfo;
import com.calrilor.videoclient.domain.payment.ServiceProduct;
import com.calrilor.videoclient.fragment.SupportFragment;
import com.calrilor.videoclient.services.endpoint.AccountDetailsService;
import com.calrilor.videoclient.utils.GlobalDataUtil;
import com.calrilor.videoclient.utils.LogUtil;

public class SettingsFragment extends SupportFragment implements View.OnClickListener {
	public static final String TAG = SettingsFragment.class.getSimpleName();

	/**
	 * Borrowed from the host in onCreate and handed to AccountDetailsService, so it is set before
	 * any row can be clicked.
	 */
	private ProgressBar progressBar;

	/**
	 * Bound in onCreateView and null before it; onActivityCreated runs after onCreateView, so
	 * these are ready when they are styled there.
	 */
	private RelativeLayout vvSettings;
	private RelativeLayout acSettings;
	private RelativeLayout idSettings;
	private RelativeLayout emSettings;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The contact info is read again on every creation rather than cached. Null means the
		// session data is gone, so the method logs out and returns before any row gets a listener.
		ContactInfo contactInfo = GlobalDataUtil.getInstance(getActivity()).getContactInfo();
		if (contactInfo == null) {
			Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin");
			((BaseActivity) getActivity()).logout(null);
			return;
		}

		// only enable the products that the user has access to, grey out the rest
		if (contactInfo.getServiceProduct(LegacyAccountType.VIDEO_VISIT) != null) {
			// An enabled row gets a pressed and a normal green background plus this fragment as
			// its click listener.
			STouchListener.setBackground(vvSettings, getResources().getColor(R.color.calrilor_green_clicked), getResources().getColor(R.color.calrilor_green));
			vvSettings.setOnClickListener(this);
		} else {
			// A disabled row is only greyed and gets no listener, so tapping it does nothing.
			disableProduct(vvSettings);
		}

		if (contactInfo.getServiceProduct(LegacyAccountType.ADVANCE_CONNECT) != null) {
			STouchListener.setBackground(acSettings, getResources().getColor(R.color.calrilor_green_clicked), getResources().getColor(R.color.calrilor_green));
			acSettings.setOnClickListener(this);
		} else {
			disableProduct(acSettings);
		}

		if (contactInfo.getServiceProduct(LegacyAccountType.EMESSAGE) != null) {
			STouchListener.setBackground(emSettings, getResources().getColor(R.color.calrilor_green_clicked), getResources().getColor(R.color.calrilor_green));
			emSettings.setOnClickListener(this);
		} else {
			disableProduct(emSettings);
		}

		// The id row has no service-product check and is always styled and clickable.
		STouchListener.setBackground(idSettings, getResources().getColor(R.color.calrilor_green_clicked), getResources().getColor(R.color.calrilor_green));

		idSettings.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Rows are told apart by view id. These ids must match the ones bound in onCreateView, and
		// an unknown id falls through and does nothing.
		int id = v.getId();
		if (id == R.id.vv_settings) {
			// checks to see if global vv manage account constant is enabled
			ServerConstants constants = GlobalDataUtil.getInstance(getActivity()).getServerConstants();
			// Missing server constants count as disabled, so a null value opens
			// VVManageOtherActivity.
			if (constants != null && constants.isEnableSVVManageAccount()) {
				startActivity(new Intent(getActivity(), VVManageAccountActivity.class));
			} else {
				startActivity(new Intent(getActivity(), VVManageOtherActivity.class));
			}
		} else if (id == R.id.ac_settings) {
			advanceConnectClicked();
		} else if (id == R.id.id_settings) {
			inmateDebitClicked();
		} else if (id == R.id.em_settings) {
			startActivity(new Intent(getActivity(), EmManageAccountActivity.class));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.debug(TAG, "Starting SettingsFragment");

		// Casting getActivity() to SettingsActivity throws ClassCastException under any other
		// host, so this fragment only works inside SettingsActivity.
		progressBar = ((SettingsActivity) getActivity()).getProgressBar();

		((SettingsActivity) getActivity()).setFragmentTitle(R.string.settings_products_page_top_label);
		((SettingsActivity) getActivity()).showInfoIcon(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_settings_settings, container, false);

		vvSettings = view.findViewById(R.id.vv_settings);
		acSettings = view.findViewById(R.id.ac_settings);
		idSettings = view.findViewById(R.id.id_settings);
		emSettings = view.findViewById(R.id.em_settings);

		return view;
	}

	/**
	 * Only the colour changes here; whether a click is ignored depends on the caller not setting a
	 * listener.
	 */
	private void disableProduct(RelativeLayout productLayout) {
		productLayout.setBackgroundColor(getResources().getColor(R.color.calrilor_light_grey));
	}

	/**
	 * Gives the fragment an empty but non-null arguments bundle.
	 */
	public static SettingsFragment newInstance() {
		SettingsFragment fragment = new SettingsFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	private void advanceConnectClicked() {
		// The contact info is re-read at click time because it may have been cleared since
		// onActivityCreated.
		ContactInfo contactInfo = GlobalDataUtil.getInstance(getActivity()).getContactInfo();
		if (contactInfo == null) {
			Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin");
			((BaseActivity) getActivity()).logout(null);
			return;
		}

		// The ac row is only clickable when this product was non-null in onActivityCreated. Its
		// account id is sent to the service as a string.
		ServiceProduct serviceProduct = contactInfo.getServiceProduct(LegacyAccountType.ADVANCE_CONNECT);

		// A non-null response with error code 0 opens ManageSettingsActivity, with the result
		// passed as the "acDetails" extra. Any other response, including null, goes to the
		// service's fail handler.
		AccountDetailsService acService = new AccountDetailsService() {
			@Override
			public void pass(AccountDetailsResponse response) {
				if (response != null && response.getErrorCode() == 0) {
					Intent intent = new Intent(SettingsFragment.this.getActivity(), ManageSettingsActivity.class);
					intent.putExtra("acDetails", response.getResult());
					SettingsFragment.this.startActivity(intent);
				} else {
					fail(response);
				}
			}
		};

		// getActivity() is null once the fragment is detached, and in that case no request is
		// sent.
		if (getActivity() != null) {
			acService.execute(getActivity(), LegacyAccountType.ADVANCE_CONNECT, String.valueOf(serviceProduct.getAccountId()), progressBar);
		}
	}

	private void inmateDebitClicked() {
		ContactInfo contactInfo = GlobalDataUtil.getInstance(getActivity()).getContactInfo();
		if (contactInfo == null) {
			Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin");
			((BaseActivity) getActivity()).logout(null);
			return;
		}

		// The id screen takes its contact info and INMATE_DEBIT account type from this holder,
		// which is passed under the schedule-visit extra key defined on SupportFragment.Companion.
		BaseHolder dataHolder = new InmateDebitHolder();
		dataHolder.setContactInfo(contactInfo);
		dataHolder.setAccountType(LegacyAccountType.INMATE_DEBIT);
		Intent intent = new Intent(getActivity(), InmateDebitActivity.class);
		intent.putExtra(SupportFragment.Companion.getEXTRA_SCHEDULE_VISIT(), dataHolder);
		startActivity(intent);
	}
}
