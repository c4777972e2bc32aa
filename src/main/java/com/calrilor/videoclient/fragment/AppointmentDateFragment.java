package com.calrilor.videoclient.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.BaseActivity;
import com.calrilor.videoclient.adapters.CalendarAdapter;
import com.calrilor.videoclient.domain.RatesRequest;
import com.calrilor.videoclient.domain.RatesResponse;
import com.calrilor.videoclient.domain.TimeSlotsRequest;
import com.calrilor.videoclient.domain.TimeSlotsResponse;
import com.calrilor.videoclient.domain.appointment.RateInfo;
import com.calrilor.videoclient.domain.enums.AccountType;
import com.calrilor.videoclient.domain.enums.PricingCategory;
import com.calrilor.videoclient.domain.enums.VisitType;
import com.calrilor.videoclient.domain.enums.VisitorType;
import com.calrilor.videoclient.domain.facility.ScheduleVisitHolder;
import com.calrilor.videoclient.domain.payment.ContactInfo;
import com.calrilor.videoclient.services.EndpointHandler;
import com.calrilor.videoclient.services.EndpointListener;
import com.calrilor.videoclient.utils.GlobalDataUtil;
import com.calrilor.videoclient.utils.LogUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * The date step of scheduling and rescheduling. A month calendar shows the days the site config
 * allows (schedule range and weekdays); picking one loads that day's free time slots into the
 * holder and returns the date to the target fragment under request code 222, ready for
 * AppointmentTimeFragment. When rescheduling (an appointment id is given), the slots of that
 * appointment stay free for it, and if the site config holds no rates the rate of the visit's
 * duration is loaded into the holder.
 */
public class AppointmentDateFragment extends SupportFragment {

    public static final String TAG = "AppointmentDateFragment";

    private ProgressBar progressBar;
    private GridView gridView;
    private TextView tvMonth;
    private TextView tvPrevious;
    private TextView tvNext;

    private ScheduleVisitHolder scheduleVisitHolder;
    private long appointmentId;
    private Date selectedDate;
    private GregorianCalendar month;

    public AppointmentDateFragment() {
    }

