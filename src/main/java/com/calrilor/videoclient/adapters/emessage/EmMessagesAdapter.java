package com.calrilor.videoclient.adapters.emessage;

import android.content.Context;
import android.graphics.Typeface;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.emoji.EmojiParser;
import com.calrilor.videoclient.R;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.domain.emessage.EmMessageHeader;
import com.calrilor.videoclient.fragment.emessage.EmMessagesFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Lists message headers; subclasses decide what a row click does and what to show when the list
 * starts out empty.
 */
public abstract class EmMessagesAdapter extends RecyclerView.Adapter <EmMessagesAdapter.MessageHeaderViewHolder>{
    private final String TAG = EmMessagesAdapter.class.getSimpleName();

    public abstract void messageClicked(EmMessageHeader messageHeader);
    public abstract void emptyMessages();

    private Context context;
    private List<EmMessageHeader> messageHeaders;
    private EmMessagesFragment.MessageType messageType;

    /**
     * Parses the server timestamp, month/day/year with a 12-hour clock and AM/PM marker, reading
     * it as UTC.
     */
    private static final SimpleDateFormat sdfUTC = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.ENGLISH);
    static {
        sdfUTC.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
    /**
     * The display formats use the device time zone, so a UTC timestamp shows in local time, such
     * as "3:07 PM" for today.
     */
    private static final SimpleDateFormat sdfTime = new SimpleDateFormat("h:mm aa", Locale.ENGLISH);
    private static final SimpleDateFormat sdfDate = new SimpleDateFormat("MMM dd", Locale.ENGLISH);

    public EmMessagesAdapter (Context context, List<EmMessageHeader> messageHeaders, EmMessagesFragment.MessageType messageType) {
        this.context = context;
        this.messageHeaders = messageHeaders;
        this.messageType = messageType;
        // This runs in the constructor, so emptyMessages is called before any subclass constructor
        // body when the list is null or empty.
        int totSize = (messageHeaders != null ? messageHeaders.size() : 0);
        if (totSize == 0) {
            emptyMessages();
        }
    }


    @Override
    public EmMessagesAdapter.MessageHeaderViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View contactView = inflater.inflate(R.layout.emmessages_row_item, parent, false);
        return new EmMessagesAdapter.MessageHeaderViewHolder(contactView);
    }


    @Override
    public void onBindViewHolder (EmMessagesAdapter.MessageHeaderViewHolder holder, int position) {
        final EmMessageHeader messageHeader = messageHeaders.get(position);

        if (messageType == EmMessagesFragment.MessageType.INBOX) {
            holder.from.setText(messageHeader.getFromName());
        } else {
            holder.from.setText(messageHeader.getRecipientName());
        }

        String subject = EmojiParser.parseToUnicode(messageHeader.getSubject());
        holder.subject.setText(subject);

        // Clear first because holders are recycled. If parsing fails, the cell stays blank instead
        // of showing an earlier row's date.
        holder.date.setText("");

        try {
            Date sentDate = sdfUTC.parse(messageHeader.getMessageDateUTC());

            // Today's messages show only the time; older ones show month and day.
            if (DateUtils.isToday(sentDate.getTime())) {
                holder.date.setText(sdfTime.format(sentDate));
            } else {
                holder.date.setText(sdfDate.format(sentDate));
            }
            holder.date.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean hasAttach = messageHeader.isHasAttachment();
        holder.attachment.setVisibility(hasAttach ? View.VISIBLE : View.GONE);

        // Reset to normal on each bind, since a recycled holder may still be bold from an unread
        // row.
        holder.from.setTypeface(null, Typeface.NORMAL);
        holder.subject.setTypeface(null, Typeface.NORMAL);
        holder.date.setTypeface(null, Typeface.NORMAL);

        // Only unread inbox rows are bold; sent rows always stay normal.
        if (messageType == EmMessagesFragment.MessageType.INBOX) {
            if (!messageHeader.isRead()) {
                holder.from.setTypeface(null, Typeface.BOLD);
                holder.subject.setTypeface(null, Typeface.BOLD);
                holder.date.setTypeface(null, Typeface.BOLD);
            }
        }

        holder.rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageClicked(messageHeader);
            }
        });

        STouchListener.setBackground(holder.rowView, 0xffd4dfeb, 0xfff2f2f2);
    }


    @Override
    public int getItemCount() {
        return messageHeaders != null ? messageHeaders.size() : 0;
    }


    /**
     * This does not notify the adapter; the caller must signal the change for new rows to appear.
     */
    public void addItems(List<EmMessageHeader> items) {
        messageHeaders.addAll(items);
    }

    public class MessageHeaderViewHolder extends RecyclerView.ViewHolder {
        protected TextView from;
        protected TextView subject;
        protected TextView date;
        protected ImageView attachment;
        protected LinearLayout rowView;


        public MessageHeaderViewHolder(View itemView) {
            super(itemView);
            rowView = itemView.findViewById(R.id.llRowView);
            from = itemView.findViewById(R.id.tv_from);
            subject = itemView.findViewById(R.id.tv_subject);
            date = itemView.findViewById(R.id.tv_date);
            attachment = itemView.findViewById(R.id.iv_attachment);
        }
    }
}
