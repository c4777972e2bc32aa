/*
 * Builds a settings screen of switches for push notifications (video visit, e-message, text
 * connect), the email opt-in and calendar syncing. onCreatePreferences loads the preference XML,
 * reads the cached contact info and calendar id, and wires the email and calendar switches.
 * onResume then calls refreshNotifications, which wires the three push switches according to
 * notification permission and the account's subscriptions. Runtime permission requests use code
 * 456 for calendar and 789 for notifications, and both come back through
 * onRequestPermissionsResult. The type field records which push switch started a notification
 * request and survives recreation through the saved-state bundle.
 */
package com.calrilor.videoclient.fragment.settings;

import android.Manifest;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.BaseActivity;
import com.calrilor.videoclient.activity.SettingsActivity;
import com.calrilor.videoclient.domain.BaseResponse;
import com.calrilor.videoclient.domain.enums.LegacyAccountType;
import com.calrilor.videoclient.domain.payment.ContactInfo;
import com.calrilor.videoclient.domain.payment.ServiceProduct;
import com.calrilor.videoclient.domain.settings.UpdateAlertsRequest;
import com.calrilor.videoclient.notifications.BasePush;
import com.calrilor.videoclient.services.EndpointHandler;
import com.calrilor.videoclient.services.EndpointListener;
import com.calrilor.videoclient.utils.CalendarUtil;
import com.calrilor.videoclient.utils.DialogUtil;
import com.calrilor.videoclient.utils.GlobalDataUtil;
import com.calrilor.videoclient.utils.LogUtil;
import com.calrilor.videoclient.utils.PermissionsUtil;
import com.calrilor.videoclient.utils.PushUtil;

import java.util.List;

public class NotificationsFragment extends PreferenceFragmentCompat {

	public static final String TAG = NotificationsFragment.class.getSimpleName();

	private ProgressBar progressBar;

	private SwitchPreferenceCompat videoNotifications;
	private SwitchPreferenceCompat eMessageNotifications;
	private SwitchPreferenceCompat textConnectNotifications;
	private SwitchPreferenceCompat emailNotifications;
	private SwitchPreferenceCompat calendarNotifications;
	/**
	 * Set by the push switch listeners just before the notification permission request. It is read
	 * in the 789 branch of onRequestPermissionsResult to pick the denial text, and it is saved and
	 * restored under the key "type".
	 */
	public BasePush.Type type;

	/**
	 * Assigned in onCreatePreferences from GlobalDataUtil. refreshNotifications and
	 * updateEmailPreference dereference it directly, so they depend on that assignment having
	 * produced a non-null value.
	 */
	private ContactInfo contactInfo;

