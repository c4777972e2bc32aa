/*
 * Lists the appointment times held in the visit holder and returns the chosen one to the fragment
 * that opened it. newInstance packs the holder into the arguments, and onCreate checks that it
 * carries both a duration and a date. onCreateView prepares the vertical list, and
 * onActivityCreated, which runs after the view exists, attaches the adapter. A pick goes to the
 * target fragment's onActivityResult, and this fragment then leaves the back stack.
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
import com.calrilor.videoclient.adapters.AppointmentTimeAdapter;
import com.calrilor.videoclient.domain.appointment.AppointmentTime;
import com.calrilor.videoclient.domain.facility.ScheduleVisitHolder;
import com.calrilor.videoclient.utils.LogUtil;

public class AppointmentTimeFragment extends SupportFragment {

  public static final String TAG = "AppointmentTimeFragment";

  private ProgressBar progressBar = null;
  private RecyclerView recList = null;
  private LinearLayout llEmptyView = null;

  private ScheduleVisitHolder scheduleVisitHolder;

  public AppointmentTimeFragment() {
  }

  public static AppointmentTimeFragment newInstance(ScheduleVisitHolder scheduleVisitHolder) {
    AppointmentTimeFragment fragInfo = new AppointmentTimeFragment();
    Bundle args = new Bundle();
    args.putSerializable(SupportFragment.Companion.getEXTRA_SCHEDULE_VISIT(), scheduleVisitHolder);
    fragInfo.setArguments(args);
    return fragInfo;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LogUtil.debug(TAG, "Starting AppointmentTimeFragment");

    Bundle bundle = getArguments();
    scheduleVisitHolder = (ScheduleVisitHolder) bundle.getSerializable(SupportFragment.Companion.getEXTRA_SCHEDULE_VISIT());
    LogUtil.debug(TAG, "schduleholder is done!");

    // A missing holder, duration or date makes the fragment pop itself. The matching three checks
    // in onActivityCreated keep getTimes from running in that case.
    if (scheduleVisitHolder == null || scheduleVisitHolder.getAppointmentDuration() == null
        || scheduleVisitHolder.getAppointmentDate() == null) {
      LogUtil.error(TAG, "Error no scheduleVisitHolder was passed in");
      if (!getActivity().isFinishing()) {
        getParentFragmentManager().popBackStack();
      }
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    LogUtil.debug(TAG, "onactivityCreated!");
    if (scheduleVisitHolder != null && scheduleVisitHolder.getAppointmentDuration() != null
        && scheduleVisitHolder.getAppointmentDate() != null) {
      getTimes();
    }
    LogUtil.debug(TAG, "onactivityCreated2!");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {

    View rootView = inflater.inflate(R.layout.fragment_appointmenttime, container, false);

    progressBar = rootView.findViewById(R.id.progressBar);

    recList = rootView.findViewById(R.id.recyclerView);
    recList.setHasFixedSize(false);
    LinearLayoutManager llm = new LinearLayoutManager(getActivity());
    llm.setOrientation(LinearLayoutManager.VERTICAL);
    recList.setLayoutManager(llm);

    llEmptyView = rootView.findViewById(R.id.ll_empty_times);
    return rootView;
  }

  /**
   * The times come already computed in the holder, so this method only wraps them in an adapter
   * and makes no request of its own.
   */
  private void getTimes() {
    AppointmentTimeAdapter ad = new AppointmentTimeAdapter(getActivity(), scheduleVisitHolder.getAppointmentTimes()) {

      @Override
      public void appointmentTimePicked(AppointmentTime appointmentTime) {
        if (!getActivity().isFinishing()) {
          Intent data = new Intent();
          data.putExtra(SupportFragment.Companion.getEXTRA_TIME(), appointmentTime);
          // Request code 333 together with EXTRA_TIME tells this result apart from the duration
          // picker's 111. The call needs a target fragment to have been set when this fragment was
          // shown.
          getTargetFragment().onActivityResult(333, Activity.RESULT_OK, data);
          getParentFragmentManager().popBackStack();
        }
      }

      @Override
      public void emptyTimes() {
        // Shown only when the adapter reports no times; this method never changes the empty layout
        // in any other case.
        llEmptyView.setVisibility(View.VISIBLE);
      }
    };

    recList.setAdapter(ad);
  }

}
