/*
 * Lists inmates with name, id, facility and stamp count, and sets each row's behaviour from the
 * list's EmType and the inmate's status code. A row is tappable and reported to inmateClicked in
 * STAMPPURCHASE mode, and in any mode other than INMATESLIST when its status code is 0. In
 * INMATESLIST mode the row itself does nothing on tap; instead setupInmateBlock shows a checkbox
 * image that calls blockInmate or opens the info dialog. In the remaining modes, a non-zero status
 * shows a blocked image, and a tap opens a dialog with the inmate's message. updateItem replaces
 * one inmate by id, while addItems only appends to the shared list.
 */
package com.calrilor.videoclient.adapters.emessage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.controls.EmDialog;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.domain.emessage.EmInmate;
import com.calrilor.videoclient.domain.emessage.EmType;
import com.calrilor.videoclient.utils.DialogUtil;

import java.util.List;

public abstract class EmInmatesAdapter
        extends RecyclerView.Adapter<EmInmatesAdapter.InmatesViewHolder> {
    private final String TAG = EmInmatesAdapter.class.getSimpleName();
    private Context context;
    private List<EmInmate> inmates;
    private EmType emType;

    public class InmatesViewHolder extends RecyclerView.ViewHolder {
        protected LinearLayout rowView;
        protected TextView name;
        protected TextView inmateId;
        protected TextView facility;
        protected LinearLayout blockedHolder;
        protected ImageView blockedInfo;
        protected ImageView blockedImage;
        protected TextView availableStamps;
        protected ImageView availableStampsInfo;

        public InmatesViewHolder(View v) {
            super(v);
            rowView = v.findViewById(R.id.llRowView);
            name = v.findViewById(R.id.tv_name);
            inmateId = v.findViewById(R.id.tv_id);
            facility = v.findViewById(R.id.tv_facility);

            blockedHolder = v.findViewById(R.id.blocked_holder);
            blockedInfo = v.findViewById(R.id.blocked_info);
            blockedImage = v.findViewById(R.id.blocked_image);

            availableStamps = v.findViewById(R.id.availableStamps);
            availableStampsInfo = v.findViewById(R.id.availableStampsInfo);
        }
    }

    @Override
    public void onBindViewHolder(InmatesViewHolder holder, final int i) {
        EmInmate inmate = inmates.get(i);
        holder.name.setText(inmate.getFirstName() + " " + inmate.getLastName());
        holder.inmateId.setText(inmate.getInmateId());
        holder.facility.setText(inmate.getSiteName());
        // Appending an empty string turns the stamp count into text. Passing an int straight to
        // setText would be read as a string resource id.
        holder.availableStamps.setText(inmate.getAvailableStamps() + "");
        // In every mode, the info icon opens the stamps dialog that DialogUtil builds for this
        // inmate.
        holder.availableStampsInfo.setOnClickListener((view) -> DialogUtil.getInmateStampsDialog(context, inmate).show());

        // Example: STAMPPURCHASE with status 8 takes this branch, and any other type except
        // INMATESLIST takes it with status 0. INMATESLIST never takes it, whatever the status.
        if (emType == EmType.STAMPPURCHASE || (inmate.getStatusCode() == 0 && emType != EmType.INMATESLIST)) {
            holder.blockedHolder.setVisibility(View.GONE);
            holder.rowView.setOnClickListener((view)-> inmateClicked(inmate));
            STouchListener.setBackground(holder.rowView, -2826261, -855310);
        } else {
            holder.blockedHolder.setVisibility(View.VISIBLE);
            if (emType == EmType.INMATESLIST) {
                // Clears the touch and click listeners an earlier bind may have left on this
                // reused holder, so the row itself does nothing on tap in this mode.
                holder.rowView.setOnTouchListener(null);
                holder.rowView.setOnClickListener(null);
                setupInmateBlock(holder, inmate);
            } else {
                // Blocked rows in the non-list modes hide the info icon; tapping anywhere on the
                // row opens the same dialog instead.
                holder.blockedImage.setBackground(context.getResources().getDrawable(R.drawable.blocked_inmate));
                holder.blockedInfo.setVisibility(View.GONE);
                holder.rowView.setOnClickListener((view)-> {showInmateBlockDialog(inmate);});
                STouchListener.setBackground(holder.rowView, -2826261, -855310);
            }
        }
    }

    @Override
    public InmatesViewHolder onCreateViewHolder(ViewGroup parent,
                                                int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.eminmates_row_item, parent, false);

        return new InmatesViewHolder(itemView);
    }

    public EmInmatesAdapter(Context context, List<EmInmate> inmates, EmType emType) {
        this.context = context;
        this.inmates = inmates;
        this.emType = emType;
        // The list must not be null. emptyInmates is called from here, before a subclass
        // constructor body runs, and only once, for a list that is empty at construction.
        if (inmates.size() == 0) {
            emptyInmates();
        }
    }

    /**
     * Status 0 shows an unchecked box whose tap asks to block. Status 8 shows a checked box whose
     * tap asks to unblock. Any other non-zero status shows a disabled checked box whose tap opens
     * the info dialog. For every non-zero status, the info icon also opens that dialog.
     */
    private void setupInmateBlock(InmatesViewHolder holder, final EmInmate inmate) {
        if (inmate.getStatusCode() == 0) {
            holder.blockedInfo.setVisibility(View.GONE);
            holder.blockedImage.setBackground(context.getResources().getDrawable(R.drawable.checkbox_unchecked));
            holder.blockedImage.setOnClickListener((view)-> blockInmate(inmate, true));
        } else {
            holder.blockedInfo.setVisibility(View.VISIBLE);
            holder.blockedInfo.setOnClickListener((view)-> showInmateBlockDialog(inmate));

            if (inmate.getStatusCode() == 8) {
                holder.blockedImage.setBackground(context.getResources().getDrawable(R.drawable.checkbox_checked));
                holder.blockedImage.setOnClickListener((view) -> blockInmate(inmate, false));
            } else {
                holder.blockedImage.setBackground(context.getResources().getDrawable(R.drawable.checkbox_checked_disabled));
                holder.blockedImage.setOnClickListener((view)-> blockInmate(inmate, false));
                holder.blockedImage.setOnClickListener((view)-> showInmateBlockDialog(inmate));
            }
        }
    }

    /**
     * Builds a cancelable dialog with a red title, the inmate's own message as the body, and a
     * single close button.
     */
    private void showInmateBlockDialog(EmInmate inmate) {
        EmDialog dialog = new EmDialog(context, null);
        dialog.setCancelable(true);
        dialog.setTitle(context.getString(R.string.emessaging_inmates_page_info_popup_title), EmDialog.TitleStyle.RED);
        dialog.setMessage(inmate.getMessage());
        dialog.setButton(context.getString(R.string.popup_close_button), EmDialog.ButtonConfig.BUTTON_DARK_RED);
        dialog.show();
    }

    /**
     * Appends to the same list the caller passed in. No notify call is made here, so the caller
     * must notify the adapter for the new rows to appear.
     */
    public void addItems(List<EmInmate> moreItems) {
        this.inmates.addAll(moreItems);
    }

    /**
     * Matches by inmate id and replaces only the first match, refreshing just that row; if no id
     * matches, nothing changes. The given inmate's id must not be null, since equals is called on
     * it.
     */
    public void updateItem(EmInmate inmate) {
        for (int i = 0; i < inmates.size(); i++) {
            EmInmate item = inmates.get(i);
            if (inmate.getInmateId().equals(item.getInmateId())) {
                inmates.set(i, inmate);
                notifyItemChanged(i);
                break;
            }
        }
    }

    public abstract void inmateClicked(EmInmate inmate);
    public abstract void emptyInmates();
    /**
     * block is true when tapped from an unchecked box (status 0) and false when tapped from a
     * checked box (status 8).
     */
    public abstract void blockInmate(EmInmate inmate, boolean block);

    @Override
    public int getItemCount() {
        return inmates.size();
    }
}
