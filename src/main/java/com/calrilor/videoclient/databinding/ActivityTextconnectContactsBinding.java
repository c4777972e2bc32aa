/*
 * Exposes the views of the activity_textconnect_contacts layout as typed fields. These are a
 * SwipeRefreshLayout, a RecyclerView, a floating action button, a LinearLayout, two RelativeLayout
 * containers, a progress bar, and the toolbar as a nested SupportToolBarBinding. inflate builds
 * the tree and hands its root to bind. bind finds eight ids in a fixed order and constructs the
 * instance only when all are present; otherwise it throws naming the first missing id.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

/**
 * View binding for activity_textconnect_contacts.xml.
 */
public final class ActivityTextconnectContactsBinding {

        /**
         * The view given to bind, cast to RelativeLayout, so bind throws ClassCastException if the
         * layout's root is another class.
         */
        @NonNull
        private final RelativeLayout rootView;

        // Views from the layout
        @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The FloatingActionButton imported from com.getbase, not the Material Components class, so
     * the layout element must be that library's class for bind's cast to pass.
     */
    @NonNull
    public final FloatingActionButton floatingButton;

    @NonNull
    public final LinearLayout noContacts;

    @NonNull
    public final RelativeLayout header;

    @NonNull
    public final RelativeLayout purchaseMessages;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Nested binding built by bind from the toolbar child view. It is the last lookup, so it is
     * created only after the other seven views are found.
     */
    @NonNull
        public final SupportToolBarBinding textConnectContactsActivityToolbar;

        /**
         * Parameter order matches bind's lookup order, not the field order. header and
         * purchaseMessages are both RelativeLayout, so swapping them in the call would compile but
         * wire the wrong views.
         */
        private ActivityTextconnectContactsBinding(@NonNull RelativeLayout rootView, @NonNull FloatingActionButton floatingButton, @NonNull RelativeLayout
            header, @NonNull LinearLayout noContacts, @NonNull ProgressBar progressBar, @NonNull RelativeLayout purchaseMessages, @NonNull
            RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull SupportToolBarBinding textConnectContactsActivityToolbar) {
            this.rootView = rootView;
            this.floatingButton = floatingButton;
            this.header = header;
            this.noContacts = noContacts;
            this.progressBar = progressBar;
            this.purchaseMessages = purchaseMessages;
            this.recyclerView = recyclerView;
            this.swipeRefresh = swipeRefresh;
            this.textConnectContactsActivityToolbar = textConnectContactsActivityToolbar;
        }

        @NonNull
        public RelativeLayout getRoot() {
            return rootView;
        }

        @NonNull
        public static ActivityTextconnectContactsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

        @NonNull
        public static ActivityTextconnectContactsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout parameters. Attaching is done by addView below,
        // which needs a non-null parent when attachToParent is true and happens before bind can
        // throw.
        View root = inflater.inflate(R.layout.activity_textconnect_contacts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

        @NonNull
        public static ActivityTextconnectContactsBinding bind(@NonNull View rootView) {
        int id;
        // id keeps the last id tried, so any null lookup drops out to the break and the code after
        // the block names that id.
        missingId:
        {
            id = R.id.floatingButton;
            FloatingActionButton floatingButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
            if (floatingButton != null) {
                id = R.id.header;
                RelativeLayout header = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                if (header != null) {
                    id = R.id.noContacts;
                    LinearLayout noContacts = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (noContacts != null) {
                        id = R.id.progressBar;
                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                        if (progressBar != null) {
                            id = R.id.purchaseMessages;
                            RelativeLayout purchaseMessages = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                            if (purchaseMessages != null) {
                                id = R.id.recyclerView;
                                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                if (recyclerView != null) {
                                    // The id is swipe_refresh, so a missing refresh container is
                                    // reported under that name rather than swipeRefresh.
                                    id = R.id.swipe_refresh;
                                    SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (swipeRefresh != null) {
                                        id = R.id.text_connect_contacts_activity_toolbar;
                                        View textConnectContactsActivityToolbar = ViewBindings.findChildViewById(rootView, id);
                                        if (textConnectContactsActivityToolbar != null) {
                                            SupportToolBarBinding binding = SupportToolBarBinding.bind(textConnectContactsActivityToolbar);
                                            return new ActivityTextconnectContactsBinding((RelativeLayout) rootView, floatingButton, header, noContacts, progressBar, purchaseMessages, recyclerView, swipeRefresh, binding);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // For example, if floatingButton and header are found but noContacts is not, id equals
        // R.id.noContacts and the message ends with its entry name in package:id/noContacts form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
