/*
 * Shows blocked facilities for one phone number, one row per BlockCallInfo with its site name and
 * an unblock control. Tapping the control builds a confirmation message, choosing the
 * all-facilities or single-facility text by class code, and on the dialog's second callback passes
 * the entry to removeFacilityClicked. Once the subclass has done the removal it calls blockRemoved
 * to drop the entry and redraw. An empty list at construction triggers emptyFacility.
 */
package com.calrilor.videoclient.adapters.advanceconnect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.controls.callback.SimpleCallback;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.domain.advanceconnect.BlockCallInfo;
import com.calrilor.videoclient.domain.advanceconnect.PhoneNumber;
import com.calrilor.videoclient.utils.DialogUtil;
import com.calrilor.videoclient.utils.LogUtil;
import com.calrilor.videoclient.utils.PhoneUtil;

import java.util.List;

public abstract class BlockedCallsAdapter extends RecyclerView.Adapter<BlockedCallsAdapter.FacilityViewHolder> {
    private final String TAG = BlockedCallsAdapter.class.getSimpleName();
    private List<BlockCallInfo> facilityList;
    private Context context;
    /**
     * The number whose blocks are listed; it supplies the {phoneNumber} text in every prompt and
     * is the same for all rows.
     */
    private PhoneNumber phoneNumber;

    public BlockedCallsAdapter(Context context, List<BlockCallInfo> facilityList, PhoneNumber phoneNumber) {
        this.context = context;
        this.facilityList = facilityList;
        this.phoneNumber = phoneNumber;

        // Only the starting size is checked; blockRemoved does not call emptyFacility when the
        // last entry is removed.
        if (facilityList.size() == 0)
            emptyFacility();
    }

    @NonNull
    @Override
    public FacilityViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LogUtil.debug(TAG, "onCreateViewHolder");
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.select_blocked_facility_row, viewGroup, false);

        return new FacilityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FacilityViewHolder holder, int position) {
        BlockCallInfo info = facilityList.get(position);
        holder.tvFacilityName.setText(info.getSiteName());
        holder.tvBlockUnblock.setOnClickListener(view -> {
            String messageText;

            // A null class code falls through to the single-facility text; only the exact,
            // case-sensitive value "B1" selects the all-facilities text.
            if (info.getClassCode() != null &&
                    info.getClassCode().equals("B1")) {
                messageText = context.getString(R.string.adco_blocked_facilites_page_unblock_all_facilities_popup_text);
                messageText = messageText.replace("{phoneNumber}", PhoneUtil.Companion.formatPhoneNumber(phoneNumber.getAreaofService(), phoneNumber.getBtn()));
            } else {
                messageText = context.getString(R.string.adco_blocked_facilites_page_unblock_single_facility_popup_text);
                messageText = messageText.replace("{phoneNumber}", PhoneUtil.Companion.formatPhoneNumber(phoneNumber.getAreaofService(), phoneNumber.getBtn()));
            }


            // The first callback does nothing; only the second one acts on the entry.
            DialogUtil.getRemoveFacilityDialog(context, new SimpleCallback() {
                @Override
                public void callback1() {
                }

                @Override
                public void callback2() {
                    LogUtil.debug(TAG, "callback1");
                    // Hands the entry to the subclass; nothing is removed from the list here, so
                    // the row stays until blockRemoved is called.
                    removeFacilityClicked(info);
                }
            }, messageText).show();
        });

        STouchListener.setBackground(holder.tvBlockUnblock, context.getResources().getColor(R.color.calrilor_light_grey), 0xFFF2F2F2);
    }

    @Override
    public int getItemCount() {
        return facilityList.size();
    }

    public abstract void removeFacilityClicked(BlockCallInfo facility);

    public abstract void emptyFacility();

    /**
     * Removes the first entry equal to info by its equals method, doing nothing when none matches,
     * and then rebinds every row.
     */
    public void blockRemoved(BlockCallInfo info) {
        facilityList.remove(info);
        notifyDataSetChanged();
    }

    public class FacilityViewHolder extends RecyclerView.ViewHolder {
        TextView tvFacilityName;
        TextView tvBlockUnblock;

        public FacilityViewHolder(@NonNull View itemView) {
            super(itemView);

            tvFacilityName = itemView.findViewById(R.id.tv_facility_name);
            tvBlockUnblock = itemView.findViewById(R.id.tv_facility_block_unblock);
        }
    }
}
