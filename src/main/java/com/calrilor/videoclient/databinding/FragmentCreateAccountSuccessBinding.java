/*
 * Binds the five views of the fragment_create_account_success layout, including a plain View named
 * line and the btnSignIn text view. Both inflate overloads funnel into bind, which resolves the
 * children by id and throws naming the first one it cannot find.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentCreateAccountSuccessBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnSignIn;

  /**
   * Declared as a plain View, so bind accepts a view of any type under the line id.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView tvAccountCreated;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvGoodNews;

  private FragmentCreateAccountSuccessBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnSignIn, @NonNull View line, @NonNull TextView tvAccountCreated,
      @NonNull TextView tvDescription, @NonNull TextView tvGoodNews) {
    this.rootView = rootView;
    this.btnSignIn = btnSignIn;
    this.line = line;
    this.tvAccountCreated = tvAccountCreated;
    this.tvDescription = tvDescription;
    this.tvGoodNews = tvGoodNews;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateAccountSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the root is not attached and gets no LayoutParams generated
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateAccountSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root itself, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.fragment_create_account_success, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; the single-argument overload never reaches here because it passes
      // false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateAccountSuccessBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Lookups stop at the first null; a missing tv_description ends the block before tv_good_news
    // is ever searched.
    missingId: {
      id = R.id.btn_sign_in;
      TextView btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_account_created;
      TextView tvAccountCreated = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountCreated == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_good_news;
      TextView tvGoodNews = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodNews == null) {
        break missingId;
      }

      // Throws ClassCastException instead of the missing-id error if the layout's top view is not
      // a RelativeLayout.
      return new FragmentCreateAccountSuccessBinding((RelativeLayout) rootView, btnSignIn, line,
          tvAccountCreated, tvDescription, tvGoodNews);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
