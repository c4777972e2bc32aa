/*
 * Shows e-card category names as tappable rows in a RecyclerView. Each bound row gets its name
 * text, a click listener that passes the row position to the subclass's categoryClicked, and a
 * background set through STouchListener. The category list is kept by reference and read on every
 * bind and count, so callers must notify the adapter after changing it.
 */
package com.calrilor.videoclient.adapters.emessage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.domain.emessage.EmEcardCategory;

import java.util.List;

public abstract class EmEcardCategoriesAdapter
        extends RecyclerView.Adapter<EmEcardCategoriesAdapter.ViewHolder> {
    private final String TAG = EmEcardCategoriesAdapter.class.getSimpleName();
    private Context context;
    private List<EmEcardCategory> ecardCategories;

    public class ViewHolder extends RecyclerView.ViewHolder {
        protected TextView name;
        protected LinearLayout rowView;

        public ViewHolder(View v) {
            super(v);
            rowView = v.findViewById(R.id.llRowView);
            name = v.findViewById(R.id.name);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {
        // Position i is always below getItemCount, which is the list size. The list must not be
        // null, since both methods call into it directly.
        EmEcardCategory id = ecardCategories.get(i);
        holder.name.setText(id.getCategoryName());
        // The listener is reset on every bind, so a reused holder reports the position it shows
        // now, not the one it was first bound to.
        holder.rowView.setOnClickListener((view) -> categoryClicked(i));
        // Applied on every bind, with the same two arguments that EmEcardCategoryAdapter uses for
        // its rows.
        STouchListener.setBackground(holder.rowView, -855310, -1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ecard_categories_row_item, parent, false);

        return new ViewHolder(itemView);
    }

    public EmEcardCategoriesAdapter(Context context, List<EmEcardCategory> ecardCategories) {
        this.context = context;
        this.ecardCategories = ecardCategories;
    }
    /**
     * Receives the adapter position, not the category; the subclass looks the category up in the
     * list itself.
     */
    public abstract void categoryClicked(int position);

    @Override
    public int getItemCount() {
        return ecardCategories.size();
    }
}
