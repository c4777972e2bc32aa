/*
 * Shows one card per InmateRelationship with its relationship name in a RecyclerView. Tapping a
 * card passes that item to the abstract inmateRelationshipPicked, which the subclass implements.
 * The list is read through the caller's reference on each count and bind.
 */
package com.calrilor.videoclient.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.domain.appointment.InmateRelationship;

import java.util.List;

public abstract class InmateRelationshipAdapter extends RecyclerView.Adapter<InmateRelationshipAdapter.InmateViewHolder> {
    private final String TAG = InmateRelationshipAdapter.class.getSimpleName();
    private Context context;
    private List<InmateRelationship> inmateRelationshipList;

    @Override
    public void onBindViewHolder(InmateViewHolder holder, final int i) {
        final InmateRelationship inmateRelationship = inmateRelationshipList.get(i);

        holder.relationshipName.setText(inmateRelationship.getRelationshipName());

        // The listener is replaced on each bind and captures the item for this position, so
        // recycled cards report the right relationship.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inmateRelationshipPicked(inmateRelationship);

            }
        });
    }

    @Override
    public InmateViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.inmate_relationship_row_item, viewGroup, false);
        return new InmateViewHolder(itemView);
    }

    /**
     * Keeps the caller's list rather than a copy, so later changes show once the adapter is
     * notified.
     */
    public InmateRelationshipAdapter(Context context, List<InmateRelationship> inmateRelationshipList) {
        this.context = context;
        this.inmateRelationshipList = inmateRelationshipList;
        inmateRelationshipList.size();
    }

    @Override
    public int getItemCount() {
        return inmateRelationshipList.size();
    }

    public abstract void inmateRelationshipPicked(InmateRelationship inmateRelationship);

    public class InmateViewHolder extends RecyclerView.ViewHolder {
        protected TextView relationshipName;
        protected CardView cardView;

        /**
         * Looks up the card and text views once per inflated row.
         */
        public InmateViewHolder(View v) {
            super(v);
            cardView = v.findViewById(R.id.card_view);
            relationshipName = v.findViewById(R.id.tv_relationship);
        }
    }
}
