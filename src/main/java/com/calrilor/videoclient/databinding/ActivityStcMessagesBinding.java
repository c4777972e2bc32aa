/*
 * Gives the views of the activity_stc_messages layout typed, final fields, so callers need not
 * repeat id lookups and casts. Either inflate overload builds the layout and passes its root to
 * bind, or a caller hands bind a tree it already has. bind finds each required id in turn, then
 * either calls the private constructor or throws naming the first absent id. The toolbar region is
 * a nested SupportToolBarBinding made from that one child view.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

/**
 * View binding for activity_stc_messages.xml.
 */
public final class ActivityStcMessagesBinding {

        /**
         * The view given to bind, cast to RelativeLayout, so bind throws ClassCastException when
         * the layout's root is some other class; getRoot returns it unchanged.
         */
        @NonNull
        private final RelativeLayout rootView;

        // Views from the layout
        @NonNull
        public final TextView messageHistory;

        @NonNull
        public final TextView totalMessages;

        @NonNull
        public final TextView stampsText;

        @NonNull
        public final TextView buyMessages;

        @NonNull
        public final ProgressBar progressBar;

        /**
         * A nested binding rather than a View, so the toolbar's own children are reached through
         * that binding's fields.
         */
        @NonNull
    public final SupportToolBarBinding stcMessagesActivityToolbar;

    /**
     * Private, so bind is the only way to get an instance, and bind passes only views it found
     * non-null.
     */
    private ActivityStcMessagesBinding(@NonNull RelativeLayout rootView, @NonNull TextView buyMessages, @NonNull TextView
            messageHistory, @NonNull ProgressBar progressBar, @NonNull TextView stampsText, @NonNull SupportToolBarBinding stcMessagesActivityToolbar,
            @NonNull TextView totalMessages) {
            this.rootView = rootView;
            this.buyMessages = buyMessages;
            this.messageHistory = messageHistory;
            this.progressBar = progressBar;
            this.stampsText = stampsText;
            this.stcMessagesActivityToolbar = stcMessagesActivityToolbar;
            this.totalMessages = totalMessages;
        }

        @NonNull
        public RelativeLayout getRoot() {
            return rootView;
        }

        @NonNull
        public static ActivityStcMessagesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

        @NonNull
        public static ActivityStcMessagesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed but attaching is refused, so the inflater can take layout
        // parameters from the parent without adding the view. Attaching is done by hand below,
        // which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_stc_messages, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

        @NonNull
        public static ActivityStcMessagesBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the last id tried. A full set of matches returns from inside the nested
        // ifs, and any null lookup falls through to the break, leaving the code after the block to
        // report that id.
        missingId:
        {
            id = R.id.buyMessages;
            TextView buyMessages = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (buyMessages != null) {
                id = R.id.messageHistory;
                TextView messageHistory = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (messageHistory != null) {
                    id = R.id.progressBar;
                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                    if (progressBar != null) {
                        id = R.id.stampsText;
                        TextView stampsText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (stampsText != null) {
                            id = R.id.stc_messages_activity_toolbar;
                            View stcMessagesActivityToolbar = ViewBindings.findChildViewById(rootView, id);
                            if (stcMessagesActivityToolbar != null) {
                                SupportToolBarBinding binding = SupportToolBarBinding.bind(stcMessagesActivityToolbar);
                                id = R.id.totalMessages;
                                TextView totalMessages = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (totalMessages != null) {
                                    return new ActivityStcMessagesBinding((RelativeLayout) rootView, buyMessages, messageHistory, progressBar, stampsText, binding, totalMessages);
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // For example, if buyMessages is found but messageHistory is not, id still equals
        // R.id.messageHistory and the exception message ends with its resource name in
        // package:id/messageHistory form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
