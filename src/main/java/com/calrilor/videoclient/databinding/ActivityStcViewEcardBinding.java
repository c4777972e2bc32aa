/*
 * Binds the three views of the activity_stc_view_ecard layout to typed fields. inflate builds the
 * tree, then bind looks up btn_add, btn_close and eCard in that order and either constructs the
 * instance or throws naming the first missing id.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

/**
 * View binding for activity_stc_view_ecard.xml.
 */
public final class ActivityStcViewEcardBinding {

        @NonNull
        private final RelativeLayout rootView;

        // Views from the layout
        @NonNull
        public final AppCompatTextView btnAdd;

        @NonNull
        public final ImageView btnClose;

        /**
         * A SimpleDraweeView, so bind's cast needs the layout to use that class or a subclass at
         * this id.
         */
        @NonNull
    public final SimpleDraweeView eCard;

    private ActivityStcViewEcardBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatTextView btnAdd, @NonNull ImageView btnClose,
        @NonNull SimpleDraweeView eCard) {
            this.rootView = rootView;
            this.btnAdd = btnAdd;
            this.btnClose = btnClose;
            this.eCard = eCard;
        }

        @NonNull
        public RelativeLayout getRoot() {
            return rootView;
        }

        @NonNull
        public static ActivityStcViewEcardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

        @NonNull
        public static ActivityStcViewEcardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching lets layout parameters come from it; with
        // attachToParent true the parent must be non-null.
        View root = inflater.inflate(R.layout.activity_stc_view_ecard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

        @NonNull
        public static ActivityStcViewEcardBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The exception names the resource entry, so a missing button is reported as btn_add
            // rather than as the field name btnAdd.
            id = R.id.btn_add;
            AppCompatTextView btnAdd = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (btnAdd != null) {
                id = R.id.btn_close;
                ImageView btnClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (btnClose != null) {
                    id = R.id.eCard;
                    SimpleDraweeView eCard = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
                    if (eCard != null) {
                        return new ActivityStcViewEcardBinding((RelativeLayout) rootView, btnAdd, btnClose, eCard);
                    }
                }
            }
            break missingId;
        }
        // Reached only through the break, with id set to the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
