/*
 * Adapts a list of FacilityAdd entries into RecyclerView rows showing site name, site id, city and
 * first address line, and hands a tapped entry to the subclass through facilityPicked. Subclasses
 * supply both abstract hooks, and the constructor calls emptyFacilities at once when the list
 * starts with zero items. The adapter keeps the caller's list reference, so item count and bound
 * data follow that list.
 */
package com.calrilor.videoclient.adapters.advanceconnect;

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
import com.calrilor.videoclient.domain.facility.FacilityAdd;

import java.util.List;

public abstract class ACSignUpFacilitiesAdapter extends RecyclerView.Adapter<ACSignUpFacilitiesAdapter.FacilityViewHolder> {
    private final String TAG = ACSignUpFacilitiesAdapter.class.getSimpleName();
    /**
     * Held by reference, not copied; getItemCount and onBindViewHolder read it directly, so
     * changes the caller makes appear only after the adapter is notified.
     */
    private List<FacilityAdd> facilityList;
    private Context context;

    public ACSignUpFacilitiesAdapter(Context context, List<FacilityAdd> facilityList) {
        this.context = context;
        this.facilityList = facilityList;

        // Checked once, here only: an empty list makes the constructor call emptyFacilities, which
        // runs before any subclass field initializers, and a list that later becomes empty does
        // not trigger it again.
        if (facilityList.size() == 0)
            emptyFacilities();
    }

    @Override
    public FacilityViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing false lets RecyclerView attach the row itself; the parent is given only so the
        // row's layout params resolve against it.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.acsignup_facility_row_item, viewGroup, false);
        return new FacilityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FacilityViewHolder holder, int i) {
        FacilityAdd facility = facilityList.get(i);
        holder.facilityName.setText(facility.getSiteName());
        holder.facilityId.setText(facility.getSiteId());
        holder.city.setText(facility.getCity());
        holder.address1.setText(facility.getAddress1());
        STouchListener.setBackground(holder.llRowView, context.getResources().getColor(R.color.calrilor_light_grey), Color.WHITE);

        // The listener captures the FacilityAdd bound here, so a click reports the entry this row
        // showed at bind time; a rebind of a reused holder installs a fresh listener for the new
        // entry.
        holder.llRowView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                facilityPicked(facility);
            }
        });
    }

    @Override
    public int getItemCount() {
        return facilityList.size();
    }

    public abstract void facilityPicked(FacilityAdd facility);

    public abstract void emptyFacilities();

    public class FacilityViewHolder extends RecyclerView.ViewHolder {
        protected TextView facilityName, facilityId, city, address1;
        protected LinearLayout llRowView;

        public FacilityViewHolder(View view) {
            super(view);

            this.facilityName = view.findViewById(R.id.facility_name);
            this.facilityId = view.findViewById(R.id.facility_id);
            this.city = view.findViewById(R.id.city);
            this.address1 = view.findViewById(R.id.address1);
            this.llRowView = view.findViewById(R.id.llRowView);
        }
    }
}
