/*
 * Shows additional visitors in a RecyclerView, one row per AdditionalVisitor, with the name, the
 * date of birth, an optional relationship and a delete icon. Tapping delete opens a yes/no dialog.
 * Only yes removes the visitor, redraws the list and fires the owner's SimpleCallback.callback1,
 * so the owner can react to the shorter list. addItem appends visitors, and
 * getAdditionalVisitorList exposes the same list the adapter edits.
 */
package com.calrilor.videoclient.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.controls.callback.SimpleCallback;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.domain.appointment.AdditionalVisitor;
import com.calrilor.videoclient.utils.DialogUtil;
import com.calrilor.videoclient.utils.LogUtil;

import java.util.List;

public class AdditionalVisitorAdapter extends RecyclerView.Adapter<AdditionalVisitorAdapter.VisitorViewHolder> {

    private final String TAG = AdditionalVisitorAdapter.class.getSimpleName();
    private Context context;
    /**
     * This is the list passed to the constructor, stored without a copy, so additions and
     * deletions here also change the caller's list.
     */
    private List<AdditionalVisitor> additionalVisitorList;
    /**
     * Only callback1 is used, and it fires after each confirmed removal.
     */
    private SimpleCallback callback;

    // Constructor
    public AdditionalVisitorAdapter(final Context context, List<AdditionalVisitor> additionalVisitorList, SimpleCallback callback) {
        this.callback = callback;
        this.context = context;
        this.additionalVisitorList = additionalVisitorList;
    }

    @Override
    public void onBindViewHolder(VisitorViewHolder holder, int position) {
        final AdditionalVisitor additionalVisitor = additionalVisitorList.get(position);
        holder.tvVisitorName.setText(additionalVisitor.getGuestName());
        holder.tvVisitorDob.setText(additionalVisitor.getGuestDOB());
        // Holders are recycled, so each branch sets the visibility explicitly. Otherwise a row
        // hidden for an earlier visitor would stay hidden. GONE is used so the missing
        // relationship takes no space.
        if (additionalVisitor.getRelationshipName() != null) {
            holder.tvVisitorRelationship.setText(additionalVisitor.getRelationshipName());
            holder.tvVisitorRelationship.setVisibility(View.VISIBLE);
        } else {
            holder.tvVisitorRelationship.setVisibility(View.GONE);
        }
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog's yes answer goes to callback1 and its no answer to callback2.
                // callback2 is empty, so choosing no leaves the list untouched.
                DialogUtil.getCustomDialog(context,
                                context.getString(R.string.svc_location_page_remove_guest_popup_title),
                                context.getString(R.string.svc_location_page_remove_guest_popup_text),
                                context.getString(R.string.popup_yes_button),
                                context.getString(R.string.popup_no_button),
                                new SimpleCallback() {
                                    @Override
                                    public void callback1() {
                                        // The visitor is removed first, then every row is rebound,
                                        // and only then is the owner told, so the owner already
                                        // sees the updated list.
                                        additionalVisitorList.remove(position);
                                        notifyDataSetChanged();
                                        callback.callback1();
                                    }

                                    @Override
                                    public void callback2() {

                                    }
                                }).show();
            }
        });

        STouchListener.setBackground(holder.ivDelete, ContextCompat.getColor(context, R.color.calrilor_light_grey), Color.WHITE);
    }

    @Override
    public VisitorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogUtil.debug(TAG, "onCreateViewHolder");
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.visitor_row_item, parent, false);
        return new VisitorViewHolder(view);
    }

    /**
     * Adds the visitor at the end and rebinds every row, instead of announcing a single inserted
     * item.
     */
    public void addItem(AdditionalVisitor additionalVisitor) {
        additionalVisitorList.add(additionalVisitor);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list rather than a copy, so callers see later additions and removals.
     */
    public List<AdditionalVisitor> getAdditionalVisitorList() {
        return additionalVisitorList;
    }

    @Override
    public int getItemCount() {
        return additionalVisitorList.size();
    }

    /**
     * Looks up the row's views once per inflated layout so binding does not repeat findViewById.
     */
    public class VisitorViewHolder extends RecyclerView.ViewHolder {
        TextView tvVisitorName;
        TextView tvVisitorRelationship;
        TextView tvVisitorDob;
        ImageView ivDelete;

        public VisitorViewHolder(View view) {
            super(view);
            tvVisitorName = view.findViewById(R.id.tv_visitor_name);
            tvVisitorRelationship = view.findViewById(R.id.tv_visitor_relationship);
            tvVisitorDob = view.findViewById(R.id.tv_visitor_dob);
            ivDelete = view.findViewById(R.id.iv_delete);
        }
    }
}
