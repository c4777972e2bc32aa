/*
 * Binds one list row layout: bind finds the expiry date, facility and phone text views beneath the
 * given root, in that order, and returns a binding holding them, or throws naming the first id
 * that is missing.
 */
package com.calrilor.videoclient.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.calrilor.videoclient.R;

public final class DialogCsManualsRowItemBinding {
    private final RelativeLayout rootView;
    public final TextView expireDate;
    public final TextView facility;
    public final TextView phone;
    /**
     * Same object as the private rootView; both are set from the view passed to bind.
     */
    public final RelativeLayout rowView;

    private DialogCsManualsRowItemBinding(RelativeLayout rootView, TextView expireDate, TextView facility, TextView phone, RelativeLayout rowView) {
        this.rootView = rootView;
        this.expireDate = expireDate;
        this.facility = facility;
        this.phone = phone;
        this.rowView = rowView;
    }

    public static DialogCsManualsRowItemBinding bind(View view) {
        // id tracks the view being looked up, for the error message if it is missing
        int id = R.id.expireDate;
        TextView expireDate = (TextView) ViewBindings.findChildViewById(view, R.id.expireDate);
        if (expireDate != null) {
            id = R.id.facility;
            TextView facility = (TextView) ViewBindings.findChildViewById(view, R.id.facility);
            if (facility != null) {
                id = R.id.phone;
                TextView phone = (TextView) ViewBindings.findChildViewById(view, R.id.phone);
                if (phone != null) {
                    // The cast of view to RelativeLayout runs only after all three text views are
                    // found, and throws ClassCastException if the row root is another type.
                    return new DialogCsManualsRowItemBinding((RelativeLayout) view, expireDate, facility, phone, (RelativeLayout) view);
                }
            }
        }
        // id holds whichever of expireDate, facility or phone was looked up last and returned
        // null; e.g. a missing phone yields its resource name.
        String str = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }
}
