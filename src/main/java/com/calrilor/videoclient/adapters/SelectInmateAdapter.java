/*
 * Shows Inmate entries as cards with the full name and "#" followed by the jid. Clicking a card
 * passes that Inmate to inmatePicked, which a subclass implements. The constructor calls
 * emptyFacilities once if the list is empty, before any subclass constructor body has run. The
 * list is used by reference, so changes to it need the usual adapter notifications.
 */
package com.calrilor.videoclient.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.domain.facility.Inmate;

import java.util.List;

public abstract class SelectInmateAdapter extends RecyclerView.Adapter<SelectInmateAdapter.InmateViewHolder> {
    private final String TAG = SelectInmateAdapter.class.getSimpleName();
    private List<Inmate> inmateList;
    private Context context;

    public abstract void inmatePicked(Inmate inmate);
    public abstract void emptyFacilities();

    public class InmateViewHolder extends RecyclerView.ViewHolder {
        protected CardView cardView;
        protected TextView inmateName;
        protected TextView inmateNumber;

        public InmateViewHolder(View view) {
            super(view);
            cardView = view.findViewById(R.id.card_view);
            inmateName = view.findViewById(R.id.inmate_name);
            inmateNumber = view.findViewById(R.id.inmate_number);
        }
    }

    public SelectInmateAdapter(Context context, List<Inmate> inmateList) {
        this.context = context;
        this.inmateList = inmateList;
        // Only an empty list triggers the callback; a null list throws on size().
        if (inmateList.size() == 0) {
            emptyFacilities();
        }
    }

    @Override
    public SelectInmateAdapter.InmateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.selectinmate_card_row_item, parent, false);

        return new SelectInmateAdapter.InmateViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SelectInmateAdapter.InmateViewHolder holder, int position) {
        final Inmate inmate = inmateList.get(position);
        // Null names are concatenated as the text "null".
        String name = inmate.getFirstName() + " " + inmate.getLastName();
        holder.inmateName.setText(name);
        holder.inmateNumber.setText("#" + inmate.getJid());

        // Each bind replaces the card's listener, so a recycled card always reports the inmate at
        // its current position.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inmatePicked(inmate);
            }
        });
    }

    @Override
    public int getItemCount() {
        return inmateList.size();
    }


}
