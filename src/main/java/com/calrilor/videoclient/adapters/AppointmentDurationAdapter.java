/*
 * Lists the appointment durations from the given RateInfo entries, one tappable row each. Concrete
 * subclasses supply two hooks. appointmentDurationPicked receives the tapped row's RateInfo.
 * emptyAppointments is called once from the constructor if the list starts empty. Each row shows
 * its duration text and a price label. The label depends on the facility's subscription state in
 * ScheduleVisitHolder, the holder's wants-to-subscribe flag and the rate itself.
 */
package com.calrilor.videoclient.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.domain.appointment.RateInfo;
import com.calrilor.videoclient.domain.facility.ScheduleVisitHolder;
import com.calrilor.videoclient.domain.schedule.SVVSite;

import java.util.List;
import java.util.Locale;

public abstract class AppointmentDurationAdapter extends RecyclerView.Adapter<AppointmentDurationAdapter.InmateViewHolder> {

    private final String TAG = AppointmentDurationAdapter.class.getSimpleName();
    private Context context;
    private List<RateInfo> rateInfos;
    /**
     * Read at every bind, so changes to the facility or the subscribe flag show up the next time
     * rows are rebound.
     */
    private ScheduleVisitHolder scheduleVisitHolder;

    // Constructor
    public AppointmentDurationAdapter(final Context context, final ScheduleVisitHolder scheduleVisitHolder,
                                      List<RateInfo> rateInfos) {
        this.context = context;
        this.scheduleVisitHolder = scheduleVisitHolder;
        this.rateInfos = rateInfos;

        // The empty check runs only here, during construction. A list that becomes empty later
        // does not trigger emptyAppointments again. An override also runs before any subclass
        // constructor body has run.
        if (rateInfos.size() == 0) {
            emptyAppointments();
        }

    }

    public abstract void appointmentDurationPicked(RateInfo rateInfo);

    public abstract void emptyAppointments();

    @Override
    public void onBindViewHolder(InmateViewHolder holder, int position) {
        final RateInfo rateInfo = rateInfos.get(position);
        holder.tvDuration.setText(rateInfo.getDurationText());


        // The whole row, not just the text, accepts the tap, and it passes the RateInfo captured
        // for this binding.
        holder.llRowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appointmentDurationPicked(rateInfo);
            }
        });

        STouchListener.setBackground(holder.llRowView, context.getResources().getColor(R.color.calrilor_light_grey), Color.WHITE);


        SVVSite facility  = scheduleVisitHolder.getFacility();

        // The price label is hidden when the facility has a subscription detail marked subscribed,
        // or when the user has chosen to subscribe. Otherwise the rate decides the label text.
        if(facility.getSvvSubDetail() != null && facility.getSvvSubDetail().isSubscribed())
        {
            holder.tvPromo.setVisibility(View.GONE);
        }
        else if(scheduleVisitHolder.isWantsToSubscribe())
        {
            holder.tvPromo.setVisibility(View.GONE);
        }
        else {
            // An adjusted rate of exactly 0 shows the free label in bold red instead of a price.
            if (rateInfo.getAdjustedRate() == 0) {
                holder.tvPromo.setVisibility(View.VISIBLE);
                holder.tvPromo.setText(context.getString(R.string.svc_select_duration_page_free_label));
                holder.tvPromo.setTextColor(context.getResources().getColor(R.color.calrilor_red));
                holder.tvPromo.setTypeface(null, Typeface.BOLD);
            } else if (rateInfo.isPromotionalRateFlag()) {
                holder.tvPromo.setVisibility(View.VISIBLE);
                // Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale.
                // For example, 4.5 becomes "$4.50", which then replaces the "{price}" placeholder
                // in the promo label.
                String price = String.format(Locale.ENGLISH, "$%.2f", rateInfo.getAdjustedRate());
                String labelText = context.getString(R.string.svc_select_duration_page_promo_label);
                labelText = labelText.replace("{price}", price);
                holder.tvPromo.setText(labelText);
                holder.tvPromo.setTextColor(context.getResources().getColor(R.color.calrilor_red));
                holder.tvPromo.setTypeface(null, Typeface.BOLD);
            } else {
                // A plain rate shows only the formatted price, in blue and normal weight. Every
                // branch sets the visibility, text, color and typeface because recycled holders
                // keep whatever an earlier row set.
                holder.tvPromo.setVisibility(View.VISIBLE);
                String price = String.format(Locale.ENGLISH, "$%.2f", rateInfo.getAdjustedRate());
                holder.tvPromo.setText(price);
                holder.tvPromo.setTextColor(context.getResources().getColor(R.color.calrilor_blue));
                holder.tvPromo.setTypeface(null, Typeface.NORMAL);
            }
        }
    }

    @Override
    public InmateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_duration_row_item, parent, false);
        return new InmateViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return rateInfos.size();
    }

    /**
     * Caches the row container, the duration text and the price label for each inflated row.
     */
    public class InmateViewHolder extends RecyclerView.ViewHolder {

        protected TextView tvDuration;
        protected TextView tvPromo;
        protected LinearLayout llRowView;

        public InmateViewHolder(View view) {
            super(view);

            llRowView = view.findViewById(R.id.llRowView);
            tvDuration = view.findViewById(R.id.tv_duration);
            tvPromo = view.findViewById(R.id.tv_promo);
        }
    }
}
