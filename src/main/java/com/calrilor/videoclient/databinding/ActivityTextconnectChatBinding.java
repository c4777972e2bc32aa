/*
 * Maps the activity_textconnect_chat layout onto 26 typed, final fields plus the root. These are
 * text views, the editable message box, send and attachment buttons, container layouts, two plain
 * View fields, a RecyclerView, an attachment preview, a progress bar, and the toolbar as a nested
 * SupportToolBarBinding. Callers use inflate, which builds the tree and passes its root to bind,
 * or call bind directly on an existing tree. bind looks up all 26 ids in one fixed order and
 * builds the instance only when every one is present. Otherwise it throws a NullPointerException
 * naming the first absent id.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

/**
 * View binding for activity_textconnect_chat.xml.
 */
public final class ActivityTextconnectChatBinding {

        /**
         * The view given to bind, cast to RelativeLayout with no check first, so a layout whose
         * root is another class fails in bind with ClassCastException.
         */
        @NonNull
        private final RelativeLayout rootView;

        // Views from the layout
        @NonNull
        public final TextView name;

        /**
         * Field order groups views by type and does not match the constructor's parameter order,
         * so adding a view means editing the field list, the constructor and the call in bind
         * separately.
         */
        @NonNull
        public final TextView newMessageCount;

        @NonNull
        public final TextView messageCount;

        @NonNull
        public final TextView facility;

        @NonNull
        public final TextView remaining;

        @NonNull
        public final TextView blockMessage;

        @NonNull
        public final TextView unitsMessage;

        @NonNull
        public final TextView staticMessage;

        @NonNull
        public final Button sendButton;

        @NonNull
        public final Button attachmentButton;

        /**
         * Declared as EditText rather than TextView, so bind's cast fails with ClassCastException
         * if the layout has a plain TextView under this id.
         */
        @NonNull
        public final EditText message;

        @NonNull
        public final RelativeLayout header;

        @NonNull
        public final RelativeLayout bottomHolder;

        @NonNull
        public final RelativeLayout purchaseMessages;

        @NonNull
        public final RelativeLayout blockInmate;

        @NonNull
        public final RelativeLayout blockHolder;

        @NonNull
        public final LinearLayout messageHolder;

        @NonNull
        public final LinearLayout newMessageHolder;

        @NonNull
        public final LinearLayout sendHolder;

        /**
         * Kept as a plain View because bind never casts it, so any view class under this id is
         * accepted; callers need their own cast for anything beyond View methods.
         */
        @NonNull
        public final View line;

        /**
         * Also a plain View with no cast in bind, like line.
         */
        @NonNull
        public final View topLine;

        /**
         * Only exposed here; nothing in this class sets an adapter or layout manager on it.
         */
        @NonNull
        public final RecyclerView recyclerView;

        /**
         * Looked up under the id remove_attachment, so failure messages use that name rather than
         * removeAttachment.
         */
        @NonNull
        public final ImageView removeAttachment;

        /**
         * Spelled with its full package though the same class is imported. bind casts the lookup
         * result to SimpleDraweeView, so the layout must use that class or a subclass.
         */
        @NonNull
        public final com.facebook.drawee.view.SimpleDraweeView ivAttachment;

        @NonNull
        public final ProgressBar progressBar;

        /**
         * Nested binding created in bind from the toolbar child view; the toolbar's inner views
         * are reached through its fields, not through this class.
         */
        @NonNull
    public final SupportToolBarBinding textConnectChatActivityToolbar;

