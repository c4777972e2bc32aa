/*
 * Lists sites in a RecyclerView, with each row showing a site's name, status label and icon. The
 * status is the site's remote status unless the visit type is ONSITE, when the onsite status is
 * used; onBindViewHolder and facilityIconClicked make this choice the same way. A row tap goes to
 * facilityIconClicked, which either hands a schedulable site to the abstract facilityPicked or
 * explains the status in a dialog. Subclasses also supply emptyFacilities, which the constructor
 * calls when the list is empty.
 */
package com.calrilor.videoclient.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.domain.enums.FacilityUIStatus;
import com.calrilor.videoclient.domain.enums.VisitType;
import com.calrilor.videoclient.domain.facility.ScheduleVisitHolder;
import com.calrilor.videoclient.domain.schedule.SVVSite;
import com.calrilor.videoclient.utils.DialogUtil;
import com.calrilor.videoclient.utils.LogUtil;

import java.util.List;

public abstract class FacilityScheduleAdapter extends RecyclerView.Adapter<FacilityScheduleAdapter.FacilityViewHolder> {
    private final String TAG = AvailableFacilitiesAdapter.class.getSimpleName();
    /**
     * Caller's list kept by reference. It must be non-null, since the constructor and getItemCount
     * call size on it.
     */
    private List<SVVSite> facilityList;
    private Context context;
    private ScheduleVisitHolder scheduleVisitHolder;

    /**
     * Holds the row's views, looked up once when facility_row_item is inflated, so binding does
     * not search again.
     */
    public class FacilityViewHolder extends RecyclerView.ViewHolder {
        protected TextView tv_siteName;
        protected TextView tv_facilityStatus;
        protected RelativeLayout rl_facility;
        protected ImageView iv_facilityStatus;
        protected ImageView iv_info;

        public FacilityViewHolder(View v) {
            super(v);
            tv_siteName = v.findViewById(R.id.tv_siteName);
            tv_facilityStatus = v.findViewById(R.id.tv_facilityStatus);
            rl_facility = v.findViewById(R.id.rl_facilityStatus);
            iv_facilityStatus = v.findViewById(R.id.iv_facility_status);
            iv_info = v.findViewById(R.id.iv_info);
        }
    }

    @Override
    public int getItemCount() {
        return facilityList.size();
    }

