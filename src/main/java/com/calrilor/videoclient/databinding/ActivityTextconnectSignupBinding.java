/*
 * Exposes the views of the activity_textconnect_signup layout as typed fields: two text views, a
 * banner image, a progress bar, and the toolbar as a nested SupportToolBarBinding. inflate builds
 * the tree and passes its root to bind. bind finds five ids in order and either constructs the
 * instance or throws naming the first missing one.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

/**
 * View binding for activity_textconnect_signup.xml.
 */
public final class ActivityTextconnectSignupBinding {

        /**
         * The view given to bind, cast to RelativeLayout, so a layout with a different root class
         * fails in bind with ClassCastException.
         */
        @NonNull
        private final RelativeLayout rootView;

        // Views from the layout
        @NonNull
        public final TextView description;

        @NonNull
        public final ImageView ivBanner;

        /**
         * Typed as TextView despite its name. bind casts to TextView, which a Button element would
         * also satisfy because Button extends TextView.
         */
        @NonNull
        public final TextView btnNext;

        @NonNull
        public final ProgressBar progressBar;

        /**
         * Nested binding made in bind from the toolbar view, the last of the five lookups.
         */
        @NonNull
    public final SupportToolBarBinding textConnectSignUpActivityToolbar;

    /**
     * Parameter order follows bind's lookups. btnNext and description are both TextView, so
     * swapping them would compile but bind the wrong views.
     */
    private ActivityTextconnectSignupBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnNext, @NonNull TextView description, @NonNull
        ImageView ivBanner, @NonNull ProgressBar progressBar, @NonNull SupportToolBarBinding textConnectSignUpActivityToolbar) {
            this.rootView = rootView;
            this.btnNext = btnNext;
            this.description = description;
            this.ivBanner = ivBanner;
            this.progressBar = progressBar;
            this.textConnectSignUpActivityToolbar = textConnectSignUpActivityToolbar;
        }

        @NonNull
        public RelativeLayout getRoot() {
            return rootView;
        }

        @NonNull
        public static ActivityTextconnectSignupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

        @NonNull
        public static ActivityTextconnectSignupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout parameters. With attachToParent true, the parent
        // must be non-null for the addView below, and the view is added before bind runs.
        View root = inflater.inflate(R.layout.activity_textconnect_signup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

        @NonNull
        public static ActivityTextconnectSignupBinding bind(@NonNull View rootView) {
        int id;
        // id keeps the last id tried, so any null lookup falls out to the break and the code after
        // the block reports that id.
        missingId:
        {
            id = R.id.btnNext;
            TextView btnNext = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnNext != null) {
                id = R.id.description;
                TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (description != null) {
                    // The id is iv_banner, so a missing banner is reported under that name rather
                    // than ivBanner.
                    id = R.id.iv_banner;
                    ImageView ivBanner = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (ivBanner != null) {
                        id = R.id.progressBar;
                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                        if (progressBar != null) {
                            id = R.id.text_connect_sign_up_activity_toolbar;
                            View textConnectSignUpActivityToolbar = ViewBindings.findChildViewById(rootView, id);
                            if (textConnectSignUpActivityToolbar != null) {
                                SupportToolBarBinding binding = SupportToolBarBinding.bind(textConnectSignUpActivityToolbar);
                                return new ActivityTextconnectSignupBinding((RelativeLayout) rootView, btnNext, description, ivBanner, progressBar, binding);
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // For example, if btnNext and description are found but iv_banner is not, id equals
        // R.id.iv_banner and the message ends with its entry name in package:id/iv_banner form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
