/*
 * Shows the appointment lengths a site offers for a scheduled visit and hands the chosen rate back
 * to the fragment that opened it. newInstance puts the visit holder into the arguments, and
 * onCreate reads it back. onCreateView sets up the list. onActivityCreated fills that list, and
 * the fragment lifecycle runs it after onCreateView, so the RecyclerView already exists. A pick
 * goes straight to the target fragment's onActivityResult, and this fragment then removes itself
 * from the back stack.
 */
package com.calrilor.videoclient.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.adapters.AppointmentDurationAdapter;
import com.calrilor.videoclient.domain.appointment.Promotion;
import com.calrilor.videoclient.domain.appointment.RateInfo;
import com.calrilor.videoclient.domain.appointment.Rates;
import com.calrilor.videoclient.domain.facility.ScheduleVisitHolder;
import com.calrilor.videoclient.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AppointmentDurationFragment extends SupportFragment {

    public static final String TAG = "AppointmentDurationFragment";

    private ProgressBar progressBar;
    private RecyclerView recList = null;
    private LinearLayout llEmptyView = null;

    private ScheduleVisitHolder scheduleVisitHolder;

    public AppointmentDurationFragment() {
    }

    public static AppointmentDurationFragment newInstance(ScheduleVisitHolder scheduleVisitHolder) {
        AppointmentDurationFragment fragInfo = new AppointmentDurationFragment();
        Bundle args = new Bundle();
        args.putSerializable(SupportFragment.Companion.getEXTRA_SCHEDULE_VISIT(), scheduleVisitHolder);
        fragInfo.setArguments(args);
        return fragInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug(TAG, "Starting AppointmentDurationFragment");

        Bundle bundle = getArguments();
        scheduleVisitHolder = (ScheduleVisitHolder) bundle.getSerializable(SupportFragment.Companion.getEXTRA_SCHEDULE_VISIT());

        // Without a holder the fragment pops itself off the back stack, and the same null check in
        // onActivityCreated keeps getDurations from running.
        if (scheduleVisitHolder == null) {
            LogUtil.error(TAG, "Error no scheduleVisitHolder was passed in");
            if (!getActivity().isFinishing()) {
                getParentFragmentManager().popBackStack();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (scheduleVisitHolder != null) {
            getDurations();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_appointmentduration, container, false);

        progressBar = rootView.findViewById(R.id.progressBar);

        recList = rootView.findViewById(R.id.recyclerView);
        recList.setHasFixedSize(false);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recList.setLayoutManager(llm);

        llEmptyView = rootView.findViewById(R.id.ll_empty_durations);
        return rootView;
    }

    /**
     * Builds the list from the site's rates. A promotion with a nonzero duration narrows it to the
     * first rate of equal duration; every other case, including a promotion with no matching rate,
     * uses the full rate list. When the site has no rates, no adapter is set and the list stays
     * blank.
     */
    private void getDurations() {
        Rates svvRates = scheduleVisitHolder.getSiteConfig().getSvvRates();
        List<RateInfo> appointmentDurationsForFacility = null;
        if (svvRates != null && scheduleVisitHolder.getPromotion() != null) {
            Promotion promotion = scheduleVisitHolder.getPromotion();
            // Offer only the promotion's duration if the site has a rate for it
            if (promotion.getDuration() != 0) {
                appointmentDurationsForFacility = new ArrayList<>();
                for (RateInfo rateInfo : svvRates.getRateInfoList()) {
                    if (promotion.getDuration() == rateInfo.getDuration()) {
                        appointmentDurationsForFacility.add(rateInfo);
                        // Only the first matching rate is kept, so a second rate with the same
                        // duration is never offered.
                        break;
                    }
                }
            }
        }

        // Example: with rates of 15, 30 and 60 minutes, a 30-minute promotion leaves one entry. A
        // 45-minute promotion leaves the list empty, and this line then falls back to all three.
        if (svvRates != null && (appointmentDurationsForFacility == null || appointmentDurationsForFacility.size() == 0)) {
            appointmentDurationsForFacility = svvRates.getRateInfoList();
        }

        if (svvRates != null) {
            AppointmentDurationAdapter ad = new AppointmentDurationAdapter(getActivity(), scheduleVisitHolder, appointmentDurationsForFacility) {
                @Override
                public void appointmentDurationPicked(RateInfo rateInfo) {
                    if (!getActivity().isFinishing()) {
                        Intent data = new Intent();
                        data.putExtra(SupportFragment.Companion.getEXTRA_DURATION(), rateInfo);
                        // Request code 111 with the RateInfo under EXTRA_DURATION identifies this
                        // result to the target fragment. The call relies on a target fragment
                        // having been set when this fragment was shown.
                        getTargetFragment().onActivityResult(111, Activity.RESULT_OK, data);
                        getParentFragmentManager().popBackStack();
                    }
                }

                @Override
                public void emptyAppointments() {
                    LogUtil.debug(TAG, "Rates Completed!");
                    // Called by the adapter when it has no entries; only then does the empty-state
                    // layout become visible.
                    llEmptyView.setVisibility(View.VISIBLE);
                }
            };

            recList.setAdapter(ad);

        }
    }
}
