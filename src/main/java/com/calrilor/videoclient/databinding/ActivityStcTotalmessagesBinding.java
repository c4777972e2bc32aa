/*
 * Binds the views of the activity_stc_totalmessages layout to typed fields so callers can reach
 * them without their own lookups. The inflate overloads build the view tree from the layout,
 * optionally add it to a parent, and pass the root to bind. bind looks up each required child by
 * ID in a fixed order, wraps the toolbar view in its own SupportToolBarBinding, and builds the
 * holder. If any child is absent, bind throws instead of returning a partly filled binding.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityStcTotalmessagesBinding {
    /**
     * Kept private and exposed only through getRoot; bind casts the supplied root to
     * RelativeLayout, so a root of any other type fails with ClassCastException.
     */
    private final RelativeLayout rootView;
    public final LinearLayout emptyTotalMessages;
    public final View line;
    public final ProgressBar progressBar;
    public final TextView purchaseMessages;
    public final RecyclerView recyclerView;
    /**
     * Holds a nested binding rather than a View, so the toolbar's own children are reached through
     * this object.
     */
    public final SupportToolBarBinding textConnectTotalMessagesActivityToolbar;
    public final TextView totalMessages;
    public final LinearLayout totalMessagesHolder;
    public final ImageView totalMessagesInfo;

    private ActivityStcTotalmessagesBinding(
            RelativeLayout rootView,
            LinearLayout emptyTotalMessages,
            View line,
            ProgressBar progressBar,
            TextView purchaseMessages,
            RecyclerView recyclerView,
            SupportToolBarBinding textConnectTotalMessagesActivityToolbar,
            TextView totalMessages,
            LinearLayout totalMessagesHolder,
            ImageView totalMessagesInfo) {
        this.rootView = rootView;
        this.emptyTotalMessages = emptyTotalMessages;
        this.line = line;
        this.progressBar = progressBar;
        this.purchaseMessages = purchaseMessages;
        this.recyclerView = recyclerView;
        this.textConnectTotalMessagesActivityToolbar = textConnectTotalMessagesActivityToolbar;
        this.totalMessages = totalMessages;
        this.totalMessagesHolder = totalMessagesHolder;
        this.totalMessagesInfo = totalMessagesInfo;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root is detached and gets no layout params derived from a
     * parent.
     */
    public static ActivityStcTotalmessagesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must be non-null, because addView is then called on it.
     */
    public static ActivityStcTotalmessagesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always passes false here and attaches in the next step, so the inflater can use parent
        // to create layout params while bind still receives the inflated root itself.
        View root = inflater.inflate(R.layout.activity_stc_totalmessages, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityStcTotalmessagesBinding bind(View rootView) {
        // Leaves the block at the first missing view; id then holds that view's ID.
        int id;
        missingId: {
            id = R.id.emptyTotalMessages;
            LinearLayout emptyTotalMessages = ViewBindings.findChildViewById(rootView, id);
            if (emptyTotalMessages == null) {
                break missingId;
            }
            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.purchaseMessages;
            TextView purchaseMessages = ViewBindings.findChildViewById(rootView, id);
            if (purchaseMessages == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            // Looked up as a plain View because only the nested binding needs its concrete type.
            id = R.id.text_connect_total_messages_activity_toolbar;
            View textConnectTotalMessagesActivityToolbar = ViewBindings.findChildViewById(rootView, id);
            if (textConnectTotalMessagesActivityToolbar == null) {
                break missingId;
            }
            // Runs before the remaining lookups, so the toolbar's own children are resolved as
            // soon as its root is found.
            SupportToolBarBinding binding_textConnectTotalMessagesActivityToolbar = SupportToolBarBinding.bind(textConnectTotalMessagesActivityToolbar);
            id = R.id.totalMessages;
            TextView totalMessages = ViewBindings.findChildViewById(rootView, id);
            if (totalMessages == null) {
                break missingId;
            }
            id = R.id.totalMessagesHolder;
            LinearLayout totalMessagesHolder = ViewBindings.findChildViewById(rootView, id);
            if (totalMessagesHolder == null) {
                break missingId;
            }
            id = R.id.totalMessagesInfo;
            ImageView totalMessagesInfo = ViewBindings.findChildViewById(rootView, id);
            if (totalMessagesInfo == null) {
                break missingId;
            }

            // The argument order must match the private constructor, since several parameters
            // share a type and a swap would still compile.
            return new ActivityStcTotalmessagesBinding((RelativeLayout) rootView, emptyTotalMessages, line, progressBar, purchaseMessages, recyclerView, binding_textConnectTotalMessagesActivityToolbar, totalMessages, totalMessagesHolder, totalMessagesInfo);
        }
        // Turns the numeric ID left by the last assignment into its resource name for the message.
        // For example, if only totalMessages is absent, id is R.id.totalMessages. The text then
        // ends with a name of the form package:id/totalMessages.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
