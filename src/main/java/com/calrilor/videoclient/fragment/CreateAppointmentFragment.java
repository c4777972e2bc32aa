/*
 * Runs a three-step picker for a visit's duration, date and time. Each step opens its own fragment
 * in R.id.fl_fragment, which reports back through onActivityResult with request code 111, 222 or
 * 333. Results go both into local fields and into the shared ScheduleVisitHolder from the
 * arguments. A new duration clears date and time, and a new date clears time. onResume repaints
 * the three buttons in order, each finished step unlocking the next. Once all three values are
 * present it clears the local fields and moves on to AppointmentDetailsFragment with the same
 * holder.
 */
package com.calrilor.videoclient.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.fragment.app.FragmentTransaction;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.domain.appointment.AppointmentTime;
import com.calrilor.videoclient.domain.appointment.RateInfo;
import com.calrilor.videoclient.domain.facility.ScheduleVisitHolder;
import com.calrilor.videoclient.utils.ButtonUtil;
import com.calrilor.videoclient.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This class is used for collecting all appointment information. This includes duration of visit,
 * appointment date and time. Once these values are picked the user can reset them if they want to
 * try something else. These dialogs are handled as separate fragments that have a call back to this class.
 *
 * It begins with a scheduleVisitHolder that caries over the site configuration details.
 *
 * That being said we also check if we have all the information we need before we display the info
 * page. Once we have everything we need we can move on to the appointment details fragment.
 */
public class CreateAppointmentFragment extends SupportFragment {
    public static final String TAG = "CreateAppointmentFragment";
    /**
     * Shared visit state read from the arguments in onCreate. Choices are written into it as
     * results arrive, and it is handed to every child fragment.
     */
    private ScheduleVisitHolder scheduleVisitHolder;
    private LinearLayout llDuration;
    private LinearLayout llDate;
    private LinearLayout llTime;
    private TextView tvMessage;
    private TextView tvDuration;
    private TextView tvDate;
    private TextView tvTime;
    private ImageView ivDuration;
    private ImageView ivDate;
    private ImageView ivTime;
    private ProgressBar progressBar;

    /**
     * Button colors set once in onCreate: grey marks an open step, blue a finished one and the
     * lite color a locked one.
     */
    private int colorGrey;
    private int colorBlue;
    private int colorLite;
    private int colorTrans;

    /**
     * Choices returned by the picker fragments. Null means the step is not done yet, and
     * checkForComplete needs all three.
     */
    private RateInfo appointmentDuration;
    private Date appointmentDate;
    private AppointmentTime appointmentTime;

    /**
     * Stores the holder as a serializable argument, which onCreate reads back. Create instances
     * this way so the argument is kept when the framework re-creates the fragment.
     */
    public static CreateAppointmentFragment newInstance(ScheduleVisitHolder scheduleVisitHolder) {
        CreateAppointmentFragment frag = new CreateAppointmentFragment();
        Bundle data = new Bundle();
        data.putSerializable(SupportFragment.Companion.getEXTRA_SCHEDULE_VISIT(), scheduleVisitHolder);
        frag.setArguments(data);

        return frag;
    }

    /**
     * Switches a step button between its open look and its locked look. Locking only changes
     * colors and drops the touch listener. The click listener stays, so the click handlers check
     * the earlier step themselves.
     */
    private void enableButton(LinearLayout linearLayout, ImageView iv, TextView tv, boolean enabled) {
        if (enabled) {
            linearLayout.setBackgroundDrawable(ButtonUtil.getButton(getActivity(), colorGrey, colorTrans));
            // Clear filter
            iv.getBackground().clearColorFilter();
            tv.setTextColor(colorGrey);
            // Add Touch Listener
            STouchListener.setColorFilter(linearLayout, 0xFFCCCCCC, PorterDuff.Mode.SRC_ATOP);

        } else {
            linearLayout.setBackgroundDrawable(ButtonUtil.getButton(getActivity(), colorLite, colorTrans));
            iv.getBackground().setColorFilter(colorLite, PorterDuff.Mode.SRC_IN);
            tv.setTextColor(colorLite);
            linearLayout.setOnTouchListener(null);
        }
    }


    private boolean checkForComplete() {
        // Check to see if all 3 buttons are filled in
        return appointmentDuration != null && appointmentTime != null && appointmentDate != null;
    }

    /**
     * When a duration exists, paints the duration button as done and unlocks the date button.
     * Otherwise it locks the date button and restores its prompt text. It runs before
     * showAppointmentDate so the date button's lock state is settled first.
     */
    private void showAppointmentDuration() {
        if (appointmentDuration != null) {
            completedButton(llDuration, ivDuration, tvDuration, appointmentDuration.getDurationText());
            enableButton(llDate, ivDate, tvDate, true);
        } else {
            enableButton(llDate, ivDate, tvDate, false);
            tvDate.setText(R.string.svc_create_appointment_page_select_date_label);
        }
    }

