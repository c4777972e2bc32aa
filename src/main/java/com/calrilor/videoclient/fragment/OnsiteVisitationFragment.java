/*
 * Shows the details of an onsite visit. The onsite detail block is inserted into the shared
 * visitation details layout, rows are added for any additional visitors, and the location,
 * terminal name and visit PIN are then filled in from the holder. onCreate reads the
 * ScheduleVisitHolder from the arguments, onCreateView builds the views and binds them through
 * commonInit, and onActivityCreated fills in the text, so the three must run in that order. The
 * title, site, inmate, date, time, amount and finish button fields it binds are declared in the
 * parent class.
 */
package com.calrilor.videoclient.fragment;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.domain.facility.ScheduleVisitHolder;
import com.calrilor.videoclient.utils.LogUtil;

/**
 * Onsite Session Details Screen to be shown when onsite
 * visitation details are to be shown
 *
 * <ul>
 * <li>Display Screen</li>
 * <li>Display info</li>
 * </ul>
 */
public class OnsiteVisitationFragment extends VisitationDetailsFragment {

    // Visit Terminal
    TextView tv_location, tv_terminal, tv_terminal_title;

    // Visit PIN
    TextView tv_pin, tv_pin_title;

    // remember text
    TextView tv_dont_forget;

    /**
     * Instantiate
     */
    public static OnsiteVisitationFragment newInstance(ScheduleVisitHolder visitHolder) {
        // Puts the holder under the shared schedule visit key, which onCreate reads back.
        OnsiteVisitationFragment f = new OnsiteVisitationFragment();
        Bundle b = new Bundle();
        b.putSerializable(SupportFragment.Companion.getEXTRA_SCHEDULE_VISIT(), visitHolder);
        f.setArguments(b);
        return f;
    }

    /**
     * Binds the onsite fields and the parent's detail fields from the inserted onsite block. The
     * finish button is looked up in the outer root view and given a light gray color filter.
     */
    protected void commonInit(View view, View rootView) {

        tv_location = view.findViewById(R.id.tv_location);
        tv_terminal = view.findViewById(R.id.tv_termianl);
        tv_terminal_title = view.findViewById(R.id.title_termianl);
        tv_pin = view.findViewById(R.id.tv_pin);
        tv_pin_title = view.findViewById(R.id.title_pin);
        // Dont forget text
        tv_dont_forget = view.findViewById(R.id.tv_dont_forget);

        tvVisitType = view.findViewById(R.id.tv_visit_type);
        tvSite = view.findViewById(R.id.tv_site);

        tvInmateName = view.findViewById(R.id.tv_inmate_name);
        tvDuration = view.findViewById(R.id.tv_duration);
        tvDate = view.findViewById(R.id.tv_date);
        tvTime = view.findViewById(R.id.tv_time);
        tvTotalPaid = view.findViewById(R.id.tv_total_amount);
        tvTitleTotalPaid = view.findViewById(R.id.tv_total_amount_title);

        btnFinish = rootView.findViewById(R.id.btn_finish);
        STouchListener.setColorFilter(btnFinish, Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (scheduleVisitHolder == null) {
            return;
        }

        LogUtil.debug(TAG, "onActivityCreated OnsiteVisitationdetail");

        // get Onsite String , resources
        String OnsiteTermianlName = getResources().getString(R.string.svc_onsite_session_details_terminal_name_label);
        String OnsitePin = getResources().getString(R.string.svc_onsite_session_details_pin_label);

        LogUtil.debug(TAG, "VISIT TYPE-------->" + scheduleVisitHolder.getVisitType().name());

        // Parses the layout's own text as HTML to put a red asterisk in front of it, matching the
        // asterisks added before the terminal and PIN titles below.
        tv_dont_forget.setText(Html.fromHtml("<font color='red'>*</font> "
                + tv_dont_forget.getText()));

        // The location is set only when the holder has one; otherwise the layout's text stays.
        if (scheduleVisitHolder.getVisitor_location() != null) {
            tv_location.setText(scheduleVisitHolder.getVisitor_location());
        }

        // The terminal title and name are set together, and only when a saved appointment carries
        // a terminal name. The title gets a leading asterisk.
        if ((scheduleVisitHolder.getSvvAppointmentSave() != null)
                && (scheduleVisitHolder.getSvvAppointmentSave()
                .getVisitorTerminalName() != null)) {
            tv_terminal_title.setText("*" + OnsiteTermianlName);
            tv_terminal.setText(scheduleVisitHolder.getSvvAppointmentSave()
                    .getVisitorTerminalName());
        }

        // The PIN follows the same rule: with no saved appointment or no PIN, both views keep
        // their layout text.
        if ((scheduleVisitHolder.getSvvAppointmentSave() != null)
                && (scheduleVisitHolder.getSvvAppointmentSave().getVisitPin() != null)) {
            tv_pin_title.setText("*" + OnsitePin);
            tv_pin.setText(scheduleVisitHolder.getSvvAppointmentSave()
                    .getVisitPin());
        }

    }// End of onActivityCreated()

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug(TAG, "Starting OnsiteVisitationDetailsFragment");

        Bundle b = getArguments();
        // When scheduleVisitHolder is null, onCreateView and onActivityCreated skip their setup.
        scheduleVisitHolder = (ScheduleVisitHolder) b.getSerializable(SupportFragment.Companion.getEXTRA_SCHEDULE_VISIT());

        // Without visit data the screen removes itself from the back stack, unless the activity is
        // already finishing.
        if (scheduleVisitHolder == null) {
            LogUtil.error(TAG, "Error no scheduled visit was passed in");
            if (!getActivity().isFinishing()) {
                getParentFragmentManager().popBackStack();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LogUtil.debug(TAG, "oncreateView Onsite");
        // Returning null leaves the fragment without a view, which matches the early return in
        // onActivityCreated.
        if (scheduleVisitHolder == null) {
            return null;
        }
        // Set up view

        View rootView = inflater.inflate(R.layout.fragment_visitationdetails, container, false);

        // rl_visitation_details is the parent's container. The onsite block is inflated without a
        // parent and then added to it, so its own views are found through view, not rootView.
        rl_visitation_details = rootView.findViewById(R.id.ll_visit_detail);

        View view = inflater.inflate(R.layout.onsitedetail, null);
        rl_visitation_details.addView(view);

        // Visitor rows are added only when the holder lists additional visitors, and this happens
        // before commonInit binds the remaining fields.
        if (scheduleVisitHolder.getAdditionalVisitors() != null) {
            // Additional Visitor
            populateVisitors(view, inflater, scheduleVisitHolder.getAdditionalVisitors());
        } // Additional end

        // View creates
        commonInit(view, rootView);

        return rootView;
    }
}
