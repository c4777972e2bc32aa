/*
 * Shows facilities as clickable cards with name, display id, city and two address lines. The city
 * row and each address row are hidden when their value is null or empty. Subclasses react through
 * two hooks: emptyFacilities, called from the constructor when the list has no items, and
 * facilityPicked, called with the card's facility when it is tapped. The list is kept by reference
 * and read on every bind and count.
 */
package com.calrilor.videoclient.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.domain.facility.FacilityAdd;

import java.util.List;

public abstract class AvailableFacilitiesAdapter extends RecyclerView.Adapter<AvailableFacilitiesAdapter.FacilityViewHolder> {

    private final String TAG = AvailableFacilitiesAdapter.class.getSimpleName();

    private Context context;

    private List<FacilityAdd> facilityList;

    public class FacilityViewHolder extends RecyclerView.ViewHolder {
        protected TextView facilityName;
        protected TextView facilityId;
        protected TextView city;
        protected TextView address1;
        protected TextView address2;
        protected LinearLayout llCity;
        protected LinearLayout llAddress1;
        protected LinearLayout llAddress2;
        protected CardView cardView;

        /**
         * Caches the card's text views, the row layouts that wrap them and the card itself. The
         * second address row is looked up like the others.
         */
        public FacilityViewHolder(View view) {
            super(view);
            facilityName = view.findViewById(R.id.facility_name);
            facilityId = view.findViewById(R.id.facility_id);
            city = view.findViewById(R.id.city);
            address1 = view.findViewById(R.id.address1);
            llCity = view.findViewById(R.id.ll_city);
            llAddress1 = view.findViewById(R.id.ll_address);
            llAddress2 = view.findViewById(R.id.ll_address2);
            address2 = view.findViewById(R.id.address2);
            cardView = view.findViewById(R.id.card_view);
        }
    }

    /**
     * A null list throws here on size(). emptyFacilities runs inside the superclass constructor,
     * before any subclass field initializers have run, so the hook must not rely on the subclass's
     * own fields.
     */
    public AvailableFacilitiesAdapter(Context context, List<FacilityAdd> facilityList) {
        this.context = context;
        this.facilityList = facilityList;
        if (facilityList.size() == 0) {
            emptyFacilities();
        }
    }

    public abstract void emptyFacilities();

    @Override
    public FacilityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.availablefacility_card_row_item, parent, false);
        return new FacilityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FacilityViewHolder holder, int position) {
        final FacilityAdd facility = facilityList.get(position);
        holder.facilityName.setText(facility.getSiteName());
        holder.facilityId.setText(facility.getDisplayId());
        holder.city.setText(facility.getCity());
        holder.address1.setText(facility.getAddress1());
        holder.address2.setText(facility.getAddress2());

        // Each row is first reset to visible, because a recycled holder may have hidden it for a
        // previous facility. It is then hidden when the value is null or an empty string. A blank
        // string of spaces still counts as present.
        holder.llAddress1.setVisibility(View.VISIBLE);
        if(facility.getAddress1() == null || facility.getAddress1().equals("")){
            holder.llAddress1.setVisibility(View.GONE);
        }
        holder.llAddress2.setVisibility(View.VISIBLE);
        if(facility.getAddress2() == null || facility.getAddress2().equals("")){
            holder.llAddress2.setVisibility(View.GONE);
        }
        holder.llCity.setVisibility(View.VISIBLE);
        if (facility.getCity() == null || facility.getCity().equals("")) {
            holder.llCity.setVisibility(View.GONE);
        }

        // A new listener is set on each bind and captures this position's facility. A recycled
        // card therefore always reports the facility bound to it most recently.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                facilityPicked(facility);
            }
        });
    }

    public abstract void facilityPicked(FacilityAdd facility);

    @Override
    public int getItemCount() {
        // Counts the list passed to the constructor. Emptiness is checked only once, in the
        // constructor.
        return facilityList.size();
    }
}
