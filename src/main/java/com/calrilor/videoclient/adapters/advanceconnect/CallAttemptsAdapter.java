/*
 * Binds a list of CallAttempt records into read-only rows showing date, time and where the attempt
 * came from; the rows carry no click handling and the adapter has no hooks.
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
import com.calrilor.videoclient.domain.advanceconnect.CallAttempt;

import java.util.List;

public class CallAttemptsAdapter extends RecyclerView.Adapter<CallAttemptsAdapter.CallAttemptsStateHolder> {
    /**
     * Held by reference; getItemCount and binding read it directly.
     */
    private List<CallAttempt> callAttempts;
    private Context context;

    public CallAttemptsAdapter(Context context, List<CallAttempt> callAttempts) {
        this.context = context;
        this.callAttempts = callAttempts;
    }
    
    @Override
    public CallAttemptsStateHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.call_attemps_row_item, viewGroup, false);

        return new CallAttemptsStateHolder(view);
    }

    @Override
    public void onBindViewHolder(CallAttemptsStateHolder holder, int i) {

        CallAttempt callAttempt = callAttempts.get(i);
        holder.date.setText(callAttempt.getDate());
        holder.time.setText(callAttempt.getTime());
        // Site name and state are joined with a comma and a space, so site North and state TX show
        // as "North, TX"; string concatenation prints a null part as the text null.
        holder.from.setText(callAttempt.getSiteName() + ", " + callAttempt.getState());
    }

    @Override
    public int getItemCount() {
        return callAttempts.size();
    }

    public class CallAttemptsStateHolder extends RecyclerView.ViewHolder {
        protected TextView date, from, time;
        protected LinearLayout llRowView;

        public CallAttemptsStateHolder(View itemView) {
            super(itemView);
            this.date = itemView.findViewById(R.id.attemp_date_tv);
            this.from = itemView.findViewById(R.id.attemp_from_tv);
            this.time = itemView.findViewById(R.id.attemp_time_tv);
            this.llRowView = itemView.findViewById(R.id.llRowView);
        }
    }
}