    private void completedButton(LinearLayout linearLayout, ImageView iv, TextView tv,
                                 String text) {
        linearLayout.setBackgroundDrawable(ButtonUtil.getButton(getActivity(), colorBlue, colorTrans));
        // Filter
        iv.getBackground().setColorFilter(colorBlue, PorterDuff.Mode.SRC_IN);
        tv.setTextColor(colorBlue);
        tv.setText(text);
    }

    /**
     * Same pattern one step later. A chosen date is shown as MM/dd/yyyy in the default locale and
     * time zone, and it unlocks the time button. Otherwise the time button is locked and its
     * prompt restored.
     */
    private void showAppointmentDate() {
        if (appointmentDate != null) {
            SimpleDateFormat sdf_date = new SimpleDateFormat("MM/dd/yyyy");
            completedButton(llDate, ivDate, tvDate, sdf_date.format(appointmentDate));
            enableButton(llTime, ivTime, tvTime, true);
        } else {
            enableButton(llTime, ivTime, tvTime, false);
            tvTime.setText(R.string.svc_create_appointment_page_select_time_label);
        }
    }

    /**
     * Time is the last step, so it only has a finished state to paint and unlocks nothing.
     */
    private void showAppointmentTime() {
        if (appointmentTime != null) {
            completedButton(llTime, ivTime, tvTime, appointmentTime.getTimeValue());
        }
    }

    /**
     * Local choices are cleared before leaving. If the user comes back through the back stack,
     * onResume then sees an incomplete set and does not jump forward again. The holder still
     * carries the chosen values into AppointmentDetailsFragment.
     */
    private void showAppointmentDetails() {
        appointmentDuration = null;
        appointmentDate = null;
        appointmentTime = null;

        AppointmentDetailsFragment fragment = AppointmentDetailsFragment.newInstance(scheduleVisitHolder);

        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_fragment, fragment);
        transaction.addToBackStack(CreateAppointmentFragment.class.getName());

        // The commit is skipped while the activity is finishing. commitAllowingStateLoss lets it
        // run even after state has been saved.
        if (!getActivity().isFinishing()) {
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_createappointment, container, false);

        // Views are only looked up here. Painting that depends on state happens in
        // onActivityCreated and onResume.
        progressBar = view.findViewById(R.id.progressBar);

        llDuration = view.findViewById(R.id.ll_duration);
        llDate = view.findViewById(R.id.ll_date);
        llTime = view.findViewById(R.id.ll_time);
        tvMessage = view.findViewById(R.id.tv_message);
        tvDuration = view.findViewById(R.id.tv_duration);
        tvDate = view.findViewById(R.id.tv_date);
        tvTime = view.findViewById(R.id.tv_time);
        ivDuration = view.findViewById(R.id.iv_duration);
        ivDate = view.findViewById(R.id.iv_date);
        ivTime = view.findViewById(R.id.iv_time);

        return view;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Initial state: only the duration step is open. onResume repaints later from the stored
        // choices.
        super.onActivityCreated(savedInstanceState);
        // Enable/Disable Appointment Duration
        enableButton(llDuration, ivDuration, tvDuration, true);

        // Enable/Disable Appointment Date
        enableButton(llDate, ivDate, tvDate, false);

        // Enable/Disable Appointment Time
        enableButton(llTime, ivTime, tvTime, false);

        llDuration.setOnClickListener((View view) -> {
            // Get Duration for the Schedule Visit Holder
            AppointmentDurationFragment fragment = AppointmentDurationFragment.newInstance(scheduleVisitHolder);
            // Request code 111 is matched in onActivityResult to read the chosen duration.
            fragment.setTargetFragment(CreateAppointmentFragment.this, 111);

            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            transaction.replace(R.id.fl_fragment, fragment);
            transaction.addToBackStack(CreateAppointmentFragment.class.getName());

            if (!getActivity().isFinishing()) {
                transaction.commitAllowingStateLoss();
            }
        });

        llDate.setOnClickListener((View view) -> {
            // If we don't have an appointment duration return
            if (appointmentDuration == null) {
                return;
            }

            // Pass the current appointment date, if any, to the fragment
            AppointmentDateFragment fragment =
                    AppointmentDateFragment.newInstance(scheduleVisitHolder, 0L, appointmentDate);

            // Request code 222 routes the picked date back to onActivityResult.
            fragment.setTargetFragment(CreateAppointmentFragment.this, 222);

            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            transaction.replace(R.id.fl_fragment, fragment);
            transaction.addToBackStack(CreateAppointmentFragment.class.getName());

            if (!getActivity().isFinishing()) {
                transaction.commitAllowingStateLoss();
            }
        });