	/**
	 * A null product counts as not subscribed, so an account without the product gets false rather
	 * than an exception.
	 */
	private boolean checkSubscriptionStatus(ServiceProduct serviceProduct){
		if (serviceProduct != null && serviceProduct.isSignedUp()){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Hands the existing calendar id to CalendarUtil, then shows the "off" popup only while the
	 * fragment is not being removed. The cast means the host activity must be a SettingsActivity.
	 */
	private void disableCalendarSync(CalendarUtil calendarUtil, long calId){
		calendarUtil.disableSyncing(calId);
		if (!isRemoving()) {
			((SettingsActivity) requireActivity()).getBasicMessageBox(getString(R.string.calendar_sync_popup_title), getString(R.string.calendar_sync_popup_off_text)).show();
		}
	}

	/**
	 * Passes 0L as the id, unlike disableCalendarSync, which needs the current calendar id.
	 */
	private void enableCalendarSync(CalendarUtil calendarUtil){
		calendarUtil.enableSyncing(0L);
		if (!isRemoving()) {
			((SettingsActivity) requireActivity()).getBasicMessageBox(getString(R.string.calendar_sync_popup_title), getString(R.string.calendar_sync_popup_on_text)).show();
		}
	}

	/**
	 * The arguments bundle is empty; the fragment takes no parameters.
	 */
	public static NotificationsFragment newInstance() {
		NotificationsFragment fragment = new NotificationsFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.debug(TAG, "Starting NotificationsFragment");
		// On first creation there is no saved state, so type stays null until a push switch is
		// tapped without permission.
		if (savedInstanceState != null) {
			type = (BasePush.Type) savedInstanceState.getSerializable("type");
		}
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("type", type);
	}

	@Override
	public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
		long calId;
		LogUtil.debug(TAG, "onPreferences Called");
		setPreferencesFromResource(R.xml.notification_preferences, rootKey);

		contactInfo = GlobalDataUtil.getInstance(requireContext()).getContactInfo();
		// Both flags fall back to false when no contact info is cached.
		boolean videoEnabled = contactInfo != null && checkSubscriptionStatus(contactInfo.getServiceProduct(LegacyAccountType.VIDEO_VISIT));
		boolean emailOptIn = contactInfo != null && contactInfo.isEmailOptIn();

		try {
			// Reading the calendar id can throw SecurityException without calendar permission.
			// That case is treated as id 0, which leaves the calendar switch unchecked below.
			calId = CalendarUtil.getInstance(requireContext()).getCalendarId();
		}catch (SecurityException e){
			calId = 0L;
			LogUtil.info(TAG, "Caught security except trying to access calendar permissions");
		}

		LogUtil.debug(TAG, "after setting calendarId, the value is " + calId);
		// With no contact info the fragment asks the activity to log out and returns before any
		// switch is wired, so progressBar and the preference fields stay unset.
		if (contactInfo == null) {
			LogUtil.error(TAG, "ERROR: Contact info is now null, user needs to relogin");
			((BaseActivity)requireActivity()).logout(null);
			return;
		}

		progressBar = ((SettingsActivity) requireActivity()).getProgressBar();
		((SettingsActivity) requireActivity()).setFragmentTitle(R.string.settings_alerts_page_top_label);
		((SettingsActivity) requireActivity()).showInfoIcon(false);
		emailNotifications = findPreference("email_notifications");
		calendarNotifications = findPreference("calendar_sync");
		if(contactInfo != null) {
			emailNotifications.setChecked(emailOptIn);
			// A SwitchPreferenceCompat toggles itself before calling the click listener, so
			// updateEmailPreference sees the new state.
			emailNotifications.setOnPreferenceClickListener(preference -> {
				updateEmailPreference();
				return true;
			});
		} else {
			emailNotifications.setChecked(false);
			emailNotifications.setEnabled(false);
		}
		if(videoEnabled) {
			// Any positive calendar id means syncing is on; 0 (including the SecurityException
			// fallback) shows it off.
			calendarNotifications.setChecked(calId > 0);
			calendarNotifications.setOnPreferenceClickListener(preference -> {

				// The returned list holds the calendar permissions not yet granted; an empty list
				// means all are granted.
				List<String> permissions = PermissionsUtil.checkAndroidCalendarPermissions(requireContext());
				if (permissions.size() == 0) {
					final CalendarUtil calendarUtil = CalendarUtil.getInstance(requireContext());
					long calId1 = calendarUtil.getCalendarId();
					// An id below 1 is treated as sync being off, so this tap turns it on.
					// Otherwise the current id is used to turn it off.
					if (calId1 < 1) {
						// Disabled
						enableCalendarSync(calendarUtil);
					} else {
						disableCalendarSync(calendarUtil, calId1);
					}
				} else {
					String[] permissionArray = permissions.toArray(new String[permissions.size()]);
					// Code 456 routes the result to the calendar branch of
					// onRequestPermissionsResult, which finishes the toggle once permission is
					// granted.
					requestPermissions(permissionArray, 456);
					LogUtil.debug(TAG, "Requesting calendar permissions");
				}
				return true;
			});

		} else {
			calendarNotifications.setEnabled(false);
		}

	}

	private void updateEmailPreference() {
		EndpointHandler endpointHandler = new EndpointHandler(requireContext());
		UpdateAlertsRequest request = new UpdateAlertsRequest();
		// Already the toggled value, because the switch flips before its click listener runs.
		boolean emailOptIn = emailNotifications.isChecked();
		request.setContactId(contactInfo.getContactId());
		request.setEmailAddress(contactInfo.getEmailAddress());
		request.setEmailOptIn(emailOptIn);
		LogUtil.debug("Request:----->", request.toString());
		endpointHandler.setRequest(request);
		// The call to the UPDATE_ALERTS endpoint shows progressBar while the request runs. The
		// listener must reach the fragment's activity to show its dialogs.
		endpointHandler.getEndpoint(EndpointHandler.Endpoint.UPDATE_ALERTS, progressBar, new EndpointListener<BaseResponse>() {
			@Override
			public void fail(BaseResponse response) {
				super.fail(response);
				showEndpointError(getActivity(), response);
			}

			@Override
			public void pass(BaseResponse response) {
				// A null response or a non-zero error code is passed to fail, so both paths show
				// the same endpoint error. Only on success is the cached contact info updated with
				// the new opt-in and stored back in GlobalDataUtil.
				if (response != null && response.getErrorCode() == 0) {
					final String title = getString(R.string.settings_alerts_page_alerts_changed_popup_title);
					final String email = contactInfo.getEmailAddress();
					// Fills the "{email}" placeholder in the popup text with the account's email
					// address.
					final String text = getString(R.string.settings_alerts_page_alerts_changed_popup_text).replace("{email}", email);
					Dialog thumbsUpDialog = DialogUtil.getThumbsUpDialog(getActivity(), title, text, null);
					thumbsUpDialog.show();
					contactInfo.setEmailOptIn(emailOptIn);
					GlobalDataUtil.getInstance(getActivity()).setContactInfo(contactInfo);
				} else {
					fail(response);
				}
			}
		});
	}

	/**
	 * Shared by the push switch listeners. The message is skipped while the fragment is being
	 * removed.
	 */
	private void showDialog(int titleRes, int stringRes){
		if(!isRemoving())
			((SettingsActivity) requireActivity()).getBasicMessageBox(
					getString(titleRes),
					getString(stringRes)).show();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LogUtil.debug(TAG, "onCreateView Called");
		View v = super.onCreateView(inflater, container, savedInstanceState);
		// The theme is applied to the container's context after super has built the preference
		// view.
		container.getContext().setTheme(R.style.PreferencesTheme);
		return v;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
										   @NonNull int[] grantResults) {
		if (requestCode == 456) {
			// Permission is checked again through PermissionsUtil rather than from grantResults.
			List<String> notAccepted = PermissionsUtil.checkAndroidCalendarPermissions(requireContext());
			if (notAccepted.size() != 0) {
				calendarNotifications.setChecked(false);
				if(getActivity() != null && !getActivity().isFinishing()) {
					PermissionsUtil.showPermissionDeniedDialog(getActivity(),
							getString(R.string.app_permission_calendar_denied_title),
							getString(R.string.app_permission_calendar_denied_text));
				}
			} else {
				final CalendarUtil calendarUtil = CalendarUtil.getInstance(requireContext());
				long calId = calendarUtil.getCalendarId();
				LogUtil.debug(TAG, "permissions granted and calendar id is " + calId);
				// With permission now granted, the current id decides the toggle. For example, id
				// 5 disables syncing and unchecks the switch, id 0 enables it, and a negative id
				// does nothing.
				if (calId > 0) {
					disableCalendarSync(calendarUtil, calId);
					calendarNotifications.setChecked(false);
				} else if (calId == 0) {
					enableCalendarSync(calendarUtil);
				}
			}
		} else if (requestCode == 789) {
			// If permission granted we refresh the notification switches
			if(getActivity() != null && !getActivity().isFinishing())
				if(PermissionsUtil.isNotificationPermissionGranted(getActivity())){
					// Rebuilding the switches replaces the request-permission listeners with the
					// enable/disable ones.
					refreshNotifications();
				} else {
					// type selects the denial text for the switch that started the request.
					// SALESFORCE has its own text, although no listener here sets that value.
					switch (type){
						case VIDEOVISIT:
							PermissionsUtil.showPermissionDeniedDialog(getActivity(),
								getString(R.string.app_permission_notifications_denied_title),
								getString(R.string.app_permission_notifications_svc_denied_text));
							break;
						case EMESSAGE:
							PermissionsUtil.showPermissionDeniedDialog(getActivity(),
							getString(R.string.app_permission_notifications_denied_title),
							getString(R.string.app_permission_notifications_em_denied_text));
							break;
						case TEXTCONNECT:
							PermissionsUtil.showPermissionDeniedDialog(getActivity(),
							getString(R.string.app_permission_notifications_denied_title),
							getString(R.string.app_permission_notifications_stc_denied_text));
							break;

						case SALESFORCE:
							PermissionsUtil.showPermissionDeniedDialog(getActivity(),
							getString(R.string.app_permission_notifications_denied_title),
							getString(R.string.app_permission_notifications_app_denied_text));
							break;
					}

				}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so a permission change made in system settings is picked up when
		// the user returns.
		refreshNotifications();
	}

	private void refreshNotifications(){

		// The three push switches are looked up again on each call, whether from onResume or from
		// a permission grant.
		videoNotifications = findPreference("video_notifications");
		eMessageNotifications = findPreference("e_message_notifications");
		textConnectNotifications = findPreference("text_notifications");

		if(PermissionsUtil.isNotificationPermissionGranted(requireContext())) {

			boolean videoEnabled = checkSubscriptionStatus(contactInfo.getServiceProduct(LegacyAccountType.VIDEO_VISIT));
			boolean eMessageEnabled = checkSubscriptionStatus(contactInfo.getServiceProduct(LegacyAccountType.EMESSAGE));
			boolean textConnectEnabled = checkSubscriptionStatus(contactInfo.getServiceProduct(LegacyAccountType.TEXT_CONNECT));

			// The last stored on/off state of each push type is read from the main shared
			// preferences under these keys.
			boolean videoState = GlobalDataUtil.getBooleanFromMainSP(requireContext(), "SP_NOTIFICATIONS");
			boolean emessageState = GlobalDataUtil.getBooleanFromMainSP(requireContext(), "SP_EM_NOTIFICATIONS");
			boolean textState = GlobalDataUtil.getBooleanFromMainSP(requireContext(), "SP_STC_NOTIFICATIONS");

			if (videoEnabled) {
				videoNotifications.setChecked(videoState);
				videoNotifications.setOnPreferenceClickListener(preference -> {
					// isChecked is the post-tap state. Checked enables the push type; unchecked
					// disables it, with true passed as the second argument. A matching popup
					// follows in each case.
					if (videoNotifications.isChecked()) {
						PushUtil.getInstance().getPush().enable(BasePush.Type.VIDEOVISIT);
						showDialog(R.string.svc_notifications_popup_title, R.string.svc_notifications_popup_on_text);
					} else {
						PushUtil.getInstance().getPush().disable(BasePush.Type.VIDEOVISIT, true);
						showDialog(R.string.svc_notifications_popup_title, R.string.svc_notifications_popup_off_text);
					}
					return true;
				});
			} else {
				videoNotifications.setChecked(false);
				videoNotifications.setEnabled(false);
			}

			if (eMessageEnabled) {
				eMessageNotifications.setChecked(emessageState);
				eMessageNotifications.setOnPreferenceClickListener(preference -> {
					if (eMessageNotifications.isChecked()) {
						PushUtil.getInstance().getPush().enable(BasePush.Type.EMESSAGE);
						showDialog(R.string.emessage_notifications_popup_title, R.string.emessage_notifications_popup_on_text);
					} else {
						PushUtil.getInstance().getPush().disable(BasePush.Type.EMESSAGE, true);
						showDialog(R.string.emessage_notifications_popup_title, R.string.emessage_notifications_popup_off_text);
					}
					return true;
				});
			} else {
				eMessageNotifications.setChecked(false);
				eMessageNotifications.setEnabled(false);
			}

			if (textConnectEnabled) {
				textConnectNotifications.setChecked(textState);
				textConnectNotifications.setOnPreferenceClickListener(preference -> {
					if (textConnectNotifications.isChecked()) {
						PushUtil.getInstance().getPush().enable(BasePush.Type.TEXTCONNECT);
						showDialog(R.string.svc_notifications_popup_title, R.string.settings_alerts_page_stc_notifications_popup_text);
					} else {
						PushUtil.getInstance().getPush().disable(BasePush.Type.TEXTCONNECT, true);
						showDialog(R.string.svc_notifications_popup_title,R.string.settings_alerts_page_no_stc_notifications_popup_text);
					}
					// Unlike the other listeners this one returns false, so Preference goes on
					// with its default click handling after the listener.
					return false;
				});
			} else {
				textConnectNotifications.setChecked(false);
				textConnectNotifications.setEnabled(false);
			}

		}else {

			// Without notification permission all three switches show off, and the push client's
			// initUser is called.
			videoNotifications.setChecked(false);
			eMessageNotifications.setChecked(false);
			textConnectNotifications.setChecked(false);
			PushUtil.getInstance().getPush().initUser();

			// Each tap undoes the automatic toggle, records which switch was tapped in type, and
			// asks for notification permission.
			videoNotifications.setOnPreferenceClickListener(preference -> {
				videoNotifications.setChecked(false);
				type = BasePush.Type.VIDEOVISIT;
				requestNotificationPermission();
				return true;
			});
			eMessageNotifications.setOnPreferenceClickListener(preference -> {
				eMessageNotifications.setChecked(false);
				type = BasePush.Type.EMESSAGE;
				requestNotificationPermission();
				return true;
			});
			textConnectNotifications.setOnPreferenceClickListener(preference -> {
				textConnectNotifications.setChecked(false);
				type = BasePush.Type.TEXTCONNECT;
				requestNotificationPermission();
				return true;
			});

		}

	}

	private void requestNotificationPermission(){
		// if user tap any push notification, we need to ask him for POST_NOTIFICATIONS permission
		// we can't enable notification without this permission
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			// POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU). On older
			// versions nothing is requested, so onRequestPermissionsResult is not called with 789.
			requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS},  789);
		}
	}

}
