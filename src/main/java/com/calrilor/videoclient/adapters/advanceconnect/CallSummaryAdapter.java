/*
 * Turns CallSummary records into read-only rows showing when the call happened, the facility's
 * name, city and state, the formatted phone number, duration, bill status and cost. Subclasses
 * supply only emptyCallSummary, which the constructor calls when the list starts empty. The
 * adapter keeps the caller's list and only reads it.
 */
package com.calrilor.videoclient.adapters.advanceconnect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.domain.advanceconnect.CallSummary;
import com.calrilor.videoclient.utils.PhoneUtil;

import java.util.List;

public abstract class CallSummaryAdapter extends RecyclerView.Adapter<CallSummaryAdapter.CallSummaryStateHolder> {
    /**
     * Held by reference; item count and every bound row come from this list.
     */
    private List<CallSummary> callSummaryList;
    private Context context;

    public CallSummaryAdapter(Context context, List<CallSummary> callSummaryList) {
        this.context = context;
        this.callSummaryList = callSummaryList;

        // Checked once at construction; no method here changes the list, so this hook is reached
        // only from the constructor.
        if (callSummaryList.size() == 0)
            emptyCallSummary();
    }
    
    @Override
    public CallSummaryStateHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.call_summary_row_item, viewGroup, false);

        return new CallSummaryStateHolder(view);
    }

    @Override
    public void onBindViewHolder(CallSummaryStateHolder holder, int i) {

        CallSummary callSummary = callSummaryList.get(i);
        holder.date.setText(callSummary.getCallDate());
        holder.time.setText(callSummary.getCallTime());
        holder.facilityName.setText(callSummary.getSiteName());
        holder.facilityCity.setText(callSummary.getSiteCity());
        holder.facilityState.setText(callSummary.getSiteState());
        // With a dial code, the two-argument formatter combines it with the number; without one,
        // the single-argument overload formats the number alone.
        if (callSummary.getDialCode() != null)
            holder.phone.setText(PhoneUtil.Companion.formatPhoneNumber(callSummary.getDialCode(), callSummary.getPhoneNumber()));
        else
            holder.phone.setText(PhoneUtil.Companion.formatPhoneNumber(callSummary.getPhoneNumber()));
        // Appending an empty string turns the minutes value into text, so the value is always
        // shown as text rather than passed to another setText overload.
        holder.callDuration.setText(callSummary.getMinutes() + "");
        holder.billed.setText(callSummary.getBillStatus());
        // Formats with a dollar sign and two decimal places, so a total of 3.5 shows as $3.50;
        // String.format uses the default locale for the decimal separator.
        holder.cost.setText(String.format("$%.2f", callSummary.getTotal()));

    }

    @Override
    public int getItemCount() {
        return callSummaryList.size();
    }

    public abstract void emptyCallSummary();

    public class CallSummaryStateHolder extends RecyclerView.ViewHolder {
        protected TextView date, time, phone, callDuration, billed, cost, facilityName, facilityCity, facilityState;
        protected LinearLayout llRowView;

        public CallSummaryStateHolder(View itemView) {
            super(itemView);
            this.date = itemView.findViewById(R.id.date_tv);
            this.time = itemView.findViewById(R.id.time_tv);
            this.facilityName = itemView.findViewById(R.id.facility_name_tv);
            this.facilityCity = itemView.findViewById(R.id.facility_city_tv);
            this.facilityState = itemView.findViewById(R.id.facility_state_tv);
            this.phone = itemView.findViewById(R.id.facility_numer_tv);
            this.callDuration = itemView.findViewById(R.id.call_duration_tv);
            this.billed = itemView.findViewById(R.id.billed_tv);
            this.cost = itemView.findViewById(R.id.cost_tv);
            this.llRowView = itemView.findViewById(R.id.llRowView);
        }
    }
}
