/*
 * Shows a list of phone numbers as tappable rows in a RecyclerView and hands the chosen number to
 * a subclass. Each row inflates `ic_connect_row_item`, and the holder caches its container and
 * text view. On bind, the number's `getBtn()` text is formatted for display and a click listener
 * is set that passes that row's `PhoneNumber` to the abstract `phoneNumPicked`.
 */
package com.calrilor.videoclient.adapters.inboundconnect;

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
import com.calrilor.videoclient.domain.advanceconnect.PhoneNumber;
import com.calrilor.videoclient.utils.LogUtil;

import java.util.List;

public abstract class IcConnectAdapter extends RecyclerView.Adapter <IcConnectAdapter.PhoneViewHolder>{
    private final String TAG = IcConnectAdapter.class.getSimpleName();

    /**
     * Subclasses supply this to react to a tap; it receives the same `PhoneNumber` object that is
     * stored in the list.
     */
    public abstract void phoneNumPicked(PhoneNumber phoneNumber);

    private Context context;
    private List<PhoneNumber> phoneNumbers;


    /**
     * Keeps the caller's list reference, so the row count always matches that list's current size.
     */
    public IcConnectAdapter (Context context, List<PhoneNumber> phoneNumbers) {
        this.context = context;
        this.phoneNumbers = phoneNumbers;
    }


    @Override
    public PhoneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogUtil.debug(TAG, "onCreateViewHolder");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View phoneView = inflater.inflate(R.layout.ic_connect_row_item, parent, false);
        return new PhoneViewHolder(phoneView);
    }


    @Override
    public void onBindViewHolder (PhoneViewHolder holder, int position) {
        final PhoneNumber phoneNumber = phoneNumbers.get(position);

        // A null `getBtn()` becomes an empty string, so the regex step below never runs on null.
        String phoneStr = "";
        if (phoneNumber.getBtn() != null) {
            phoneStr = phoneNumber.getBtn();
        }
        // `replaceFirst` rewrites the first run of seven or more digits, for example "5551234567"
        // to "(555) 123-4567"; text with fewer consecutive digits is left unchanged.
        try {
            // Format as (xxx) xxx-xxxx where the digits allow it.
            phoneStr = phoneStr.replaceFirst("(\\d{3})(\\d{3})(\\d+)", "($1) $2-$3");

        } catch (Exception e) {
            // Just use as-is.
        }
        holder.phoneNumber.setText(phoneStr);

        // The listener is set again on every bind because holders are recycled, and it captures
        // this position's number.
        holder.rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phoneNumPicked(phoneNumber);
            }
        });

        // The light-gray and white colours follow the click-colour-then-normal-colour order seen
        // in `AcCloseAccountDialog.setupButton`.
        STouchListener.setBackground(holder.rowView, 0xffe2e2e2, Color.WHITE);
    }


    @Override
    public int getItemCount() {
        return phoneNumbers.size();
    }

    public class PhoneViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rowView;
        TextView phoneNumber;

        public PhoneViewHolder(View itemView) {
            super(itemView);
            rowView = itemView.findViewById(R.id.rowView);
            phoneNumber = itemView.findViewById(R.id.phone);
        }
    }
}