    /**
     * @param appointmentId the visit being rescheduled, 0 for a new visit
     * @param selectedDate  the date picked before, shown selected; null for none
     */
    public static AppointmentDateFragment newInstance(ScheduleVisitHolder scheduleVisitHolder, long appointmentId, Date selectedDate) {
        AppointmentDateFragment fragInfo = new AppointmentDateFragment();
        Bundle args = new Bundle();
        args.putSerializable(SupportFragment.Companion.getEXTRA_SCHEDULE_VISIT(), scheduleVisitHolder);
        args.putLong(SupportFragment.Companion.getEXTRA_APPOINTMENT_ID(), appointmentId);
        args.putSerializable(SupportFragment.Companion.getEXTRA_APPOINTMENT_DATE(), selectedDate);
        fragInfo.setArguments(args);
        return fragInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug(TAG, "Starting AppointmentDateFragment");

        Bundle bundle = getArguments();
        scheduleVisitHolder = (ScheduleVisitHolder) bundle.getSerializable(SupportFragment.Companion.getEXTRA_SCHEDULE_VISIT());
        appointmentId = bundle.getLong(SupportFragment.Companion.getEXTRA_APPOINTMENT_ID(), 0L);
        selectedDate = (Date) bundle.getSerializable(SupportFragment.Companion.getEXTRA_APPOINTMENT_DATE());

        // The calendar needs the site config and the slots need a duration.
        if (scheduleVisitHolder == null || scheduleVisitHolder.getSiteConfig() == null
                || scheduleVisitHolder.getAppointmentDuration() == null) {
            LogUtil.error(TAG, "Error no scheduleVisitHolder was passed in");
            if (!getActivity().isFinishing()) {
                getParentFragmentManager().popBackStack();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_appointmentdate, container, false);

        progressBar = rootView.findViewById(R.id.progressBar);
        gridView = rootView.findViewById(R.id.gridview);
        tvMonth = rootView.findViewById(R.id.title);
        tvPrevious = rootView.findViewById(R.id.previous);
        tvNext = rootView.findViewById(R.id.next);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (scheduleVisitHolder == null || scheduleVisitHolder.getSiteConfig() == null) {
            return;
        }

        // The calendar opens on the month of the date picked before, else on this month.
        month = new GregorianCalendar();
        if (selectedDate != null) {
            month.setTime(selectedDate);
        }
        showMonth();

        tvPrevious.setOnClickListener(v -> {
            month.add(Calendar.MONTH, -1);
            showMonth();
        });
        tvNext.setOnClickListener(v -> {
            month.add(Calendar.MONTH, 1);
            showMonth();
        });

        if (appointmentId != 0L && scheduleVisitHolder.getSiteConfig().getSvvRates() == null) {
            getRates();
        }
    }

    /**
     * Fills the grid with the days of month; past days, days beyond the schedule range and
     * weekdays without visits cannot be picked.
     */
    private void showMonth() {
        tvMonth.setText(DateFormat.format("MMMM yyyy", month));
        int cellWidth = getResources().getDisplayMetrics().widthPixels / 7;
        gridView.setAdapter(new CalendarAdapter(getActivity(), scheduleVisitHolder.getSiteConfig(), month, cellWidth, selectedDate) {
            @Override
            public void datePicked(Date date) {
                // A second pick is ignored while the slots of the first are loading.
                if (!progressBar.isShown()) {
                    getTimeSlots(date);
                }
            }
        });
    }

    /**
     * Loads the free time slots of the date for the chosen duration into the holder, then returns
     * the date to the target fragment.
     */
    private void getTimeSlots(final Date date) {
        ContactInfo contactInfo = GlobalDataUtil.getInstance(getActivity()).getContactInfo();
        if (contactInfo == null) {
            Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin");
            ((BaseActivity) getActivity()).logout(null);
            return;
        }

        TimeSlotsRequest request = new TimeSlotsRequest();
        request.setDisplayId(scheduleVisitHolder.getFacility().getDisplayId());
        request.setSiteId(getSiteId());
        request.setAcctId(contactInfo.getVideoAccountId());
        request.setVisitType(scheduleVisitHolder.getVisitType());
        // Attorney accounts look for attorney slots; every other account for home user slots.
        request.setVisitorType(scheduleVisitHolder.getAccountType().isVideoVisitAttorney() ? VisitorType.ATTORNEY : VisitorType.HOMEUSER);
        request.setAcctType(AccountType.VIDEOVISIT);
        request.setInmateId(scheduleVisitHolder.getInmate() != null && scheduleVisitHolder.getInmate().getJid() != null
                ? scheduleVisitHolder.getInmate().getJid() : scheduleVisitHolder.getInmateStatus().getJid());
        request.setDuration(scheduleVisitHolder.getAppointmentDuration().getDuration());
        request.setDate(date);
        if (appointmentId != 0L) {
            request.setAptId(String.valueOf(appointmentId));
        }
        request.setLocId(scheduleVisitHolder.getLocId());
        request.setOnsite(scheduleVisitHolder.getVisitType() == VisitType.ONSITE);

        EndpointHandler handler = new EndpointHandler(getActivity());
        handler.setRequest(request);
        handler.getEndpoint(EndpointHandler.Endpoint.TIMESLOTS, progressBar, new EndpointListener<TimeSlotsResponse>() {
            @Override
            public void pass(TimeSlotsResponse response) {
                if (response == null || response.getErrorCode() != 0) {
                    fail(response);
                    return;
                }
                LogUtil.debug(TAG, "TimeSlots Completed!");
                scheduleVisitHolder.setAppointmentTimes(response.getResultList());
                if (getActivity() != null && !getActivity().isFinishing()) {
                    Intent data = new Intent();
                    data.putExtra(SupportFragment.Companion.getEXTRA_DATE(), date);
                    // The pick returns under request code 222 with the date in EXTRA_DATE.
                    getTargetFragment().onActivityResult(222, Activity.RESULT_OK, data);
                    getParentFragmentManager().popBackStack();
                }
            }

            @Override
            public void fail(TimeSlotsResponse response) {
                LogUtil.debug(TAG, "TimeSlots Fail!");
                showEndpointError(getActivity(), response);
            }
        });
    }

    /**
     * Replaces the holder's duration, which only knows its length when rescheduling, with the
     * site's rate of that length.
     */
    private void getRates() {
        ContactInfo contactInfo = GlobalDataUtil.getInstance(getActivity()).getContactInfo();
        if (contactInfo == null) {
            Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin");
            ((BaseActivity) getActivity()).logout(null);
            return;
        }

        RatesRequest request = new RatesRequest();
        request.setSiteId(getSiteId());
        request.setAcctId(contactInfo.getVideoAccountId());
        request.setSiteType(scheduleVisitHolder.getVisitType());
        request.setAcctType(scheduleVisitHolder.getAccountType());
        request.setPricingCategory(PricingCategory.DEFAULT);

        EndpointHandler handler = new EndpointHandler(getActivity());
        handler.setRequest(request);
        handler.getEndpoint(EndpointHandler.Endpoint.RATES, progressBar, new EndpointListener<RatesResponse>() {
            @Override
            public void pass(RatesResponse response) {
                if (response == null || response.getErrorCode() != 0 || response.getResult() == null) {
                    fail(response);
                    return;
                }
                LogUtil.debug(TAG, "Rates Completed!");
                long duration = scheduleVisitHolder.getAppointmentDuration().getDuration();
                if (response.getResult().getRateInfoList() != null) {
                    for (RateInfo rateInfo : response.getResult().getRateInfoList()) {
                        if (rateInfo.getDuration() == duration) {
                            scheduleVisitHolder.setAppointmentDuration(rateInfo);
                            break;
                        }
                    }
                }
            }

            @Override
            public void fail(RatesResponse response) {
                LogUtil.debug(TAG, "Rates Fail!");
                showEndpointError(getActivity(), response);
            }
        });
    }

    /**
     * The site of the chosen inmate, else of the inmate status (as for the site config).
     */
    private String getSiteId() {
        if (scheduleVisitHolder.getInmate() != null) {
            return scheduleVisitHolder.getInmate().getSiteId();
        }
        return scheduleVisitHolder.getInmateStatus().getSiteId();
    }
}
