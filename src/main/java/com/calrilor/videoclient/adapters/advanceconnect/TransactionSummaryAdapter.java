/*
 * Shows a list of TransactionSummary records in a RecyclerView, one transaction_row_item row per
 * entry. onCreateViewHolder inflates a row, and the holder looks up its text views once.
 * onBindViewHolder then copies the date, type, reference and display total of the entry at that
 * position into those views. The constructor calls the subclass's emptyTransactionSummary hook at
 * once when the given list has no entries, so a subclass must be able to handle that call before
 * its own constructor body has run.
 */
package com.calrilor.videoclient.adapters.advanceconnect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.domain.advanceconnect.TransactionSummary;

import java.util.List;

public abstract class TransactionSummaryAdapter extends RecyclerView.Adapter<TransactionSummaryAdapter.TransactionSummaryStateHolder> {
    /**
     * Kept by reference, not copied. getItemCount and onBindViewHolder read it directly, so
     * changes the caller makes to this list show once the adapter is notified.
     */
    private List<TransactionSummary> transactionList;
    private Context context;

    public class TransactionSummaryStateHolder extends RecyclerView.ViewHolder {
        protected TextView date;
        protected TextView type;
        protected TextView reference_num;
        protected TextView total_amount;
        protected LinearLayout llRowView;

        public TransactionSummaryStateHolder(View v) {
            super(v);
            date = v.findViewById(R.id.date_tv);
            type = v.findViewById(R.id.type_tv);
            reference_num = v.findViewById(R.id.reference_num_tv);
            total_amount = v.findViewById(R.id.total_amount_tv);
            llRowView = v.findViewById(R.id.llRowView);
        }
    }

    @Override
    public void onBindViewHolder(TransactionSummaryStateHolder holder, final int position) {
        // The position comes from RecyclerView and is always below getItemCount, which is the list
        // size.
        TransactionSummary id = transactionList.get(position);
        holder.date.setText(id.getTransDate());
        holder.type.setText(id.getTransType());
        holder.reference_num.setText(id.getReference());
        holder.total_amount.setText(id.getDisplayTotalAmount());
    }

    @Override
    public TransactionSummaryStateHolder onCreateViewHolder(ViewGroup parent,
                                                            int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself. The parent
        // is still passed so the row's layout params are resolved against it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.transaction_row_item, parent, false);

        return new TransactionSummaryStateHolder(itemView);
    }

    public TransactionSummaryAdapter(Context context, List<TransactionSummary> transactionList) {
        this.context = context;
        this.transactionList = transactionList;
        // The list must not be null, since size() is called on it here. The check runs only once,
        // so a list that becomes empty later does not call the hook again.
        if (transactionList.size() == 0){
            emptyTransactionSummary();
        }
    }
    public abstract void emptyTransactionSummary();

    @Override
    public int getItemCount() {
        return transactionList.size();
    }
}
