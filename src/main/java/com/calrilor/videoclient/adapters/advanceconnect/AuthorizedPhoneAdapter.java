/*
 * Lists authorized phone numbers as RecyclerView rows, each showing the number formatted from its
 * area of service and btn. A subscribed number shows an info icon that opens a plain message
 * dialog. Any other number shows a remove control that opens a confirmation dialog and, on its
 * second callback, hands the number to the subclass through phoneNumPicked. The subclass carries
 * out the removal; this adapter keeps the caller's list and never modifies it.
 */
package com.calrilor.videoclient.adapters.advanceconnect;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.controls.callback.SimpleCallback;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.domain.advanceconnect.PhoneNumber;
import com.calrilor.videoclient.utils.DialogUtil;
import com.calrilor.videoclient.utils.LogUtil;
import com.calrilor.videoclient.utils.PhoneUtil;

import java.util.List;

public abstract class AuthorizedPhoneAdapter extends RecyclerView.Adapter<AuthorizedPhoneAdapter.PhoneViewHolder> {
    private final String TAG = AuthorizedPhoneAdapter.class.getSimpleName();
    /**
     * Held by reference; the row count and bound numbers come straight from this list.
     */
    private List<PhoneNumber> phoneNumberList;
    private Context context;

    public AuthorizedPhoneAdapter(Context context, List<PhoneNumber> phoneNumberList) {
        this.context = context;
        this.phoneNumberList = phoneNumberList;
    }

    @Override
    public PhoneViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LogUtil.debug(TAG, "onCreateViewHolder");
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.authorizedphone_row_item, viewGroup, false);

        return new PhoneViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PhoneViewHolder holder, int position) {
        PhoneNumber phoneNumber = phoneNumberList.get(position);
        // Formatted once per bind and reused both for the row text and for the {phoneNumber}
        // placeholder in the removal prompt, so the dialog shows exactly the text shown in the
        // row.
        String formattedPhoneNumber = PhoneUtil.Companion.formatPhoneNumber(phoneNumber.getAreaofService(), phoneNumber.getBtn());
        holder.tvPhonenumber.setText(formattedPhoneNumber);

        holder.tvRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String messageText = context.getString(R.string.adco_authorized_phone_numbers_page_remove_number_popup_text);
                // Every literal {phoneNumber} occurrence in the resource string is replaced by the
                // formatted number; a string without the placeholder passes through unchanged.
                messageText = messageText.replace("{phoneNumber}", formattedPhoneNumber);
                DialogUtil.getAuthorizedNiumberDialog(context, new SimpleCallback() {
                    @Override
                    public void callback1() {

                    }

                    @Override
                    public void callback2() {
                        // Looks up the entry at the bound position when the callback fires, rather
                        // than reusing the captured phoneNumber.
                        phoneNumPicked(phoneNumberList.get(position));
                    }
                }, messageText).show();
            }
        });

        STouchListener.setBackground(holder.tvRemove, context.getResources().getColor(R.color.calrilor_light_grey), 0xFFF2F2F2);

        holder.info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(R.string.adco_authorized_phone_numbers_page_subscribed_number_popup_text);
                // The OK handler does nothing; this dialog only shows a message.
                builder.setPositiveButton(R.string.popup_ok_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });

                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        // Both visibilities are set on every bind because holders are reused; setting only one
        // would let a recycled row keep the control shown for its previous number.
        if (phoneNumber.isSubscribed()) {
            holder.tvRemove.setVisibility(View.GONE);
            holder.info.setVisibility(View.VISIBLE);
        } else {
            holder.tvRemove.setVisibility(View.VISIBLE);
            holder.info.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return phoneNumberList.size();
    }

    public abstract void phoneNumPicked(PhoneNumber phoneNumber);

    public class PhoneViewHolder extends RecyclerView.ViewHolder {
        TextView tvPhonenumber;
        TextView tvRemove;
        ImageView info;

        public PhoneViewHolder(View itemView) {
            super(itemView);

            tvPhonenumber = itemView.findViewById(R.id.tv_authorized_phone);
            tvRemove = itemView.findViewById(R.id.remove);
            info = itemView.findViewById(R.id.info);
        }
    }
}
