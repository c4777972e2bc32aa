/*
 * Lists the available appointment times from the given AppointmentTime entries, one tappable row
 * each showing the time value. Concrete subclasses decide what happens next. appointmentTimePicked
 * receives the tapped entry, and emptyTimes is called once from the constructor when the list
 * starts out empty.
 */
package com.calrilor.videoclient.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.domain.appointment.AppointmentTime;

import java.util.List;

public abstract class AppointmentTimeAdapter extends RecyclerView.Adapter<AppointmentTimeAdapter.InmateViewHolder> {

    private final String TAG = AppointmentTimeAdapter.class.getSimpleName();
    private Context context;
    /**
     * Kept as passed. The item count and the binding read it live, so the owner must notify the
     * adapter after changing it.
     */
    private List<AppointmentTime> appointmentTimes;

    // Constructor
    public AppointmentTimeAdapter(final Context context, List<AppointmentTime> appointmentTimes) {
        this.context = context;
        this.appointmentTimes = appointmentTimes;

        // Checked only during construction, so an override of emptyTimes runs before any subclass
        // constructor body. A list emptied later does not call it again.
        if (appointmentTimes.size() == 0) {
            emptyTimes();
        }

    }

    public abstract void appointmentTimePicked(AppointmentTime appointmentTime);

    public abstract void emptyTimes();

    @Override
    public void onBindViewHolder(InmateViewHolder holder, int position) {
        final AppointmentTime appointmentTime = appointmentTimes.get(position);
        holder.tvTime.setText(appointmentTime.getTimeValue());
        // The listener is set on the whole row and captures this binding's entry, so a recycled
        // row always reports the time it currently shows.
        holder.llRowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appointmentTimePicked(appointmentTime);
            }
        });

        // The background is set with light grey and white on every bind, so each row gets its
        // colors again even after being recycled.
        STouchListener.setBackground(holder.llRowView, context.getResources().getColor(R.color.calrilor_light_grey), Color.WHITE);
    }

    @Override
    public InmateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_time_row_item, parent, false);
        return new InmateViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return appointmentTimes.size();
    }

    /**
     * Caches the row container and the time text once per inflated row layout.
     */
    public class InmateViewHolder extends RecyclerView.ViewHolder {

        protected TextView tvTime;
        protected LinearLayout llRowView;

        public InmateViewHolder(View view) {
            super(view);
            llRowView = view.findViewById(R.id.llRowView);
            tvTime = view.findViewById(R.id.tv_time);
        }
    }
}
