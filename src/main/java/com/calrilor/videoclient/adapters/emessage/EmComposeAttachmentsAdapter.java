/*
 * Lists the attachments picked for a message being composed. Each row shows either an empty
 * placeholder or an image loaded from the attachment's Uri. For e-card attachments the Uri goes
 * straight to the image view. For other attachments, binding first reads the image's pixel size
 * and EXIF orientation through the content resolver, so that portrait images get a taller row.
 * addAttachment and removeAttachment change the shared list and rebind every row. The delete
 * button only reports its row position to the subclass through removeAttachmentPicked and leaves
 * the removal to the subclass.
 */
package com.calrilor.videoclient.adapters.emessage;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calrilor.videoclient.R;
import com.calrilor.videoclient.domain.emessage.EmAttachmentHeader;
import com.calrilor.videoclient.utils.ButtonUtil;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class EmComposeAttachmentsAdapter
        extends RecyclerView.Adapter<EmComposeAttachmentsAdapter.ViewHolder> {
    private final String TAG = EmComposeAttachmentsAdapter.class.getSimpleName();
    private Context context;
    /**
     * Never null after construction: a null list passed in is replaced with a new empty ArrayList,
     * so the add, get and remove methods need no null check.
     */
    private List<EmAttachmentHeader> attachments;

    public class ViewHolder extends RecyclerView.ViewHolder {
        protected RelativeLayout rlEmptyAttachment;
        protected RelativeLayout rlAttachment;
        protected SimpleDraweeView ivAttachement;
        protected Button btnDelete;

        public ViewHolder(View v) {
            super(v);
            ivAttachement = v.findViewById(R.id.iv_attachment);
            rlAttachment = v.findViewById(R.id.rl_attachment);
            btnDelete = v.findViewById(R.id.btn_delete);
            rlEmptyAttachment = v.findViewById(R.id.rl_empty_attachment);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Both views are hidden first because holders are reused. Each branch below then makes
        // visible only what its row needs.
        holder.rlEmptyAttachment.setVisibility(View.GONE);
        holder.ivAttachement.setVisibility(View.GONE);

        // A position at or past the end leaves the row with both views hidden and returns before a
        // delete listener is set.
        if (position >= attachments.size()) {
            return;
        }

        EmAttachmentHeader attachment = attachments.get(position);
        Uri uri =  attachment.getUri();
        // A null Uri marks an empty slot, which is shown as the placeholder layout.
        if (uri == null) {
            holder.rlEmptyAttachment.setVisibility(View.VISIBLE);
        } else {
            if (attachment.getEcard()) {
                holder.ivAttachement.setVisibility(View.VISIBLE);
                holder.ivAttachement.setImageURI(attachment.getUri());
            } else {
                holder.ivAttachement.setVisibility(View.VISIBLE);

                Uri path = attachment.getUri();

                // Zero means the size is unknown. If reading fails, both stay zero and the row
                // height is left as it is.
                int height = 0;
                int width = 0;
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Only the image bounds are decoded: outWidth and outHeight are filled in
                    // without loading the pixels into memory.
                    options.inJustDecodeBounds = true;
                    // The descriptor is opened read-only, and the finally block below closes it
                    // once the size and orientation have been read.
                    ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver().openFileDescriptor(path, "r");
                    if (parcelFileDescriptor != null) {
                        try {
                        FileDescriptor fd = parcelFileDescriptor.getFileDescriptor();

                        BitmapFactory.decodeFileDescriptor(fd, null, options);
                        height = options.outHeight;
                        width = options.outWidth;

                        ExifInterface exif = null;
                        try {
                            exif = new ExifInterface(fd);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        String orientString = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
                        // A missing orientation tag is treated as normal, so width and height are
                        // not swapped.
                        int orientation = orientString != null ? Integer.parseInt(orientString) :  ExifInterface.ORIENTATION_NORMAL;

                        // Images rotated by 90 or 270 degrees are shown with width and height swapped
                        if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                            // Example: bounds of 4000 wide by 3000 high with ROTATE_90 become
                            // width 3000 and height 4000, so the row later gets the portrait
                            // height.
                            int h = height;
                            height = width;
                            width = h;
                        }
                        } finally {
                            parcelFileDescriptor.close();
                        }
                    }
                } catch (Exception e) {
                    // A failure while opening or reading the file is only logged. The image is
                    // still loaded from the Uri below.
                    e.printStackTrace();
                }
                holder.ivAttachement.setImageURI(path);
                // Portrait images (height greater than width after the swap) get 300 dp passed to
                // ButtonUtil.dpToPixel, and square or landscape images get 160 dp. For example,
                // 3000 by 4000 gives 300 and 4000 by 3000 gives 160.
                if (width != 0 && height != 0) {
                    if (height > width) {
                        holder.ivAttachement.getLayoutParams().height = ButtonUtil.dpToPixel(context, 300);
                    } else {
                        holder.ivAttachement.getLayoutParams().height = ButtonUtil.dpToPixel(context, 160);
                    }
                }

            }
        }

        // The position is captured at bind time. Because addAttachment and removeAttachment call
        // notifyDataSetChanged, every row is rebound with its new position after a change.
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                removeAttachmentPicked(position);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.emcompose_attachment_row_item, parent, false);

        return new ViewHolder(itemView);
    }

    public EmComposeAttachmentsAdapter(Context context, List<EmAttachmentHeader> attachments) {
        this.context = context;
        this.attachments = attachments;
        if (attachments == null) {
            this.attachments = new ArrayList<>();
        }
    }
    /**
     * Appends at the end and rebinds the whole list rather than announcing a single insert.
     */
    public void addAttachment(EmAttachmentHeader attachment) {
        attachments.add(attachment);
        notifyDataSetChanged();
    }

    /**
     * Positions at or past the end return null instead of throwing.
     */
    public EmAttachmentHeader getAttachment(int position) {
        if (position < attachments.size()) {
            return attachments.get(position);
        }
        return null;
    }

    /**
     * Positions at or past the end are ignored. A removal shifts every later attachment down by
     * one, which is why every row is rebound afterwards.
     */
    public void removeAttachment(int position) {
        if (position < attachments.size()) {
            attachments.remove(position);
            notifyDataSetChanged();
        }
    }
    /**
     * Called from a row's delete button with that row's position. The adapter removes nothing
     * itself, so it is up to the subclass whether to call removeAttachment.
     */
    public abstract void removeAttachmentPicked(int position);

    @Override
    public int getItemCount() {
        return attachments.size();
    }
}
