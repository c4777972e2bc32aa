/*
 * Shows a list of SVVInmateStatus entries as RecyclerView rows, each with a name, a colored status
 * line, an action button and a help icon. A subclass supplies inmatePicked, which the action
 * button calls with that row's entry, and emptyFacilities, which the constructor calls once if the
 * list is empty. onBindViewHolder turns each entry's status into a status text, a color, a button
 * label and a help dialog. Rows are recycled, so each bind first resets visibility, listeners and
 * the button's color filter before applying the new entry's state. Binding can also write a new
 * status back into the entry itself.
 */
package com.calrilor.videoclient.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.domain.schedule.SVVInmateStatus;
import com.calrilor.videoclient.utils.DialogUtil;

import java.util.List;

public abstract class MyContactsAdapter extends RecyclerView.Adapter<MyContactsAdapter.InmateViewHolder> {
    private final String TAG = MyContactsAdapter.class.getSimpleName();
    /**
     * Kept as passed, not copied; every bind and getItemCount read it directly, so a caller that
     * changes it must notify the adapter.
     */
    private List<SVVInmateStatus> inmateList;
    private Context context;

    /**
     * Called from the action button's click listener with the entry bound to that row.
     */
    public abstract void inmatePicked(SVVInmateStatus inmate);
    /**
     * Invoked from this class's constructor, so it runs before a subclass's own field initializers
     * and constructor body have run.
     */
    public abstract void emptyFacilities();

    /**
     * Caches the views of one mycontacts_row_item so binding does not search the view tree each
     * time.
     */
    public class InmateViewHolder extends RecyclerView.ViewHolder {
        protected LinearLayout rowView;
        protected TextView inmateName;
        protected TextView inmateStatus;
        protected TextView inmateAction;
        protected ImageView inmateHelp;

        public InmateViewHolder(View view) {
            super(view);
            this.rowView = view.findViewById(R.id.rowView);
            this.inmateName = view.findViewById(R.id.inmate_name);
            this.inmateStatus = view.findViewById(R.id.inmate_status);
            this.inmateAction = view.findViewById(R.id.btn_select);
            this.inmateHelp = view.findViewById(R.id.iv_help);
        }
    }

    public MyContactsAdapter(Context context, List<SVVInmateStatus> inmateList) {
        this.context = context;
        this.inmateList = inmateList;
        // Only an empty list triggers the callback; a null list throws here on size().
        if (inmateList.size() == 0) {
            emptyFacilities();
        }
    }

    @Override
    public MyContactsAdapter.InmateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only so
        // the row gets matching layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mycontacts_row_item, parent, false);

