/*
 * Turns a list of visit summaries into appointment rows showing date, time range, facility, inmate
 * name and status, each with Join, Cancel and Reschedule controls. Which controls show, their
 * colour and their label depend on the visit type, the status code and the seconds left until the
 * rounded start time. Subclasses decide what joining, a confirmed cancel and a reschedule do by
 * implementing the abstract hooks. Cancel passes through a confirmation dialog first, while the
 * inmate-paid marker only opens an information dialog. The context and list given to the
 * constructor are kept by reference and read on every bind and count.
 */
package com.calrilor.videoclient.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.controls.callback.SimpleCallback;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.domain.appointment.VisitSummary;
import com.calrilor.videoclient.domain.enums.VisitType;
import com.calrilor.videoclient.utils.ButtonUtil;
import com.calrilor.videoclient.utils.DialogUtil;
import com.calrilor.videoclient.utils.LogUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public abstract class AppointmentsAdapter extends RecyclerView.Adapter<AppointmentsAdapter.ViewHolder> {

    public static final String TAG = AppointmentsAdapter.class.getSimpleName();

    private Context context;

    private List<VisitSummary> visitSummaryList;

    public class ViewHolder extends RecyclerView.ViewHolder {
        protected TextView tvDate;
        protected TextView tvTime;
        protected TextView tvLocation;
        protected TextView tvName;
        protected TextView tvStatus;
        protected TextView btnJoin;
        protected TextView btnCancel;
        protected TextView btnReschedule;
        protected RelativeLayout rlButtons;
        protected LinearLayout inmatePaidVisit;
        protected ColorStateList btnJoinTextColors;

        /**
         * Looks up each row view once per inflated row so that rebinding a recycled holder does
         * not repeat the lookups.
         */
        public ViewHolder(View view) {
            super(view);
            tvDate = view.findViewById(R.id.tv_date);
            tvLocation = view.findViewById(R.id.tv_location);
            tvName = view.findViewById(R.id.tv_name);
            tvTime = view.findViewById(R.id.tv_time);
            tvStatus = view.findViewById(R.id.tv_status);
            btnJoin = view.findViewById(R.id.btn_join);
            btnCancel = view.findViewById(R.id.btn_cancel);
            btnReschedule = view.findViewById(R.id.btn_reschedule);
            rlButtons = view.findViewById(R.id.rl_buttons);
            inmatePaidVisit = view.findViewById(R.id.inmatePaidVisit);
            // Keeps the join button's original text colours from the freshly inflated layout,
            // because later binds may turn the text grey. The joinable branch restores these
            // colours when a recycled row becomes joinable.
            btnJoinTextColors = btnJoin.getTextColors();
        }
    }

    public AppointmentsAdapter(Context context, List<VisitSummary> visitSummaryList) {
        this.context = context;
        this.visitSummaryList = visitSummaryList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.appointment_row_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final VisitSummary visitSummary = visitSummaryList.get(position);

        // Both times are rounded before formatting and before the countdown, so the countdown runs
        // to the rounded start. For example, a 10:04:40 start counts down to 10:05:00.
        Date startDate = roundToNearestWholeMinute(visitSummary.getStartDate());
        Date endDate = roundToNearestWholeMinute(visitSummary.getEndDate());
        String statusCode = visitSummary.getStatusCode();
        Date now = new Date();
        // The difference goes negative once the start has passed. A negative value still satisfies
        // the five-minute test below, so visits already under way stay joinable. Dividing by 1000
        // truncates toward zero.
        Date timeDiff = new Date(startDate.getTime() - now.getTime());
        long secondsLeft = timeDiff.getTime() / 1000;

        // Holders are recycled, so the join listener from a previous row is cleared here. Only the
        // joinable branch sets it again.
        holder.btnJoin.setOnClickListener(null);

        // All three button backgrounds are reset to blue on every bind, because the branches below
        // may have turned a recycled row's join button grey.
        holder.btnCancel.setBackgroundDrawable(ButtonUtil.getButton(context, context.getResources().getColor(R.color.calrilor_blue), 0x80ffffff));
        STouchListener.setColorFilter(holder.btnCancel, Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);
        holder.btnReschedule.setBackgroundDrawable(ButtonUtil.getButton(context, context.getResources().getColor(R.color.calrilor_blue), 0x80ffffff));
        STouchListener.setColorFilter(holder.btnReschedule, Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);
        holder.btnJoin.setBackgroundDrawable(ButtonUtil.getButton(context, context.getResources().getColor(R.color.calrilor_blue), 0x80ffffff));
        STouchListener.setBackground(holder.inmatePaidVisit, 0x1a000000, 0xFFFFFF);

        // Fixed English locale, so weekday and month names do not follow the device language.
        SimpleDateFormat sdfDate = new SimpleDateFormat("EEEE - MMMM dd, yyyy", Locale.ENGLISH);
        holder.tvDate.setText(sdfDate.format(startDate));

        String location = String.format(Locale.ENGLISH, "%s %s", context.getString(R.string.svc_my_sessions_page_facility_label), visitSummary.getSiteName());
        holder.tvLocation.setText(location);

        String inmateLabel = String.format(Locale.ENGLISH, "%s %s", context.getString(R.string.svc_my_sessions_page_inmate_label), visitSummary.getInmateFirstName() + " " + visitSummary.getInmateLastName());
        holder.tvName.setText(inmateLabel);

        // 12-hour clock with an AM/PM marker and no leading zero on the hour.
        SimpleDateFormat sdfTime = new SimpleDateFormat("h:mm aa", Locale.ENGLISH);

        String startTime = sdfTime.format(startDate);
        String endTime = sdfTime.format(endDate);
        String timeStr = startTime + " - " + endTime;

        String timeLabel = String.format(Locale.ENGLISH, "%s %s", context.getString(R.string.svc_my_sessions_page_time_label), timeStr);
        holder.tvTime.setText(timeLabel);

        // Shown again on every bind because the joinable branch hides this row of buttons.
        holder.rlButtons.setVisibility(View.VISIBLE);

        String statusLabel = context.getString(R.string.svc_my_sessions_page_status_label);
        // Exact, case-sensitive match: SUBMITTED shows the submitted text, REFUSED shows the
        // denied text, and any other non-null code shows scheduled. A null code leaves the status
        // empty. The joinable branch may overwrite this later with the active text.
        if (statusCode != null) {
            if (statusCode.compareTo("SUBMITTED") == 0) {
                String submittedText = String.format(Locale.ENGLISH, "%s %s", statusLabel, context.getString(R.string.svc_my_sessions_page_status_submitted));
                holder.tvStatus.setText(submittedText);
            } else if (statusCode.compareTo("REFUSED") == 0) {
                String submittedText = String.format(Locale.ENGLISH, "%s %s", statusLabel, context.getString(R.string.svc_my_sessions_page_status_denied));
                holder.tvStatus.setText(submittedText);
            } else {
                String scheduledText = String.format(Locale.ENGLISH, "%s %s", statusLabel, context.getString(R.string.svc_my_sessions_page_status_scheduled));
                holder.tvStatus.setText(scheduledText);
            }
        } else {
            holder.tvStatus.setText("");
        }

        View.OnClickListener joinClickListener = view -> joinVisit(visitSummary);

        // Cancel is always made visible, and reschedule and the inmate-paid marker are hidden
        // first. Inmate-paid visits then get the marker in place of Reschedule, and other visits
        // get Reschedule with its listener.
        holder.btnCancel.setVisibility(View.VISIBLE);
        holder.btnCancel.setOnClickListener(view -> cancelVisit(visitSummary));
        holder.inmatePaidVisit.setOnClickListener(view -> inmatePaidVisit());
        holder.btnReschedule.setVisibility(View.GONE);
        holder.inmatePaidVisit.setVisibility(View.GONE);
        if (visitSummary.isInmatePaid()) {
            holder.inmatePaidVisit.setVisibility(View.VISIBLE);
        } else {
            holder.btnReschedule.setVisibility(View.VISIBLE);
            holder.btnReschedule.setOnClickListener(view -> rescheduleVisit(visitSummary));
        }

        LogUtil.debug(TAG, "Seconds left: " + secondsLeft);
        // The checks run in this order: onsite first, then refused, then the five-minute window,
        // then the countdown. An onsite visit therefore never gets a join listener, whatever its
        // time or status. A refused onsite visit also loses Cancel and Reschedule.
        if (visitSummary.getVisitType() == VisitType.ONSITE) {
            holder.btnJoin.setBackgroundDrawable(ButtonUtil.getButton(context, context.getResources().getColor(R.color.calrilor_grey), 0x80ffffff));
            holder.btnJoin.setTextColor(context.getResources().getColor(R.color.calrilor_grey));
            holder.btnJoin.setText(R.string.svc_my_sessions_page_onsite_label);
            if (statusCode != null && statusCode.compareTo("REFUSED") == 0) {
                holder.btnCancel.setVisibility(View.GONE);
                holder.btnReschedule.setVisibility(View.GONE);
            }
        } else if (statusCode != null && statusCode.compareTo("REFUSED") == 0) {
            holder.btnCancel.setVisibility(View.GONE);
            holder.btnReschedule.setVisibility(View.GONE);
            holder.btnJoin.setBackgroundDrawable(ButtonUtil.getButton(context, context.getResources().getColor(R.color.calrilor_grey), 0x80ffffff));
            holder.btnJoin.setTextColor(context.getResources().getColor(R.color.calrilor_grey));
            holder.btnJoin.setText(R.string.svc_my_sessions_page_status_refused);
        } else if (secondsLeft < 60 * 5) {
            // Enable Join when the session starts in less than five minutes
            holder.rlButtons.setVisibility(View.GONE);
            // Inside the window the cancel and reschedule row is hidden. A SUBMITTED visit gets a
            // grey button with the submitted text and no listener. Any other status gets the join
            // listener, the original text colours and the active status text.
            holder.btnJoin.setVisibility(View.VISIBLE);
            if (statusCode != null && statusCode.compareTo("SUBMITTED") == 0) {
                holder.btnJoin.setBackgroundDrawable(ButtonUtil.getButton(context, context.getResources().getColor(R.color.calrilor_grey), 0x80ffffff));
                holder.btnJoin.setTextColor(context.getResources().getColor(R.color.calrilor_grey));
                holder.btnJoin.setText(R.string.svc_my_sessions_page_status_submitted);
            } else {
                holder.btnJoin.setText(R.string.svc_my_sessions_page_join_session_button);
                holder.btnJoin.setTextColor(holder.btnJoinTextColors);
                String activeText = String.format(Locale.ENGLISH, "%s %s", statusLabel, context.getString(R.string.svc_my_sessions_page_status_active));
                holder.tvStatus.setText(activeText);
                holder.btnJoin.setOnClickListener(joinClickListener);
                STouchListener.setColorFilter(holder.btnJoin, Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);
            }
        } else {
            // Disable Join and show the time left until the session
            holder.btnJoin.setBackgroundDrawable(ButtonUtil.getButton(context, context.getResources().getColor(R.color.calrilor_grey), 0x80ffffff));
            holder.btnJoin.setTextColor(context.getResources().getColor(R.color.calrilor_grey));
            // The limits are inclusive and each division truncates. This branch only runs from 300
            // s upward: 359 s shows 5 minutes, 3600 s shows 60 minutes, 3601 s shows 1 hour, 86400
            // s shows 24 hours and 90000 s shows 1 day.
            String btnText = "";
            if (secondsLeft <= 60 * 60) {
                // Less than one hour... show minutes
                long mins = secondsLeft / 60;
                // The localized text carries a {minutes} placeholder that is replaced with the
                // truncated count. The hours and days branches work the same way with {hours} and
                // {days}.
                btnText = context.getString(R.string.svc_my_sessions_page_wait_minutes_label).replace("{minutes}", String.valueOf((int) mins));
            } else if (secondsLeft <= 60 * 60 * 24) {
                // Less that 24 hours... show hours
                long hours = secondsLeft / (60 * 60);
                btnText = context.getString(R.string.svc_my_sessions_page_wait_hours_label).replace("{hours}", String.valueOf((int) hours));
            } else {
                // Show days, if more than 24 hours
                long days = secondsLeft / (60 * 60 * 24);
                btnText = context.getString(R.string.svc_my_sessions_page_wait_days_label).replace("{days}", String.valueOf((int) days));
            }
            holder.btnJoin.setText(btnText);
        }
    }

    public abstract void joinVisit(VisitSummary visitSummary);

    /**
     * Chooses the inmate-paid message when that flag is set, logs the start date in UTC and in the
     * default zone, then shows a two-button dialog. callback2 forwards to performCancelVisit and
     * callback1 does nothing.
     */
    private void cancelVisit(VisitSummary visitSummary) {
        String title = context.getString(R.string.svc_my_sessions_page_confirm_cancellation_popup_title);
        String message = context.getResources().getString(R.string.svc_my_sessions_page_confirm_cancellation_popup_text);
        if (visitSummary.isInmatePaid()) {
            message = context.getResources().getString(R.string.svc_my_sessions_page_confirm_cancellation_inmatepaid_popup_text);
        }

        // Has no explicit locale, so month abbreviations follow the device default. Both
        // formatters here feed only the log lines.
        SimpleDateFormat utcSdf = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
        utcSdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH);
        java.util.Date date = visitSummary.getStartDate();

        LogUtil.info(TAG, "Cancel Visit  ... liveVisit.getAppointmentInfo().getStartTimeUtc()= " + visitSummary.getStartDateTimeUTC());
        LogUtil.info(TAG, "Cancel Visit  ... liveVisit.getAppointmentInfo().getStartDate()= localConvertedDate = " + date.toString());
        LogUtil.info(TAG, "Cancel Visit  ... utcSdf.format(.localConvertedDate.)= " + utcSdf.format(date));
        LogUtil.info(TAG, "Cancel Visit  ... sdf.format(.localConvertedDate.)= " + sdf.format(date));

        DialogUtil.getCustomDialog(context, title, message,
                context.getString(R.string.popup_no_button),
                context.getString(R.string.popup_yes_button), new SimpleCallback() {
                    @Override
                    public void callback1() {

                    }

                    // The only path that reaches visitCanceled.
                    @Override
                    public void callback2() {
                        performCancelVisit(visitSummary);
                    }
                }).show();
    }

    /**
     * Shows an information dialog with a title and text only. No visit data is passed or changed.
     */
    private void inmatePaidVisit() {
        DialogUtil.getCustomDialog(context, context.getString(R.string.svc_my_sessions_page_ipsvc_info_popup_title), context.getString(R.string.svc_my_sessions_page_ipsvc_info_popup_text)).show();
    }

    /**
     * Forwards straight to the subclass hook once the dialog callback fires.
     */
    private void performCancelVisit(VisitSummary visitSummary) {
        visitCanceled(visitSummary);
    }

    public abstract void visitCanceled(VisitSummary visitSummary);

    /**
     * Unlike cancel, reschedule is forwarded at once with no confirmation dialog.
     */
    private void rescheduleVisit(VisitSummary visitSummary) {
        visitRescheduled(visitSummary);
    }

    public abstract void visitRescheduled(VisitSummary visitSummary);

    /**
     * Uses a default-timezone Calendar. A seconds value of 30 or more adds a minute before the
     * seconds are set to zero. For example, 10:04:30 becomes 10:05:00 and 10:04:29 becomes
     * 10:04:00. Adding the minute carries across the hour or day when needed.
     */
    private Date roundToNearestWholeMinute(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        if (cal.get(Calendar.SECOND) >= 30) {
            // Make sure to roundUp, once it goes over 29 second
            cal.add(Calendar.MINUTE, 1);
        }

        // Change the seconds back to 0
        cal.set(Calendar.SECOND, 0);
        return cal.getTime();
    }

    @Override
    public int getItemCount() {
        // Read from the list held by reference, so the count reflects that list as it stands at
        // each call.
        return visitSummaryList.size();
    }
}
