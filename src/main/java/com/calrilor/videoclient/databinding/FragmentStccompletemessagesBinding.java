/*
 * Binds the fragment_stccompletemessages layout: a RelativeLayout root and six of its views, held
 * as typed final fields. inflate builds the tree and passes it to bind. bind checks the six ids in
 * order and either constructs the object or throws a NullPointerException naming the first id not
 * found.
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

public final class FragmentStccompletemessagesBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView messagesPurchased;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView totalCharges;

  @NonNull
  public final TextView tvFinish;

  /**
   * Private, so every instance comes from bind with six verified non-null views.
   */
  private FragmentStccompletemessagesBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView image, @NonNull TextView message, @NonNull TextView messagesPurchased,
      @NonNull ProgressBar progressBar, @NonNull TextView totalCharges,
      @NonNull TextView tvFinish) {
    this.rootView = rootView;
    this.image = image;
    this.message = message;
    this.messagesPurchased = messagesPurchased;
    this.progressBar = progressBar;
    this.totalCharges = totalCharges;
    this.tvFinish = tvFinish;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStccompletemessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root, not parent, so bind searches and casts the
    // right view.
    View root = inflater.inflate(R.layout.fragment_stccompletemessages, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout; any other root class fails the cast before construction
   * with ClassCastException.
   */
  @NonNull
  public static FragmentStccompletemessagesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.image;
      // Checks stop at the first gap: if image and tv_finish are both missing, the message names
      // image.
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.messagesPurchased;
      TextView messagesPurchased = ViewBindings.findChildViewById(rootView, id);
      if (messagesPurchased == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.totalCharges;
      TextView totalCharges = ViewBindings.findChildViewById(rootView, id);
      if (totalCharges == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      TextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      // Reached only after all six lookups returned non-null views.
      return new FragmentStccompletemessagesBinding((RelativeLayout) rootView, image, message,
          messagesPurchased, progressBar, totalCharges, tvFinish);
    }
    // id holds the failed lookup's value, which getResourceName renders as package:id/name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