        llTime.setOnClickListener((View view) ->  {
            // Time needs a date first. The locked look alone does not stop this click.
            if (appointmentDate == null) {
                return;
            }

            AppointmentTimeFragment fragment = AppointmentTimeFragment.newInstance(scheduleVisitHolder);
            // Request code 333 routes the picked time back to onActivityResult.
            fragment.setTargetFragment(CreateAppointmentFragment.this, 333);

            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            transaction.replace(R.id.fl_fragment, fragment);
            transaction.addToBackStack(CreateAppointmentFragment.class.getName());

            if (!getActivity().isFinishing()) {
                transaction.commitAllowingStateLoss();
            }
        });

        // Message priority: a wish to subscribe comes first, then an active subscription with or
        // without an end date. With neither, tvMessage keeps whatever the layout gives it.
        if (scheduleVisitHolder.isWantsToSubscribe()) { // User wants to subscribe
            tvMessage.setText(HtmlCompat.fromHtml(
                    getString(R.string.svc_create_appointment_page_subscribing_info_text), 0));
        } else if (scheduleVisitHolder.getFacility().getSvvSubDetail() != null &&
                scheduleVisitHolder.getFacility().getSvvSubDetail().isSubscribed()) { // User is subscribed
            String subscriptionEndDate = scheduleVisitHolder.getFacility().getSvvSubDetail().getEndDate();
            if (subscriptionEndDate != null && !subscriptionEndDate.equals("")) {
                // Keep only the date part
                String tempEndDate = subscriptionEndDate.split("\\s")[0];

                // The whitespace split keeps only the text before the first space, so an end date
                // followed by a clock time shows just the date. That text replaces {date} in the
                // string resource.
                String subscriptionMessage =
                        getString(R.string.svc_create_appointment_page_ending_subscription_info_text)
                                .replace("{date}", tempEndDate);

                tvMessage.setText(subscriptionMessage);
            } else {
                tvMessage.setText(
                        R.string.svc_create_appointment_page_included_in_subcription_info_text);
            }
        }
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {

        // Only successful results that carry an Intent are read. Any other result leaves every
        // choice as it was.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 111:
                    {
                        // If the extra is missing, the field becomes null while the holder keeps
                        // its earlier duration.
                        appointmentDuration = (RateInfo) data.getSerializableExtra(SupportFragment.Companion.getEXTRA_DURATION());
                        if (appointmentDuration != null) {
                            // A new duration voids any earlier date and time, so both are cleared
                            // here and in the holder. The next repaint relocks the time button.
                            scheduleVisitHolder.setAppointmentDuration(appointmentDuration);
                            // Reset the date
                            appointmentDate = null;
                            appointmentTime = null;
                            scheduleVisitHolder.setAppointmentDate(null);
                            scheduleVisitHolder.setAppointmentTime(null);
                        }
                    }
                    break;

                case 222:
                    {
                        appointmentDate = (Date) data.getSerializableExtra(SupportFragment.Companion.getEXTRA_DATE());
                        if (appointmentDate != null) {
                            // A new date clears only the time and keeps the duration.
                            scheduleVisitHolder.setAppointmentDate(appointmentDate);
                            // Reset the time
                            appointmentTime = null;
                            scheduleVisitHolder.setAppointmentTime(null);
                        }
                    }
                    break;

                case 333:
                    {
                        // Time is the final step, so storing it clears nothing else.
                        appointmentTime = (AppointmentTime)data.getSerializableExtra(SupportFragment.Companion.getEXTRA_TIME());
                        if (appointmentTime != null) {
                            scheduleVisitHolder.setAppointmentTime(appointmentTime);
                        }
                    }
                    break;

                default:
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.debug(TAG, "Starting CreateAppointmentFragment");

        // getArguments is expected to be set by newInstance. If no holder arrives, the fragment
        // pops itself, but the rest of onCreate still runs.
        scheduleVisitHolder = (ScheduleVisitHolder) getArguments().getSerializable(SupportFragment.Companion.getEXTRA_SCHEDULE_VISIT());
        if (scheduleVisitHolder == null) {
            LogUtil.error(TAG, "Error no schedule visit was passed in");
            getParentFragmentManager().popBackStack();
        }

        colorGrey = getResources().getColor(R.color.calrilor_grey);
        colorBlue = getResources().getColor(R.color.calrilor_blue);
        // Fixed ARGB values, unlike grey and blue, which come from resources. colorTrans is passed
        // as the second color to every ButtonUtil.getButton call.
        colorLite = 0xFFECECEC;
        colorTrans = 0x80FFFFFF;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Order matters: each call settles the lock state of the next button before that button's
        // own state is painted.
        showAppointmentDuration();
        showAppointmentDate();
        showAppointmentTime();

        // All three values set means the picker flow is finished, so the user goes straight on to
        // the details page.
        if (checkForComplete()) {
            // Show appointment details page
            showAppointmentDetails();

        }
    }
}
