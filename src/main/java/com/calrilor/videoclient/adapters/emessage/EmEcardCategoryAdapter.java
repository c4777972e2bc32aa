/*
 * Shows the e-cards of one category as a list of thumbnail images in a RecyclerView. Binding gives
 * the e-card's thumbnail path to a SimpleDraweeView, which loads and displays it. Binding also
 * sets the row's click listener to pass the position to the subclass's ecardClicked. The e-card
 * list is kept by reference and read on every bind and count.
 */
package com.calrilor.videoclient.adapters.emessage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calrilor.videoclient.R;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.domain.emessage.EmEcard;
import com.calrilor.videoclient.domain.emessage.EmEcardCategory;

import java.util.List;

public abstract class EmEcardCategoryAdapter
        extends RecyclerView.Adapter<EmEcardCategoryAdapter.ViewHolder> {
    private final String TAG = EmEcardCategoryAdapter.class.getSimpleName();
    private Context context;
    private List<EmEcard> ecards;
    private EmEcardCategory category;

    public class ViewHolder extends RecyclerView.ViewHolder {
        protected SimpleDraweeView image;
        protected LinearLayout rowView;

        public ViewHolder(View v) {
            super(v);
            rowView = v.findViewById(R.id.llRowView);
            image = v.findViewById(R.id.image);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The thumbnail is given as a string path, which SimpleDraweeView turns into a Uri and
        // loads. Each new bind replaces whatever image the reused holder showed before.
        String path = ecards.get(position).getThumbnail();
        holder.image.setImageURI(path);
        // Set again on every bind, so the captured position matches the row that is shown now.
        holder.rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ecardClicked(position);
            }
        });
        STouchListener.setBackground(holder.rowView, -855310, -1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.emecardcategory_row_item, parent, false);

        return new ViewHolder(itemView);
    }

    /**
     * ecards must not be null, since getItemCount and onBindViewHolder call into it directly.
     */
    public EmEcardCategoryAdapter(Context context, EmEcardCategory category, List<EmEcard> ecards) {
        this.context = context;
        this.category = category;
        this.ecards = ecards;
    }
    /**
     * Gets the row position, not the EmEcard; the subclass resolves it against the list.
     */
    public abstract void ecardClicked(int position);

    @Override
    public int getItemCount() {
        return ecards.size();
    }
}
