/*
 * Collects an attorney's firm name, bar id and issue date during vv signup. Next opens a
 * photo-consent dialog, and agreeing calls afterPhotoConsent. That method checks that the fields
 * are filled, copies them into the VVSignupDataHolder and pushes VVSignupStep2Fragment. The chosen
 * date is kept in year, month and day: year 0 means no date has been picked, and month is stored
 * counting from 1. The holder comes from the arguments in onCreate, and a missing holder pops the
 * back stack.
 */
package com.calrilor.videoclient.fragment.videovisit;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.videovisit.VVSignupDataHolder;
import com.calrilor.videoclient.controls.EmDialog;
import com.calrilor.videoclient.controls.callback.SimpleCallback;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.fragment.SupportFragment;
import com.calrilor.videoclient.utils.LogUtil;

import java.util.Calendar;

/**
 * Attorney signup fields: firm name, bar id and issue date
 */
public class VVSignupAttorneyFragment extends SupportFragment implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

	private final String TAG = VVSignupAttorneyFragment.class.getSimpleName();

	// the data holder to pass between screens
	private VVSignupDataHolder dataHolder;
	private EditText etFirmName;
	private EditText etBarId;
	private LinearLayout llIssueDateHolder;
	private TextView tvIssueDate;
	private TextView tvNext;
	/**
	 * Stays 0 until onDateSet runs, and that 0 is how the code tells that no date has been picked.
	 */
	private int year;
	/**
	 * Counts from 1, unlike DatePicker months, so it is shifted when read in and when passed back
	 * out.
	 */
	private int month;
	private int day;

	/**
	 * Next clicked after the photo consent option
	 */
	private void afterPhotoConsent() {
		String firmName = etFirmName.getText().toString();
		String barId = etBarId.getText().toString();

		// check that we have the required fields
		if (firmName.equals("") || barId.equals("") || year == 0) {
			// notify the user with a toast message
			int errorText = R.string.billing_info_missing_fields;
			Toast.makeText(getActivity(), errorText, Toast.LENGTH_LONG).show();
		} else {
			// passed the checks, move onto next step
			// add step 2 to the stack and display it
			dataHolder.setFirmName(firmName);
			dataHolder.setBarId(barId);
			dataHolder.setYear(year);
			dataHolder.setMonth(month);
			dataHolder.setDay(day);

			// Replaces the contents of fl_fragment. The back-stack entry lets Back return here
			// with the typed values still in the fields.
			FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
			transaction.replace(R.id.fl_fragment, VVSignupStep2Fragment.newInstance(dataHolder));
			transaction.addToBackStack(VVSignupAttorneyFragment.class.getName());
			// The commit is skipped while the activity is finishing. commitAllowingStateLoss
			// tolerates a commit after the state has been saved.
			if (getActivity().isFinishing() == false) {
				transaction.commitAllowingStateLoss();
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The views were bound in onCreateView, which runs before onActivityCreated, so they are
		// set here.
		tvNext.setOnClickListener(this);
		STouchListener.setBackground(tvNext, getResources().getColor(R.color.calrilor_green_clicked), getResources().getColor(R.color.calrilor_green));

		llIssueDateHolder.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the issue-date holder and Next get this listener; any other id is ignored.
		switch (v.getId()) {
		case R.id.ll_issuedate_holder:
			showDatePicker();
			break;

		case R.id.tv_next:
			showPhotoConsent();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.debug(TAG, "Starting VVSignupAttorneyFragment");

		// grab any passed in fields
		dataHolder = (VVSignupDataHolder) getArguments().getSerializable("dataHolder");
		// if there isn't a data holder, then send back an error
		if (dataHolder == null) {
			LogUtil.error(TAG, "Error no data holder passed in");

			if (getActivity().isFinishing() == false) {
				getParentFragmentManager().popBackStack();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_vvsignupattorney, container, false);

		etFirmName = view.findViewById(R.id.et_firmname);
		etBarId = view.findViewById(R.id.et_barid);
		llIssueDateHolder = view.findViewById(R.id.ll_issuedate_holder);
		tvIssueDate = view.findViewById(R.id.tv_issuedate);
		tvNext = view.findViewById(R.id.tv_next);

		return view;
	}

	public static VVSignupAttorneyFragment newInstance(VVSignupDataHolder dataHolder) {
		VVSignupAttorneyFragment fragment = new VVSignupAttorneyFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("dataHolder", dataHolder);
		fragment.setArguments(bundle);
		return fragment;
	}

	private void showDatePicker() {
		// if we have saved a date selector, put that as the default when
		// bringing up the date picker
		if (year != 0) {
			// The picker counts months from 0, the stored month from 1.
			DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month - 1, day);
			// Dates after the current moment cannot be picked.
			datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
			datePickerDialog.show();
		} else {
			Calendar calendar = Calendar.getInstance();

			// These locals hide the fields, so the fields stay 0 until the user confirms a date.
			// Calendar.MONTH already counts from 0, as the picker does.
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DAY_OF_MONTH);

			DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
			datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
			datePickerDialog.show();
		}
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		this.year = year;
		// The picker's month counts from 0, so month 0 is stored as 1. With day 5 the label then
		// starts "1/5/".
		this.month = month + 1;
		this.day = day;

		// Written as month/day/year without zero padding.
		tvIssueDate.setText(String.format("%d/%d/%d", this.month, this.day, this.year));

	}

	/**
	 * Bring up the photo consent
	 */
	private void showPhotoConsent() {
		String title = getString(R.string.svc_photo_id_page_photo_consent_popup_title);
		String message = getString(R.string.svc_photo_id_page_photo_consent_popup_text);

		// callback2, the agree button, moves on to afterPhotoConsent; callback1, cancel, leaves
		// the form as it is.
		EmDialog dialog = new EmDialog(getActivity(), new SimpleCallback() {

			@Override
			public void callback1() {
			}

			@Override
			public void callback2() {
				afterPhotoConsent();
			}
		});

		dialog.setTitle(title, EmDialog.TitleStyle.BLUE);
		dialog.setMessage(message);
		dialog.setButtons(getString(R.string.popup_cancel_button), EmDialog.ButtonConfig.PLAIN_TEXT_BLUE, getString(R.string.svc_photo_id_page_photo_consent_popup_agree_button), EmDialog.ButtonConfig.BUTTON_BLUE);
		dialog.show();
	}
}
