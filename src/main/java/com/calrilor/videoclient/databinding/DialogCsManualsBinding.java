/*
 * Wraps an inflated dialog layout so callers reach its close button, titles, progress overlay,
 * spinner, list and toolbar as typed fields. The only way to build one is bind, which searches the
 * given view's descendants for each required id in a fixed order and passes the results to the
 * private constructor. Either every required child is found and a binding is returned, or an
 * exception names the first id not found.
 */
package com.calrilor.videoclient.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.calrilor.videoclient.R;

/**
 * Holds references only and inflates nothing, so a caller must inflate the layout first and pass
 * its root to bind.
 */
public final class DialogCsManualsBinding {
    private final RelativeLayout rootView_;
    public final ImageView close;
    public final TextView listTitle;
    public final RelativeLayout processing;
    public final ProgressBar progressBarSpinner;
    public final RecyclerView recyclerView;
    public final RelativeLayout rootBackground;
    /**
     * Unlike rootView_, this is a child found by the rootView id, not the layout root.
     */
    public final RelativeLayout rootView;
    public final TextView title;
    public final RelativeLayout toolbar;

    private DialogCsManualsBinding(RelativeLayout rootView_, ImageView close, TextView listTitle, RelativeLayout processing, ProgressBar progressBarSpinner, RecyclerView recyclerView, RelativeLayout rootBackground, RelativeLayout rootView, TextView title, RelativeLayout toolbar) {
        this.rootView_ = rootView_;
        this.close = close;
        this.listTitle = listTitle;
        this.processing = processing;
        this.progressBarSpinner = progressBarSpinner;
        this.recyclerView = recyclerView;
        this.rootBackground = rootBackground;
        this.rootView = rootView;
        this.title = title;
        this.toolbar = toolbar;
    }

    /**
     * Looks up close, listTitle, processing, progressBarSpinner, recyclerView, rootView, title and
     * toolbar in that order; e.g. if close and listTitle exist but processing does not, id holds
     * R.id.processing when the nesting falls through, and the exception names that resource.
     */
    public static DialogCsManualsBinding bind(View view) {
        // id tracks the view being looked up, for the error message if it is missing
        int id = R.id.close;
        ImageView close = (ImageView) ViewBindings.findChildViewById(view, R.id.close);
        if (close != null) {
            id = R.id.listTitle;
            TextView listTitle = (TextView) ViewBindings.findChildViewById(view, R.id.listTitle);
            if (listTitle != null) {
                id = R.id.processing;
                RelativeLayout processing = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.processing);
                if (processing != null) {
                    id = R.id.progressBarSpinner;
                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progressBarSpinner);
                    if (progressBar != null) {
                        id = R.id.recyclerView;
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerView);
                        if (recyclerView != null) {
                            // The passed view itself is the background; this cast throws
                            // ClassCastException if the root is not a RelativeLayout, and runs
                            // only after the first five children are found.
                            RelativeLayout rootBackground = (RelativeLayout) view;
                            id = R.id.rootView;
                            RelativeLayout rootView = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.rootView);
                            if (rootView != null) {
                                id = R.id.title;
                                TextView title = (TextView) ViewBindings.findChildViewById(view, R.id.title);
                                if (title != null) {
                                    id = R.id.toolbar;
                                    RelativeLayout toolbar = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.toolbar);
                                    if (toolbar != null) {
                                        // The root fills both rootView_ and rootBackground, so
                                        // getRoot and rootBackground return the same object.
                                        return new DialogCsManualsBinding(rootBackground, close, listTitle, processing, progressBar, recyclerView, rootBackground, rootView, title, toolbar);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String str = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    /**
     * Returns the view given to bind, not the rootView child field.
     */
    public RelativeLayout getRoot() {
        return this.rootView_;
    }
}
