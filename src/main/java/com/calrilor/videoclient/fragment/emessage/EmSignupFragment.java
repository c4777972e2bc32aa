/*
 * Shows the e-messaging signup text and a Next button that leads through the terms dialog, a
 * one-time push-notification prompt, and then to the inmate search for the e-message account type.
 * Views are bound in onCreateView and filled in onActivityCreated, so that order is required.
 * Accepting the terms calls tosAccepted, which either asks about notifications (remembered by the
 * "SP_EM_NOTIFICATIONS" shared-preference flag) or goes straight to afterPushCheck. afterPushCheck
 * replaces the contents of the fl_fragment container with FindInmateFragment.
 */
package com.calrilor.videoclient.fragment.emessage;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.controls.callback.SimpleCallback;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.domain.enums.LegacyAccountType;
import com.calrilor.videoclient.domain.enums.ScrollToIds;
import com.calrilor.videoclient.domain.findinmate.FindInmateHolder;
import com.calrilor.videoclient.fragment.SupportFragment;
import com.calrilor.videoclient.fragment.findinmate.FindInmateFragment;
import com.calrilor.videoclient.notifications.BasePush;
import com.calrilor.videoclient.utils.DialogUtil;
import com.calrilor.videoclient.utils.GlobalDataUtil;
import com.calrilor.videoclient.utils.LogUtil;
import com.calrilor.videoclient.utils.PushUtil;

public class EmSignupFragment extends SupportFragment implements View.OnClickListener {

	public final static String TAG = "EmSignupFragment";

	private TextView message;
	private TextView btnNext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LogUtil.debug(TAG, "Starting EmSignupFragment");
	}

	/**
	 * Creates the fragment with an empty arguments bundle.
	 */
	public static EmSignupFragment newInstance() {
		final EmSignupFragment fragment = new EmSignupFragment();

		final Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_emsignup, container, false);

		message = layout.findViewById(R.id.text);
		btnNext = layout.findViewById(R.id.btn_next);

		return layout;
	}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The string resource holds HTML markup, rendered with the legacy parsing mode.
        message.setText(HtmlCompat.fromHtml(getString(R.string.emessaging_signup_page_text_label), HtmlCompat.FROM_HTML_MODE_LEGACY));

        // always enable
        enableNext(btnNext, true);
    }

    @Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.btn_next:
			showTos();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Enabled gives a green background, this fragment as click listener and a press-colour touch
	 * effect; disabled greys the view and clears both listeners. It is only called here with true.
	 */
	private void enableNext(View view, boolean enabled) {
		if (enabled) {
			view.setBackgroundResource(R.color.calrilor_green);
			view.setOnClickListener(this);
			STouchListener.setBackground(view, getResources().getColor(R.color.calrilor_green_clicked), getResources().getColor(R.color.calrilor_green));
		} else {
			view.setBackgroundResource(R.color.calrilor_green_notclickable);
			view.setOnClickListener(null);
			view.setOnTouchListener(null);
		}
	}

	private void showTos() {
		// callback1 counts as acceptance; callback2 does nothing, so declining leaves the user on
		// this page.
		DialogUtil.showTermsDialog(getActivity(), ScrollToIds.EMESSAGING_TERMS.getType(), false, new SimpleCallback() {
			@Override
			public void callback1() {
				tosAccepted();
			}

			@Override
			public void callback2() {
			}
		});
	}

	private void tosAccepted() {
		// The dialog callback can arrive after the activity has gone, so the flow stops there.
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}

		// Only the Yes answer saves this flag, so after No thanks the prompt is shown again on the
		// next acceptance.
		boolean seenPush = GlobalDataUtil.getBooleanFromMainSP(getActivity(), "SP_EM_NOTIFICATIONS");
		if (!seenPush) {
			final String title = getString(R.string.emessage_notifications_popup_title);
			final String message = getString(R.string.emessage_notifications_popup_request_text);

			final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			// The dialogs cannot be cancelled, so every path ends in a confirmation whose OK
			// button calls afterPushCheck.
			builder.setTitle(title)
					.setMessage(message)
					.setPositiveButton(getString(R.string.popup_yes_button), (dialog, which) -> {
						dialog.dismiss();

						GlobalDataUtil.saveBooleanToMainSP(getActivity(), "SP_EM_NOTIFICATIONS", true);
						// Turns on e-message push notifications.
						PushUtil.getInstance().getPush().enable(BasePush.Type.EMESSAGE);

						AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
						builder1.setTitle(title)
								.setMessage(getString(R.string.emessage_notifications_popup_on_text))
								.setPositiveButton(R.string.popup_ok_button, (dialog1, which1) -> {
									dialog1.dismiss();

									afterPushCheck();
								})
								.setCancelable(false);

						AlertDialog answerDialog = builder1.create();
						answerDialog.show();
					})
					.setNegativeButton(getString(R.string.popup_no_thanks_button), (dialog, which) -> {
						dialog.dismiss();

						AlertDialog.Builder builder12 = new AlertDialog.Builder(getActivity());
						builder12.setTitle(title)
								.setMessage(getString(R.string.emessage_notifications_popup_off_text))
								.setPositiveButton(R.string.popup_ok_button, (dialog13, which13) -> {
									dialog13.dismiss();

									afterPushCheck();
								})
								.setCancelable(false);

						AlertDialog answerDialog12 = builder12.create();
						answerDialog12.show();
					})
					.setCancelable(false);

			AlertDialog answerDialog = builder.create();
			answerDialog.show();
		} else {
			afterPushCheck();
		}
	}

	private void afterPushCheck() {
		FindInmateHolder fih = new FindInmateHolder();
		// The holder tells FindInmateFragment that the search is for the e-message account type.
		fih.setAccountType(LegacyAccountType.EMESSAGE);

		try {
			FragmentManager fragmentManager = getParentFragmentManager();
			if (fragmentManager == null) {
			    return;
            }

			FragmentTransaction ft = fragmentManager.beginTransaction();
			if (ft == null) {
			    return;
            }

			// The transaction is not added to the back stack, so Back does not return to this
			// signup page.
			ft.replace(R.id.fl_fragment, FindInmateFragment.newInstance(fih));

			if (getActivity().isFinishing()) {
				return;
			}

			// commitAllowingStateLoss lets the commit go through even after the state has been
			// saved, which a late dialog callback can cause; any exception thrown during the
			// transaction is swallowed and the user stays on this page.
			ft.commitAllowingStateLoss();
		} catch(Exception ex ) {}
	}
}