    /**
     * Parameters follow bind's lookup order. Many neighbours share the type TextView,
     * RelativeLayout or LinearLayout, so swapping two in the call from bind would still compile
     * but wire the wrong views; keep both lists aligned by position.
     */
    private ActivityTextconnectChatBinding(@NonNull RelativeLayout rootView, @NonNull Button attachmentButton, @NonNull RelativeLayout blockHolder,
        @NonNull RelativeLayout blockInmate, @NonNull TextView blockMessage, @NonNull RelativeLayout bottomHolder, @NonNull TextView facility,
        @NonNull RelativeLayout header, @NonNull com.facebook.drawee.view.SimpleDraweeView ivAttachment, @NonNull View line, @NonNull EditText message,
        @NonNull TextView messageCount, @NonNull LinearLayout messageHolder, @NonNull TextView name, @NonNull TextView newMessageCount, @NonNull
        LinearLayout newMessageHolder, @NonNull ProgressBar progressBar, @NonNull RelativeLayout purchaseMessages, @NonNull RecyclerView recyclerView,
        @NonNull TextView remaining, @NonNull ImageView removeAttachment, @NonNull Button sendButton, @NonNull LinearLayout sendHolder, @NonNull
        TextView staticMessage, @NonNull SupportToolBarBinding textConnectChatActivityToolbar, @NonNull View topLine, @NonNull TextView unitsMessage) {
            this.rootView = rootView;
            this.attachmentButton = attachmentButton;
            this.blockHolder = blockHolder;
            this.blockInmate = blockInmate;
            this.blockMessage = blockMessage;
            this.bottomHolder = bottomHolder;
            this.facility = facility;
            this.header = header;
            this.ivAttachment = ivAttachment;
            this.line = line;
            this.message = message;
            this.messageCount = messageCount;
            this.messageHolder = messageHolder;
            this.name = name;
            this.newMessageCount = newMessageCount;
            this.newMessageHolder = newMessageHolder;
            this.progressBar = progressBar;
            this.purchaseMessages = purchaseMessages;
            this.recyclerView = recyclerView;
            this.remaining = remaining;
            this.removeAttachment = removeAttachment;
            this.sendButton = sendButton;
            this.sendHolder = sendHolder;
            this.staticMessage = staticMessage;
            this.textConnectChatActivityToolbar = textConnectChatActivityToolbar;
            this.topLine = topLine;
            this.unitsMessage = unitsMessage;
        }

        /**
         * Returns the same root object bind received, not a new view.
         */
        @NonNull
        public RelativeLayout getRoot() {
            return rootView;
        }

