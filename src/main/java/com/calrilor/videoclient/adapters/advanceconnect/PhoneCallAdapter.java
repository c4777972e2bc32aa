/*
 * Lists phone numbers as tappable rows, each showing the number formatted from its area of service
 * and btn, and reports the tapped row's PhoneNumber to the subclass through phoneNumPicked.
 * addItem appends to the caller's list and redraws every row, so the list passed in must accept
 * additions.
 */
package com.calrilor.videoclient.adapters.advanceconnect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.domain.advanceconnect.PhoneNumber;
import com.calrilor.videoclient.utils.LogUtil;
import com.calrilor.videoclient.utils.PhoneUtil;

import java.util.List;

public abstract class PhoneCallAdapter extends RecyclerView.Adapter<PhoneCallAdapter.PhoneViewHolder> {
    private final String TAG = AuthorizedPhoneAdapter.class.getSimpleName();
    /**
     * Held by reference; addItem writes into this same list, so the caller sees the additions too.
     */
    private List<PhoneNumber> phoneNumberList;
    private Context context;

    public PhoneCallAdapter(Context context, List<PhoneNumber> phoneNumberList) {
        this.context = context;
        this.phoneNumberList = phoneNumberList;
    }

    @Override
    public PhoneViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LogUtil.debug(TAG, "onCreateViewHolder");
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.select_phone_number_row, viewGroup, false);

        return new PhoneViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PhoneViewHolder holder, int position) {
        PhoneNumber phoneNumber = phoneNumberList.get(position);
        holder.tvPhonenumber.setText(PhoneUtil.Companion.formatPhoneNumber(phoneNumber.getAreaofService(), phoneNumber.getBtn()));

        // This is the same entry as phoneNumber above; the click listener captures it, so a tap
        // reports the number bound to this row at bind time.
        PhoneNumber pn = phoneNumberList.get(position);
        holder.rlPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phoneNumPicked(pn);

            }
        });
    }

    @Override
    public int getItemCount() {
        return phoneNumberList.size();
    }

    /**
     * Appends to the end with no duplicate check, so adding the same number twice shows two rows;
     * notifyDataSetChanged rebinds every row rather than only the new one.
     */
    public void addItem(PhoneNumber phoneNumber) {
        phoneNumberList.add(phoneNumber);
        notifyDataSetChanged();
    }

    public abstract void phoneNumPicked(PhoneNumber phoneNumber);

    public class PhoneViewHolder extends RecyclerView.ViewHolder {
        TextView tvPhonenumber;
        RelativeLayout rlPhone;

        public PhoneViewHolder(View itemView) {
            super(itemView);

            tvPhonenumber = itemView.findViewById(R.id.tv_phonenumber);
            rlPhone = itemView.findViewById(R.id.rl_row);
        }
    }
}