    @Override
    public void onBindViewHolder(FacilityViewHolder facilityHolder, final int i) {

        // An exception during binding is logged and ends binding for this row only. A null status,
        // for example, makes the switch throw a NullPointerException, and the remaining views keep
        // what an earlier bind set.
        try {
            final SVVSite facility = facilityList.get(i);

            facilityHolder.tv_siteName.setText(facility.getDisplayName());

            FacilityUIStatus facilityStatus = facility.getRemoteUIStatus();
            if (scheduleVisitHolder.getVisitType() == VisitType.ONSITE) {
                facilityStatus = facility.getOnsiteUIStatus();
            }

            String facilityStatusStr = "";
            int itemDrawable = 0;

            // INVALID_ID and INVALID_PHOTO share one label but get different icons, and any status
            // not listed falls to the unavailable label and icon.
            switch (facilityStatus) {
                case FACILITY_UI_STATUS_SCHEDULE:
                    facilityStatusStr = context.getString(R.string.svc_select_facility_page_facility_status_available);
                    itemDrawable = R.drawable.action_calendar;
                    break;
                case FACILITY_UI_STATUS_PENDING:
                    facilityStatusStr = context.getString(R.string.svc_select_facility_page_facility_status_pending);
                    itemDrawable = R.drawable.hourglass_icon;
                    break;
                case FACILITY_UI_STATUS_POLICY_ISSUES:
                    facilityStatusStr = context.getString(R.string.svc_select_facility_page_facility_status_rejected);
                    itemDrawable = R.drawable.rejected_rules_policy;
                    break;
                case FACILITY_UI_STATUS_INVALID_ID:
                    facilityStatusStr = context.getString(R.string.svc_select_facility_page_facility_status_invalid_photo);
                    itemDrawable = R.drawable.rejected_id;
                    break;
                case FACILITY_UI_STATUS_INVALID_PHOTO:
                    facilityStatusStr = context.getString(R.string.svc_select_facility_page_facility_status_invalid_photo);
                    itemDrawable = R.drawable.rejected_photo;
                    break;
                default:
                    facilityStatusStr = context.getString(R.string.svc_select_facility_page_facility_status_unavailable);
                    itemDrawable = R.drawable.unavailable_icon;
                    break;
            }
            facilityHolder.tv_facilityStatus.setText(facilityStatusStr);
            facilityHolder.iv_facilityStatus.setBackgroundResource(itemDrawable);
            STouchListener.setColorFilter(facilityHolder.rl_facility, 0xFFCCCCCC, PorterDuff.Mode.SRC_ATOP);
            // The listener is replaced on every bind, so a recycled row reports the site at its
            // current position.
            facilityHolder.rl_facility.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    facilityIconClicked(facility);
                }
            });
            //init icon for visibility
            STouchListener.setBackground(facilityHolder.iv_info, 0xFFCCCCCC, 0xFFFFFFFF);
            // A recycled row may still show an info icon or listener from another site, so both
            // are reset before deciding.
            facilityHolder.iv_info.setVisibility(View.GONE);
            facilityHolder.iv_info.setOnClickListener(null);
            // The info icon appears only for remote visits to a schedulable site that has
            // subscription detail; its dialog text depends on whether the subscription is active.
            if (scheduleVisitHolder.getVisitType() == VisitType.REMOTE) {
                if (facility.getSvvSubDetail() != null && facilityStatus == FacilityUIStatus.FACILITY_UI_STATUS_SCHEDULE) {
                    facilityHolder.iv_info.setVisibility(View.VISIBLE);
                    if (facility.getSvvSubDetail().isSubscribed()) {
                        facilityHolder.iv_info.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DialogUtil.getCustomDialog(context, context.getString(R.string.svc_select_facility_page_unlimited_active_popup_title), context.getString(R.string.svc_select_facility_page_unlimited_active_popup_text)).show();
                            }
                        });
                    } else {
                        facilityHolder.iv_info.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DialogUtil.getCustomDialog(context, context.getString(R.string.svc_select_facility_page_unlimited_available_popup_title), context.getString(R.string.svc_select_facility_page_unlimited_available_popup_text)).show();
                            }
                        });
                    }
                }

            }

        } catch (Exception ex) {
            LogUtil.log(Log.ERROR, TAG, "onBindViewHolder:::" + ex.getMessage(), ex);
        }
    }

    @Override
    public FacilityViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates against the parent without attaching, so the parent's layout params apply and
        // RecyclerView adds the view itself.
        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.facility_row_item, viewGroup, false);

        return new FacilityViewHolder(itemView);
    }

    /**
     * emptyFacilities runs inside this constructor, before the caller holds a reference to the
     * adapter.
     */
    public FacilityScheduleAdapter(Context context, List<SVVSite> facilitiesSelectedList, ScheduleVisitHolder scheduleVisitHolder) {
        this.context = context;
        this.facilityList = facilitiesSelectedList;
        this.scheduleVisitHolder = scheduleVisitHolder;

        if (facilitiesSelectedList.size() == 0) {
            emptyFacilities();
        }
    }

    public abstract void emptyFacilities();

    public abstract void facilityPicked(SVVSite facility);

    /**
     * Resolves two string resource IDs to text before showing the dialog.
     */
    private void showDialog(final int title, final int message) {
        showDialog(context.getResources().getString(title), context.getResources().getString(message));
    }

    private void showDialog(final String title, final String message) {
        DialogUtil.getCustomDialog(context, title, message).show();
    }


    /**
     * Reached from a row tap; it re-derives the status from the visit type rather than reading
     * what the row displays.
     */
    private void facilityIconClicked(final SVVSite facility) {
        FacilityUIStatus remoteUIStatus = facility.getRemoteUIStatus();

        FacilityUIStatus facilityStatus = remoteUIStatus;
        if (scheduleVisitHolder.getVisitType() == VisitType.ONSITE) {
            facilityStatus = facility.getOnsiteUIStatus();
        }

        switch (facilityStatus) {
            case FACILITY_UI_STATUS_SCHEDULE:
                // Only an active remote subscription that already has its maximum of visits
                // scheduled blocks picking a schedulable site; every other SCHEDULE case calls
                // facilityPicked.
                if (scheduleVisitHolder.getVisitType() == VisitType.REMOTE &&
                        facility.getSvvSubDetail() != null &&
                        facility.getSvvSubDetail().isSubscribed() &&
                        facility.getSvvSubDetail().isMaxVisitsScheduled()) {
                    String message = context.getString(R.string.svc_select_facility_page_sessions_limit_popup_text);
                    // The maximum concurrent visit count fills the message's String.format
                    // placeholder.
                    message = String.format(message, facility.getSvvSubDetail().getMaxConcurrentVisitCount());

                    showDialog(context.getString(R.string.svc_select_facility_page_sessions_limit_popup_title), message);
                } else {
                    //Selected remote, not limit reached, just select it
                    facilityPicked(facility);
                }
                break;
            case FACILITY_UI_STATUS_PENDING:
                showDialog(R.string.svc_select_facility_page_pending_popup_title, R.string.svc_select_facility_page_pending_popup_text);
                break;
            case FACILITY_UI_STATUS_POLICY_ISSUES: {
                String facilityName = facility.getDisplayName();
                String title = context.getString(R.string.svc_select_facility_page_rejected_popup_title);
                String message = context.getString(R.string.svc_select_facility_page_rejected_popup_text);

                // The literal {site} token in the message is replaced by the site's display name.
                message = message.replace("{site}", facilityName);

                showDialog(title, message);
                break;
            }
            case FACILITY_UI_STATUS_INVALID_ID:
            // Invalid ID and invalid photo share one dialog.
            case FACILITY_UI_STATUS_INVALID_PHOTO:
                showDialog(R.string.svc_select_facility_page_invalid_photo_popup_title, R.string.svc_select_facility_page_invalid_photo_popup_text);
                break;
            default:
                showDialog(R.string.svc_select_facility_page_unavailable_popup_title, R.string.svc_select_facility_page_unavailable_popup_text);
                break;
        }
    }
}