        return new MyContactsAdapter.InmateViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyContactsAdapter.InmateViewHolder holder, int position) {
        final SVVInmateStatus inmate = inmateList.get(position);

        // A null entry still takes a position and is shown as a hidden row with nothing else
        // bound.
        if(inmate == null){
            holder.rowView.setVisibility(View.GONE);
            return;
        }
        // Needed because a recycled holder may have been hidden by a null entry at another
        // position.
        holder.rowView.setVisibility(View.VISIBLE);

        // A missing status is treated as denied and stored back into the entry, so later binds and
        // callers see denied.
        if(inmate.getStatus() == null){
            inmate.setStatus(SVVInmateStatus.Status.INMATE_ACCESS_DENIED);
        }

        int color = 0;
        String action = "";
        String actionLabel = "";

        String name = inmate.getFirstName() + " " + inmate.getLastName();
        holder.inmateName.setText(name);

        STouchListener.setBackground(holder.inmateHelp, Color.parseColor("#CCCCCC"), Color.parseColor("#FFFFFF"));

        // Drops the help listener from the previously bound entry; only the four handled statuses
        // set a new one below.
        holder.inmateHelp.setOnClickListener(null);

        // The action text overrides the status: a pending entry whose action is "Resend Request"
        // is switched to resend here before the switch runs. getAction must not return null.
        if(inmate.getAction().equals("Resend Request")){
            inmate.setStatus(SVVInmateStatus.Status.INMATE_ACCESS_RESEND);
        }

        // Any status not listed leaves the texts empty, the color 0 and no help listener.
        switch(inmate.getStatus()) {
            // Pending and resend share the status label and color but differ in button label and
            // help dialog.
            case INMATE_ACCESS_PENDING:
                action = context.getString(R.string.svc_my_contacts_page_resend_request_status_label);
                color = ContextCompat.getColor(context, R.color.calrilor_orange);
                actionLabel = context.getString(R.string.svc_my_contacts_page_access_requested_status_button);

                holder.inmateHelp.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        DialogUtil.getCustomDialog(
                                context,
                                context.getString(R.string.svc_my_contacts_page_pending_info_popup_title),
                                context.getString(R.string.svc_my_contacts_page_pending_info_popup_text))
                                .show();
                    }
                });
                break;
            case INMATE_ACCESS_RESEND:
                action = context.getString(R.string.svc_my_contacts_page_resend_request_status_label);
                color = ContextCompat.getColor(context, R.color.calrilor_orange);
                actionLabel = context.getString(R.string.svc_my_contacts_page_resend_request_status_button);

                holder.inmateHelp.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        DialogUtil.getCustomDialog(
                                context,
                                context.getString(R.string.svc_my_contacts_page_resend_info_popup_title),
                                context.getString(R.string.svc_my_contacts_page_resend_info_popup_text))
                                .show();
                    }
                });
                break;
            case INMATE_ACCESS_APPROVED:
                action = context.getString(R.string.svc_my_contacts_page_approved_status_label);
                color = ContextCompat.getColor(context, R.color.calrilor_green);
                actionLabel = context.getString(R.string.svc_my_contacts_page_approved_status_button);

                holder.inmateHelp.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        DialogUtil.getCustomDialog(
                                context,
                                context.getString(R.string.svc_my_contacts_page_approved_info_popup_title),
                                context.getString(R.string.svc_my_contacts_page_approved_info_popup_text))
                                .show();
                    }
                });
                break;
            // Blocked and denied get the same label, color, button text and help dialog.
            case INMATE_ACCESS_BLOCKED:
            case INMATE_ACCESS_DENIED:
                action = context.getString(R.string.svc_my_contacts_page_denied_status_label);
                color = ContextCompat.getColor(context, R.color.calrilor_orange);
                actionLabel = context.getString(R.string.svc_my_contacts_page_denied_status_button);

                holder.inmateHelp.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        DialogUtil.getCustomDialog(
                                context,
                                context.getString(R.string.svc_my_contacts_page_denied_info_popup_title),
                                context.getString(R.string.svc_my_contacts_page_denied_info_popup_text))
                                .show();
                    }
                });
                break;
        }
                holder.inmateStatus.setText(action);
                holder.inmateStatus.setTextColor(color);
                holder.inmateAction.setText(actionLabel);

                // Removes a touch listener left from an earlier bind before the branches below
                // decide how the button reacts.
                holder.inmateAction.setOnTouchListener(null);
                // reset any background color applied
                Drawable background = holder.inmateAction.getBackground();
                // Clears any filter applied on an earlier bind so a pending row's tint does not
                // carry over to another status.
                background.clearColorFilter();
        // A pending row gets a button that is not clickable, tinted with a fixed color using
        // SRC_ATOP, and no new click listener.
        if(inmate.getStatus() == SVVInmateStatus.Status.INMATE_ACCESS_PENDING){
            holder.inmateAction.setClickable(false);
            holder.inmateAction.getBackground().setColorFilter(0xFFf2f2f2,
                    PorterDuff.Mode.SRC_ATOP);
        }
        else if(inmate.getStatus() == SVVInmateStatus.Status.INMATE_ACCESS_RESEND){
            // Resend and all other statuses are handled the same way: clickable, a touch color
            // filter, and a click that reports the captured entry.
            holder.inmateAction.setClickable(true);
            STouchListener.setColorFilter(holder.inmateAction, Color.parseColor("#CCCCCC"),
                    PorterDuff.Mode.SRC_ATOP);
            holder.inmateAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    inmatePicked(inmate);
                }
            });
        }
        else{
            holder.inmateAction.setClickable(true);
            STouchListener.setColorFilter(holder.inmateAction, Color.parseColor("#CCCCCC"),
                    PorterDuff.Mode.SRC_ATOP);
            holder.inmateAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    inmatePicked(inmate);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts null entries too; they render as hidden rows.
        return inmateList.size();
    }


}
