/*
 * Settings screen that lets the user switch email alerts on or off and save the choice. onCreate
 * reads the stored contact info and the host SettingsActivity's progress bar. onCreateView binds
 * the save label and checkbox, so they exist before onActivityCreated calls enableSave. Tapping
 * save sends an update-alerts request with the contact id, email and checkbox state. On success
 * the contact object is updated and written back to the global store, and save is re-enabled on
 * either outcome.
 */
package com.calrilor.videoclient.fragment.settings;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.BaseActivity;
import com.calrilor.videoclient.activity.SettingsActivity;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.domain.BaseResponse;
import com.calrilor.videoclient.domain.payment.ContactInfo;
import com.calrilor.videoclient.domain.settings.UpdateAlertsRequest;
import com.calrilor.videoclient.fragment.SupportFragment;
import com.calrilor.videoclient.services.EndpointHandler;
import com.calrilor.videoclient.services.EndpointListener;
import com.calrilor.videoclient.utils.DialogUtil;
import com.calrilor.videoclient.utils.GlobalDataUtil;
import com.calrilor.videoclient.utils.LogUtil;

public class AlertsFragment extends SupportFragment implements
		View.OnClickListener {

	public static final String TAG = AlertsFragment.class.getSimpleName();

	private ContactInfo contactInfo;
	private TextView tvSave;
	private ProgressBar progressBar;

	private CheckBox cbEmail;

	/**
	 * Switches the save label between two states: clickable green with a pressed-color touch
	 * effect, or gray with its click and touch listeners removed, which blocks repeated taps while
	 * a request is pending.
	 */
	private void enableSave(boolean b) {
		if (b) {
			// change background to green
			tvSave.setBackgroundResource(R.color.calrilor_green);

			tvSave.setOnClickListener(this);
			STouchListener.setBackground(tvSave, 
					getResources().getColor(R.color.calrilor_green_clicked), 
					getResources().getColor(R.color.calrilor_green));
		} else {
			// change background to gray
			tvSave.setBackgroundResource(R.color.calrilor_green_notclickable);

			tvSave.setOnClickListener(null);
			tvSave.setOnTouchListener(null);
		}
	}

	public static AlertsFragment newInstance() {
		AlertsFragment frag = new AlertsFragment();
		Bundle bundle = new Bundle();
		frag.setArguments(bundle);
		return frag;
	}

	private void saveClicked() {
		enableSave(false);

		EndpointHandler endpointHandler = new EndpointHandler(getActivity());

		final UpdateAlertsRequest request = new UpdateAlertsRequest();
		// The checkbox state is read once here, so the success handler stores the value that was
		// actually sent even if the box changes meanwhile.
		final boolean emailOptIn = cbEmail.isChecked();

		request.setContactId(contactInfo.getContactId());
		request.setEmailAddress(contactInfo.getEmailAddress());
		request.setEmailOptIn(emailOptIn);

		LogUtil.debug("Request:----->", request.toString());

		endpointHandler.setRequest(request);

		endpointHandler.getEndpoint(EndpointHandler.Endpoint.UPDATE_ALERTS, progressBar,
				new EndpointListener<BaseResponse>() {

					@Override
					public void fail(BaseResponse response) {
						super.fail(response);
						showEndpointError(getActivity(), response);
						enableSave(true);
					}

					@Override
					public void pass(BaseResponse response) {
						// A null response or any nonzero error code is handled as a failure, so
						// the error dialog appears and save is re-enabled through fail.
						if (response == null || response.getErrorCode() != 0) {
							fail(response);
							return;
						}

						final String title = getString(R.string.settings_alerts_page_alerts_changed_popup_title);
						final String email = contactInfo.getEmailAddress();
						// Every {email} placeholder in the popup text is replaced with the stored
						// address.
						final String text = getString(R.string.settings_alerts_page_alerts_changed_popup_text)
								.replace("{email}", email);

						DialogUtil.getThumbsUpDialog(getActivity(), title, text,
								null).show();
						// The local copy changes only after the server accepted the update, and is
						// then pushed to the global store.
						contactInfo.setEmailOptIn(emailOptIn);

						GlobalDataUtil.getInstance(getActivity()).setContactInfo(contactInfo);

						enableSave(true);
					}
				});
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		enableSave(true);

		// This only ever checks the box and never clears it, so the stored opt-in sets the initial
		// state only when it is true.
		if (contactInfo != null && contactInfo.isEmailOptIn()) {
			cbEmail.setChecked(true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvSave:
			saveClicked();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.debug(TAG, "Starting AlertsFragment");

		contactInfo = GlobalDataUtil.getInstance(getActivity()).getContactInfo();
		
		// Without contact info there is no id or email to send, so the user is logged out and the
		// activity setup below is skipped.
		if ( contactInfo == null ) {
			Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin");
			((BaseActivity)getActivity()).logout(null);
			return;
		}

		progressBar = ((SettingsActivity) getActivity()).getProgressBar();
		((SettingsActivity) getActivity())
				.setFragmentTitle(R.string.settings_alerts_page_top_label);
		((SettingsActivity) getActivity()).showInfoIcon(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_settings_alerts,
				container, false);
		tvSave = view.findViewById(R.id.tvSave);
		cbEmail = view.findViewById(R.id.cbEmail);

		return view;
	}

}
