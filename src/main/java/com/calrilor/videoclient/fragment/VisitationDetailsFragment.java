/*
 * Shows a read-only summary of a scheduled visit that arrives as a serialized ScheduleVisitHolder
 * in the fragment arguments. newInstance stores the holder, onCreate reads it back and pops the
 * back stack if it is missing, and onCreateView inflates the outer layout, nests the detail
 * layout, adds one row per additional visitor and binds the text views. onActivityCreated then
 * fills those views from the holder, so it depends on onCreateView having run first, as the
 * fragment lifecycle guarantees. The finish button closes the hosting activity, and a reschedule
 * flag on the holder adds a success dialog on top of the details.
 */
package com.calrilor.videoclient.fragment;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.domain.appointment.AdditionalVisitor;
import com.calrilor.videoclient.domain.appointment.AppointmentTime;
import com.calrilor.videoclient.domain.appointment.RateInfo;
import com.calrilor.videoclient.domain.enums.VisitType;
import com.calrilor.videoclient.domain.facility.Inmate;
import com.calrilor.videoclient.domain.facility.ScheduleVisitHolder;
import com.calrilor.videoclient.domain.payment.VideoCallPayment;
import com.calrilor.videoclient.domain.schedule.SVVInmateStatus;
import com.calrilor.videoclient.domain.schedule.SVVSite;
import com.calrilor.videoclient.utils.DialogUtil;
import com.calrilor.videoclient.utils.LogUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class VisitationDetailsFragment extends SupportFragment {

    public static final String TAG = VisitationDetailsFragment.class.getSimpleName();

    /**
     * Set in onCreate from the arguments; stays null when no holder was passed, and both
     * onActivityCreated and onCreateView check for that.
     */
    protected ScheduleVisitHolder scheduleVisitHolder;
    protected TextView tvVisitType;
    protected TextView tvSite;
    protected TextView tvInmateName;
    protected TextView tvDuration;
    protected TextView tvDate;
    protected TextView tvTime;
    /**
     * A TextView acting as the finish button; it is found in the root layout rather than the
     * nested detail view.
     */
    protected TextView btnFinish;
    protected TextView tvTotalPaid;
    protected TextView tvTitleTotalPaid;


    /**
     * Container in fragment_visitationdetails into which the remotedetail layout is added at
     * runtime.
     */
    LinearLayout rl_visitation_details;


    /**
     * The holder is put in the arguments bundle under the shared schedule-visit key, which lets it
     * be restored when the fragment is re-created; onCreate must read the same key.
     */
    public static VisitationDetailsFragment newInstance(ScheduleVisitHolder scheduleVisitHolder) {
        VisitationDetailsFragment scheduleCallFragment = new VisitationDetailsFragment();

        Bundle args = new Bundle();
        args.putSerializable(SupportFragment.Companion.getEXTRA_SCHEDULE_VISIT(), scheduleVisitHolder);
        scheduleCallFragment.setArguments(args);

        return scheduleCallFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtil.debug(TAG, "onActivityCreated Visitationdetail");
        // With no holder every view keeps its layout text and the finish button gets no listener;
        // onCreate has already asked to pop this fragment.
        if (scheduleVisitHolder == null) {
            return;
        }
        // TextViews of details
        VisitType visitType = scheduleVisitHolder.getVisitType();
        if (visitType != null) {
            // Any VisitType other than ONSITE or REMOTE leaves the label as it is in the layout.
            switch (visitType) {
                case ONSITE:
                    tvVisitType.setText(R.string.svc_remote_session_details_onsite_session_label);
                    break;
                case REMOTE:
                    tvVisitType.setText(R.string.svc_remote_session_details_remote_session_label);
                    break;
            }
        }

        SVVSite site = scheduleVisitHolder.getFacility();
        if (site != null && tvSite != null)
            tvSite.setText(site.getDisplayName());
        String inmateName = "";

        SVVInmateStatus selectedInmate=scheduleVisitHolder.getInmateStatus();
        // The inmate-status name is used only when both names are non-null; for example, a status
        // with a first name but a null last name falls through to the holder's Inmate.
        if (selectedInmate != null && selectedInmate.getFirstName()!= null && selectedInmate.getLastName()!= null)
        {
            inmateName=selectedInmate.getFirstName()+" "+selectedInmate.getLastName();
            tvInmateName.setText(inmateName);
        }
        else{
            Inmate inmate=scheduleVisitHolder.getInmate();
            inmateName=inmate.getFirstName()+"  "+inmate.getLastName();
            tvInmateName.setText(inmateName);

        }

        RateInfo appointmentDuration = scheduleVisitHolder.getAppointmentDuration();
        if (appointmentDuration != null)
            tvDuration.setText(appointmentDuration.getDurationText().toLowerCase());

        Date appointmentDate = scheduleVisitHolder.getAppointmentDate();
        if (appointmentDate != null) {
            // The pattern gives the full month name, a two-digit day and a four-digit year, always
            // in English whatever the device locale.
            DateFormat dateFormat = new SimpleDateFormat("MMMM dd, yyyy", Locale.ENGLISH);
            tvDate.setText(dateFormat.format(appointmentDate));
        }

        AppointmentTime appointmentTime = scheduleVisitHolder.getAppointmentTime();

        if (appointmentTime != null) {
            tvTime.setText(appointmentTime.getTimeValue());
        }

        VideoCallPayment videoCallPayment = scheduleVisitHolder.getVideoCallPayment();
        if (videoCallPayment != null) {
            try {
                // Shows two decimals after a dollar sign, so 12.5 becomes "$12.50"; any exception
                // while converting or formatting is caught and printed, leaving the total as it is
                // in the layout.
                String priceStr = String.format("$%.2f", Float.valueOf(videoCallPayment.getTotalPaymentAmount()));
                tvTotalPaid.setText(priceStr);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The finishing check keeps repeated taps from calling finish again on an activity
                // that is already closing.
                if (!getActivity().isFinishing()) {
                    getActivity().finish();
                }
            }
        });
        LogUtil.debug(TAG, "here8");
        // Runs after every field is filled, so the reschedule dialog appears over the complete
        // details.
        if (scheduleVisitHolder.isRescheduleAppointment()) {

            DialogUtil.getCustomDialog(getActivity()
                    , getString(R.string.svc_remote_session_details_reschedule_success_popup_title)
                    , getString(R.string.svc_remote_session_details_reschedule_success_popup_text))
                    .show();
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug(TAG, "Starting VisitationDetailsFragment");

        // The key must match the one used in newInstance.
        scheduleVisitHolder = (ScheduleVisitHolder) getArguments().getSerializable(SupportFragment.Companion.getEXTRA_SCHEDULE_VISIT());
        if (scheduleVisitHolder == null) {
            LogUtil.error(TAG, "Error no scheduled visit was passed in");
            if (!getActivity().isFinishing()) {
                getParentFragmentManager().popBackStack();
            }
        }

        // Hides the up arrow on the framework action bar, if the activity has one.
        if (getActivity() != null && getActivity().getActionBar() != null){
            getActivity().getActionBar().setDisplayHomeAsUpEnabled(false);
        }

        // Needed for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);

    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Relies on the menu already holding menu_home, since the findItem result is used without
        // a null check.
        menu.findItem(R.id.menu_home).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        LogUtil.debug(TAG, "oncreateView vistdetail");
        View rootView = inflater.inflate(R.layout.fragment_visitationdetails, container, false);

        rl_visitation_details=rootView.findViewById(R.id.ll_visit_detail);
        // Inflated without a parent and then added to the container by hand, so the container is
        // found first.
        View innerView = inflater.inflate(R.layout.remotedetail, null);

        rl_visitation_details.addView(innerView);

        // Visitor rows only need innerView, so they can be added before the detail views are
        // bound.
        if (scheduleVisitHolder != null && scheduleVisitHolder.getAdditionalVisitors() != null) {
            populateVisitors(innerView, inflater,scheduleVisitHolder.getAdditionalVisitors());
        }

        // TextViews of details
        tvVisitType = innerView.findViewById(R.id.tv_visit_type);
        tvSite = innerView.findViewById(R.id.tv_site);
        tvInmateName = innerView.findViewById(R.id.tv_inmate_name);
        tvDuration = innerView.findViewById(R.id.tv_duration);
        tvDate = innerView.findViewById(R.id.tv_date);
        tvTime = innerView.findViewById(R.id.tv_time);
        tvTotalPaid = innerView.findViewById(R.id.tv_total_amount);
        tvTitleTotalPaid = innerView.findViewById(R.id.tv_total_amount_title);

        btnFinish = rootView.findViewById(R.id.btn_finish);

        STouchListener.setColorFilter(btnFinish, Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);

        return rootView;
    }
    /**
     * For each visitor in list order, inflates a visitor_row, appends it to ll_visitor, sets the
     * guest name, and replaces {number} in the guest label with the one-based position; the third
     * visitor (i = 2) gets "3". An empty list adds no rows.
     */
    protected void populateVisitors(View innerView, LayoutInflater inflater, List<AdditionalVisitor>additionalVisitors)
    {
        for(int i=0;i<additionalVisitors.size();i++)
        {LogUtil.debug(TAG, "populating---->"+i);
            View invited_viewer = inflater.inflate(R.layout.visitor_row, null);
            LinearLayout ll_invite_visitor = innerView.findViewById(R.id.ll_visitor);
            ll_invite_visitor.addView(invited_viewer);
            TextView tv_visitor_name=invited_viewer.findViewById(R.id.tv_visitor);
            TextView tv_visitor_title=invited_viewer.findViewById(R.id.tv_visitor_title);
            tv_visitor_name.setText(additionalVisitors.get(i).getGuestName());
            String visitorTitle=getString(R.string.svc_onsite_session_details_guest_label).replace("{number}",String.valueOf(i+1));
            tv_visitor_title.setText(visitorTitle);
        }
    }
}