        @NonNull
        public static ActivityTextconnectChatBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach, so the returned root is not in any view group until the
        // caller adds it.
        return inflate(inflater, null, false);
    }

        @NonNull
        public static ActivityTextconnectChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed but attaching is refused, so the inflater can take layout
        // parameters from it. The addView below then needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_textconnect_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a missing view throws only once the root is already
        // attached to the parent.
        return bind(root);
    }

        @NonNull
        public static ActivityTextconnectChatBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so it survives the break and is still readable when
        // the message is built.
        int id;
        // id is reassigned before each lookup. When any lookup returns null, the nested ifs fall
        // through to the break with id still naming that view; only a complete set reaches the
        // return.
        missingId:
        {
            // Lookups go in alphabetical order of field name, starting with attachmentButton. The
            // first failure stops the chain, so later ids are not checked.
            id = R.id.attachmentButton;
            // Each cast applies only when the lookup found something. A view of the wrong class
            // under the id throws ClassCastException here instead of the missing-view
            // NullPointerException.
            Button attachmentButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (attachmentButton != null) {
                id = R.id.blockHolder;
                RelativeLayout blockHolder = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                if (blockHolder != null) {
                    id = R.id.blockInmate;
                    RelativeLayout blockInmate = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                    if (blockInmate != null) {
                        id = R.id.blockMessage;
                        TextView blockMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (blockMessage != null) {
                            id = R.id.bottomHolder;
                            RelativeLayout bottomHolder = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                            if (bottomHolder != null) {
                                id = R.id.facility;
                                TextView facility = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (facility != null) {
                                    id = R.id.header;
                                    RelativeLayout header = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (header != null) {
                                        id = R.id.iv_attachment;
                                        // Cast to the imported short name while the local is
                                        // declared with the full name; both are the same class.
                                        com.facebook.drawee.view.SimpleDraweeView ivAttachment = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
                                        if (ivAttachment != null) {
                                            id = R.id.line;
                                            View line = ViewBindings.findChildViewById(rootView, id);
                                            if (line != null) {
                                                id = R.id.message;
                                                EditText message = (EditText) ViewBindings.findChildViewById(rootView, id);
                                                if (message != null) {
                                                    id = R.id.messageCount;
                                                    TextView messageCount = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (messageCount != null) {
                                                        id = R.id.messageHolder;
                                                        LinearLayout messageHolder = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                        if (messageHolder != null) {
                                                            id = R.id.name;
                                                            TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (name != null) {
                                                                id = R.id.newMessageCount;
                                                                TextView newMessageCount = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (newMessageCount != null) {
                                                                    id = R.id.newMessageHolder;
                                                                    LinearLayout newMessageHolder = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                    if (newMessageHolder != null) {
                                                                        id = R.id.progressBar;
                                                                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                                                                        if (progressBar != null) {
                                                                            id = R.id.purchaseMessages;
                                                                            RelativeLayout purchaseMessages = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                            if (purchaseMessages != null) {
                                                                                id = R.id.recyclerView;
                                                                                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (recyclerView != null) {
                                                                                    id = R.id.remaining;
                                                                                    TextView remaining = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (remaining != null) {
                                                                                        id = R.id.remove_attachment;
                                                                                        ImageView removeAttachment = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (removeAttachment != null) {
                                                                                            id = R.id.sendButton;
                                                                                            Button sendButton = (Button) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (sendButton != null) {
                                                                                                id = R.id.sendHolder;
                                                                                                LinearLayout sendHolder = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (sendHolder != null) {
                                                                                                    id = R.id.staticMessage;
                                                                                                    TextView staticMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (staticMessage != null) {
                                                                                                        id = R.id.text_connect_chat_activity_toolbar;
                                                                                                        View textConnectChatActivityToolbar = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (textConnectChatActivityToolbar != null) {
                                                                                                            // The nested binding is built as soon as the toolbar
                                                                                                            // view is found, before topLine and units_message
                                                                                                            // are looked up. Those two are checked only after it
                                                                                                            // exists.
                                                                                                            SupportToolBarBinding binding = SupportToolBarBinding.bind(textConnectChatActivityToolbar);
                                                                                                            id = R.id.topLine;
                                                                                                            View topLine = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (topLine != null) {
                                                                                                                // The id is units_message while the field is
                                                                                                                // unitsMessage, so a missing view is reported under
                                                                                                                // the underscored name.
                                                                                                                id = R.id.units_message;
                                                                                                                TextView unitsMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (unitsMessage != null) {
                                                                                                                    // Arguments in lookup order, matching the
                                                                                                                    // constructor parameters position by position; the
                                                                                                                    // nested toolbar binding goes in as binding, not the
                                                                                                                    // raw toolbar view.
                                                                                                                    return new ActivityTextconnectChatBinding((RelativeLayout) rootView, attachmentButton, blockHolder, blockInmate, blockMessage, bottomHolder, facility, header, ivAttachment, line, message, messageCount, messageHolder, name, newMessageCount, newMessageHolder, progressBar, purchaseMessages, recyclerView, remaining, removeAttachment, sendButton, sendHolder, staticMessage, binding, topLine, unitsMessage);
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when some lookup returned null, because every full match exits through
            // the return above.
            break missingId;
        }
        // For example, if every lookup up to header succeeds but iv_attachment is absent, id
        // equals R.id.iv_attachment and the message ends with its entry name in
        // package:id/iv_attachment form.
        String missingId = rootView.getResources().getResourceName(id);
        // A layout missing any of the 26 ids therefore fails at bind time rather than leaving a
        // null field, and the failure is a NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
