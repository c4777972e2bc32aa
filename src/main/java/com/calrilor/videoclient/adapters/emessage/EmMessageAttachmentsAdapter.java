/*
 * Shows the attachments of a received message as images, and turns videogram attachments into
 * tappable thumbnails that play the video. Binding picks the image source for each row. A
 * videogram gets its thumbnail URL, a play overlay and a click listener that starts
 * ExoPlayerActivity with the seekable video URL as an intent extra. Any other attachment shows its
 * plain URL, with no overlay and no click action. The class is concrete with no callbacks, and
 * nothing here changes the list after construction.
 */
package com.calrilor.videoclient.adapters.emessage;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.ExoPlayerActivity;
import com.calrilor.videoclient.domain.emessage.EmAttachmentHeader;

import java.util.ArrayList;
import java.util.List;

public class EmMessageAttachmentsAdapter
        extends RecyclerView.Adapter<EmMessageAttachmentsAdapter.ViewHolder> {
    private final String TAG = EmMessageAttachmentsAdapter.class.getSimpleName();
    private Context context;
    /**
     * Never null after construction: a null list becomes an empty ArrayList, which gives a count
     * of zero.
     */
    private List<EmAttachmentHeader> attachments;

    public class ViewHolder extends RecyclerView.ViewHolder {
        protected SimpleDraweeView ivAttachement;
        protected RelativeLayout rlAttachment;
        protected View play;

        public ViewHolder(View v) {
            super(v);
            ivAttachement = v.findViewById(R.id.iv_attachment);
            rlAttachment = v.findViewById(R.id.rl_attachment);
            play =  v.findViewById(R.id.play);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final EmAttachmentHeader attachment = attachments.get(position);
        String path = attachment.getUrl();
        // Whether the seekable video URL is present is the only test for the videogram case.
        if (attachment.getVideogramWithSeekURL() != null) {
            path = attachment.getVideogramThumbnailURL();
            holder.play.setVisibility(View.VISIBLE);
            holder.rlAttachment.setOnClickListener((view)->{
                // Starts the player from the adapter's context, passing the video URL under the
                // extra key exposed by ExoPlayerActivity's companion.
                Intent intent = new Intent(context, ExoPlayerActivity.class);
                intent.putExtra(ExoPlayerActivity.Companion.getINTENT_VIDEOURI(), attachment.getVideogramWithSeekURL());
                context.startActivity(intent);
            });
        } else {
            holder.play.setVisibility(View.GONE);
            // Cleared because a reused holder may still carry the listener of a videogram row
            // bound earlier.
            holder.rlAttachment.setOnClickListener(null);
        }
        // Made visible on every bind, so the row does not depend on the image view's initial
        // visibility in the layout.
        holder.ivAttachement.setVisibility(View.VISIBLE);
        holder.ivAttachement.setImageURI(path);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.emmessage_attachment_row_item, parent, false);

        return new ViewHolder(itemView);
    }

    public EmMessageAttachmentsAdapter(Context context, List<EmAttachmentHeader> attachments) {
        this.context = context;
        this.attachments = attachments;
        if (attachments == null) {
            this.attachments = new ArrayList<>();
        }
    }

    @Override
    public int getItemCount() {
        return attachments.size();
    }
}
